/*
 * Looks up the four view fields of TouristListActivity in its layout and clears them again on
 * unbind. The one-argument constructor searches the whole window decor view. Each lookup throws,
 * with a message naming the field, if the id is missing or the view has the wrong type. unbind
 * nulls every field and can succeed only once; a second call throws IllegalStateException.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;

public class TouristListActivity_ViewBinding implements Unbinder {
  private TouristListActivity target;

  @UiThread
  public TouristListActivity_ViewBinding(TouristListActivity target) {
    // Uses the activity's window decor view as the root for the lookups below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouristListActivity_ViewBinding(TouristListActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouristListActivity target = this.target;
    // Nulling target below marks the bindings as released, so this check turns a repeated unbind
    // into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.topBarView = null;
    target.mReUseListView = null;
    target.rlEmpty = null;
  }
}
