/*
 * Links MoveMemberActivity's annotated fields to views in its layout and sends taps on the confirm
 * and back views to onViewClicked. The constructor assigns all seven fields, sideBar and etSearch
 * included. unbind nulls them and detaches both listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.im.WaveSideBar;

public class MoveMemberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MoveMemberActivity target;

  /**
   * Retained so unbind can clear the confirm listener.
   */
  private View confirmView;

  private View backView;

  @UiThread
  public MoveMemberActivity_ViewBinding(MoveMemberActivity target) {
    // Looks views up under the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoveMemberActivity_ViewBinding(MoveMemberActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // Each required lookup fails with its quoted description when the id is absent or the view has
    // another type.
    target.rvMyFriend = Utils.findRequiredViewAsType(source, R.id.rv_my_friend, "field 'rvMyFriend'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
    View view;
    // The confirm view is found once, cast for the field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    // Clicks go through a debouncing listener and then through onViewClicked's own fast-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", FrameLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    // Back has no field; it is bound only to forward its clicks.
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    MoveMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.rvMyFriend = null;
    target.sideBar = null;
    target.tvConfirm = null;
    target.rlList = null;
    target.rlEmpty = null;
    target.etSearch = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
