/*
 * Binds MsgSystemFragment's four view fields from the inflated layout and throws if any id is
 * missing or has the wrong class; no listeners are attached. unbind sets the fields back to null
 * so the fragment stops holding the old views. Because target is cleared on the first call, a
 * second unbind throws.
 */
package com.app.huataolife.home.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;

public class MsgSystemFragment_ViewBinding implements Unbinder {
  private MsgSystemFragment target;

  @UiThread
  public MsgSystemFragment_ViewBinding(MsgSystemFragment target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class)
        ;
    target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", ReUseListView.class)
        ;
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MsgSystemFragment target = this.target;
    // A repeat unbind is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.topBarView = null;
    target.mReUseListView = null;
    target.rlEmpty = null;
  }
}
