/*
 * Binds LogOffTipActivity's status-bar view and sends clicks on the back icon and the confirm text
 * to its onViewClicked. The constructor looks the views up under the given root. unbind runs only
 * once and then releases the activity and view references.
 */
package com.app.huataolife.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;

public class LogOffTipActivity_ViewBinding implements Unbinder {
  private LogOffTipActivity target;

  /**
   * Kept so unbind can detach the click listener, because the activity has no field for this view.
   */
  private View viewBack;

  private View viewConfirm;

  @UiThread
  public LogOffTipActivity_ViewBinding(LogOffTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOffTipActivity_ViewBinding(final LogOffTipActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    LogOffTipActivity target = this.target;
    // A second unbind fails here before any field is touched, since the target was cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
