/*
 * Connects GroupCreateActivity's annotated fields and its click handler to views in the layout, in
 * the form Butter Knife generates. The constructor finds the grid, count label and name field by
 * id and type-checks them. It hooks the back and create buttons to onViewClicked through
 * debouncing listeners. unbind clears all of this and throws if called twice.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;

public class GroupCreateActivity_ViewBinding implements Unbinder {
  private GroupCreateActivity target;

  /**
   * Both button views are kept so that unbind can detach their listeners.
   */
  private View viewIvBack;

  private View viewTvCreate;

  @UiThread
  public GroupCreateActivity_ViewBinding(GroupCreateActivity target) {
    // The one-argument form binds against the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupCreateActivity_ViewBinding(final GroupCreateActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.rvMyFriend = Utils.findRequiredViewAsType(source, R.id.rv_my_friend, "field 'rvMyFriend'", RecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    // The back button's id comes from com.wxcjym.R, the same class that onViewClicked switches on.
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_create has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onViewClicked'");
    viewTvCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCreateActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.rvMyFriend = null;
    target.tvNum = null;
    target.etName = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCreate.setOnClickListener(null);
    viewTvCreate = null;
  }
}
