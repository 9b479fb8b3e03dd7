/*
 * Wires NewTaskActivity's fields to views found under a source view, and fails at once when a
 * required id is missing. It also hooks the back, share and copy views to the activity's
 * onViewClicked. unbind undoes this: it nulls every field, detaches the three listeners, and may
 * run only once per binding.
 */
package com.app.huataolife.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.youth.banner.Banner;

/**
 * Binds NewTaskActivity's views and routes the back, copy and share taps to onViewClicked, as
 * ButterKnife's generated binding would.
 */
public class NewTaskActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private NewTaskActivity target;

  /**
   * The three clicked views are kept only so that unbind can clear their listeners; the copy view
   * has no field on the activity.
   */
  private View viewBack;

  private View viewCopy;

  private View viewShare;

  @UiThread
  public NewTaskActivity_ViewBinding(NewTaskActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTaskActivity_ViewBinding(final NewTaskActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's Utils throws IllegalStateException, naming the field, when the id is absent or
    // the view has the wrong type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBtn_back, "field 'imgBtnBack' and method 'onViewClicked'");
    target.imgBtnBack = Utils.castView(view, R.id.imgBtn_back, "field 'imgBtnBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops a tap that follows another debounced tap before its reset
    // has run on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rlInvite = Utils.findRequiredViewAsType(source, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner'", Banner.class);
    target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", RecyclerView.class);
    target.ivBot = Utils.findRequiredViewAsType(source, R.id.iv_bot, "field 'ivBot'", ImageView.class);
    // This lookup binds only a click method, so the copy view is kept in viewCopy alone and not on
    // the activity.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTaskActivity target = this.target;
    // A second unbind fails here instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.imgBtnBack = null;
    target.statusBar = null;
    target.llTop = null;
    target.rlInvite = null;
    target.tvInvite = null;
    target.tvShare = null;
    target.banner = null;
    target.mReUseListView = null;
    target.ivBot = null;

    // Removing the listeners drops their reference to the activity, so views that outlive the
    // binding do not keep it alive.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
