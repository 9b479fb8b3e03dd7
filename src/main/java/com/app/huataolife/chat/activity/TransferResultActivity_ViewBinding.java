/*
 * Binds TransferResultActivity's four text views and its submit button from the layout, and routes
 * submit taps through a debounced listener to onViewClicked. unbind may run only once: it drops
 * the target, nulls the four view fields and detaches the submit listener.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;

public class TransferResultActivity_ViewBinding implements Unbinder {
  private TransferResultActivity target;

  /**
   * Held only so unbind can remove the listener, because the submit button has no field in the
   * activity.
   */
  private View viewTvSubmit;

  @UiThread
  public TransferResultActivity_ViewBinding(TransferResultActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferResultActivity_ViewBinding(final TransferResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewTvSubmit = view;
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
    TransferResultActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvName = null;
    target.tvType = null;
    target.tvOrder = null;

    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
