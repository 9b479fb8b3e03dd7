/*
 * Binds the edit dialog's five views into its fields and routes taps on cancel and confirm to
 * cancelClick and confirmClick. It keeps the two clicked views so unbind can detach their
 * listeners as well as clear the fields. The dialog starts this through ButterKnife.bind in
 * onCreateView.
 */
package com.app.huataolife.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wxcjym.R;

public class EditDialogFragment_ViewBinding implements Unbinder {
  private EditDialogFragment target;

  /**
   * Held only so unbind can remove the click listener it set on this view.
   */
  private View cancelView;

  private View confirmView;

  @UiThread
  public EditDialogFragment_ViewBinding(final EditDialogFragment target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, com.app.huataolife.R.id.tv_content, "field 'mContentTv'", TextView.class);
    View view;
    // Looks up the view untyped first, so the same instance can both fill the field and receive
    // the click listener; the message names both uses.
    view = Utils.findRequiredView(source, com.app.huataolife.R.id.tv_cancel, "field 'mCancelTv' and method 'cancelClick'");
    target.mCancelTv = Utils.castView(view, com.app.huataolife.R.id.tv_cancel, "field 'mCancelTv'", TextView.class);
    cancelView = view;
    // The debouncing listener drops repeat taps until clicks are re-enabled on the main thread, so
    // a quick double tap calls cancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, com.app.huataolife.R.id.tv_confirm, "field 'mConfirmTv' and method 'confirmClick'");
    target.mConfirmTv = Utils.castView(view, com.app.huataolife.R.id.tv_confirm, "field 'mConfirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.confirmClick();
      }
    });
    // Bound last, and the dialog's text watcher and hint both need it.
    target.etContent = Utils.findRequiredViewAsType(source, com.app.huataolife.R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDialogFragment target = this.target;
    // Only one unbind is allowed; the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.mCancelTv = null;
    target.mConfirmTv = null;
    target.etContent = null;

    // Removes the listeners so the views stop calling into the fragment after unbind, then drops
    // the stored views.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
