/*
 * Butter Knife binding for GiftContactActivity. The constructor looks up each bound view in
 * source, assigns it to the matching field on the target and attaches debounced click listeners on
 * the confirm and back views that both call onViewClicked. unbind clears those fields and
 * listeners and may run only once per binding.
 */
package com.app.huataolife.home.giftbag;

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

public class GiftContactActivity_ViewBinding implements Unbinder {
  private GiftContactActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewTvConfirm;

  private View viewIvBack;

  @UiThread
  public GiftContactActivity_ViewBinding(GiftContactActivity target) {
    // Binds against the window's decor view, so the activity's whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftContactActivity_ViewBinding(final GiftContactActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing or has the wrong type; the description
    // string names the field in that error.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.rvMyFriend = Utils.findRequiredViewAsType(source, R.id.rv_my_friend, "field 'rvMyFriend'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
    // The confirm view serves both the tvConfirm field and the click handler, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    // Butter Knife's debouncing listener wraps the call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", FrameLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.wxcjym.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.emptyMsg = Utils.findRequiredViewAsType(source, R.id.empty_msg, "field 'emptyMsg'", TextView.class);
    // The back view has no field; it is bound only for its click handler.
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftContactActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.rvMyFriend = null;
    target.sideBar = null;
    target.tvConfirm = null;
    target.rlList = null;
    target.rlEmpty = null;
    target.etSearch = null;
    target.tvTitle = null;
    target.emptyMsg = null;

    // Detaching the listeners drops their references to the activity.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
