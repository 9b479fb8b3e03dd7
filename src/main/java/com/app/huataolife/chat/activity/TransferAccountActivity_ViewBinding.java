/*
 * Connects the views of TransferAccountActivity to its fields and routes clicks on the record,
 * back and transfer views to onViewClicked. unbind undoes both and can run only once per binding.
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
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.pwd.widget.VirtualKeyboardView;
import com.makeramen.roundedimageview.RoundedImageView;

public class TransferAccountActivity_ViewBinding implements Unbinder {
  private TransferAccountActivity target;

  /**
   * Views with click listeners are kept so that unbind can detach those listeners.
   */
  private View viewIvBack;

  private View viewTvRecord;

  private View viewTvTransfer;

  @UiThread
  public TransferAccountActivity_ViewBinding(TransferAccountActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferAccountActivity_ViewBinding(final TransferAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    viewTvRecord = view;
    // DebouncingOnClickListener suppresses a second click that arrives before the first has been
    // handled, then forwards the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", RoundedImageView.class);
    target.textAmount = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'textAmount'", ClearEditText.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", ClearEditText.class);
    target.virtualKeyboardView = Utils.findRequiredViewAsType(source, R.id.virtualKeyboardView, "field 'virtualKeyboardView'", VirtualKeyboardView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transfer, "method 'onViewClicked'");
    viewTvTransfer = view;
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
    TransferAccountActivity target = this.target;
    // A second unbind throws IllegalStateException, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's null checks in loadFriend depend on these fields being nulled when a profile
    // arrives late.
    target.tvRecord = null;
    target.tvName = null;
    target.tvPhone = null;
    target.userIcon = null;
    target.textAmount = null;
    target.etMark = null;
    target.virtualKeyboardView = null;
    target.statusBar = null;

    // Removing the listeners stops these views from holding references back to the activity.
    viewTvRecord.setOnClickListener(null);
    viewTvRecord = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvTransfer.setOnClickListener(null);
    viewTvTransfer = null;
  }
}
