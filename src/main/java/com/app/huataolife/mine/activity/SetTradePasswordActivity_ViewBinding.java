/*
 * Connects SetTradePasswordActivity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each id under the source view, stores the views in the
 * activity's public fields, and gives the back and confirm views debouncing listeners that forward
 * to onViewClicked. unbind reverses this by nulling the fields, removing both listeners and
 * dropping its reference to the activity.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.inputview.VerificationCodeInputView;

public class SetTradePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private SetTradePasswordActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View ivBackView;

  private View tvConfirmView;

  @UiThread
  public SetTradePasswordActivity_ViewBinding(SetTradePasswordActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTradePasswordActivity_ViewBinding(final SetTradePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup uses the same R class as the matching annotation in the activity.
    // findRequiredView throws if the id is absent from the layout.
    target.splitEditText = Utils.findRequiredViewAsType(source, R.id.splitEditText, "field 'splitEditText'", VerificationCodeInputView.class);
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.wxcjym.R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops clicks that come too close together, on top of the activity's
    // own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, com.wxcjym.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTradePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splitEditText = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvConfirm = null;

    // Clearing the listeners stops these views from holding the anonymous classes that reference
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
