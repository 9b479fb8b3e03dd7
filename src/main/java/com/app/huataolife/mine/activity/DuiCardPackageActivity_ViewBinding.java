/*
 * Binds DuiCardPackageActivity's five view fields to the views found under a source view, and
 * clears them again on unbind. The one-argument constructor uses the activity's decor view as the
 * source. Each lookup is required, so a layout missing any of these ids fails at bind time.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;

public class DuiCardPackageActivity_ViewBinding implements Unbinder {
  private DuiCardPackageActivity target;

  @UiThread
  public DuiCardPackageActivity_ViewBinding(DuiCardPackageActivity target) {
    // Searches the whole window, so the views are found in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuiCardPackageActivity_ViewBinding(DuiCardPackageActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.ivCardCag = Utils.findRequiredViewAsType(source, R.id.card_bag, "field 'ivCardCag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuiCardPackageActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.topBarView = null;
    target.mReUseListView = null;
    target.rlEmpty = null;
    target.ivCardCag = null;
  }
}
