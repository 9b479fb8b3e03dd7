/*
 * Connects LogOffActivity's view fields and click handlers to its layout, and clears them on
 * unbind. Five fields are looked up by id. The send, back and confirm views each get a debouncing
 * listener that forwards to onViewClicked. Those three views are kept so unbind can remove their
 * listeners.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;

public class LogOffActivity_ViewBinding implements Unbinder {
  private LogOffActivity target;

  /**
   * Held only so unbind can detach the click listener that was set on this view.
   */
  private View sendCodeView;

  private View backView;

  private View confirmView;

  @UiThread
  public LogOffActivity_ViewBinding(LogOffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOffActivity_ViewBinding(final LogOffActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    View view;
    // This lookup serves both the tvSend field and the click binding, so the view is found once
    // and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendCodeView = view;
    // The debouncing listener drops a click that comes right after another, then calls
    // onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.wxcjym.R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back view has no field, so it is only found and given its click listener.
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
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
    LogOffActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.etCode = null;
    target.tvSend = null;
    target.tvPhone = null;
    target.tvTitle = null;

    // Listeners are removed from the stored views so they no longer call into the released
    // activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
