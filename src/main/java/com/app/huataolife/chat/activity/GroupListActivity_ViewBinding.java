/*
 * Fills the four view fields of GroupListActivity from its layout and clears them again, in the
 * manner of Butter Knife. The one-argument constructor searches the window's decor view, and each
 * findRequired call fails when an id is missing or holds a view of another type. unbind sets the
 * fields back to null.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.topBarView = null;
    target.mReUseListView = null;
    target.rlEmpty = null;
  }
}
