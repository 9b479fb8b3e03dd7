/*
 * Finds the buy dialog's four views in its inflated layout and stores them in the dialog's public
 * fields, then clears them again on unbind. ButterKnife.bind in the dialog supplies the target and
 * the root view.
 */
package com.app.huataolife.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.wxcjym.R;

public class DouMateBuyDialogFragment_ViewBinding implements Unbinder {
  private DouMateBuyDialogFragment target;

  @UiThread
  public DouMateBuyDialogFragment_ViewBinding(DouMateBuyDialogFragment target, View source) {
    this.target = target;

    // Throws if the id is not in the layout or the view has another type, and names the quoted
    // field in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.app.huataolife.R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, com.app.huataolife.R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llMate = Utils.findRequiredViewAsType(source, com.app.huataolife.R.id.ll_mate, "field 'llMate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouMateBuyDialogFragment target = this.target;
    // Unbinding is allowed once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the fragment stops holding the destroyed view tree.
    target.ivBack = null;
    target.tvContent = null;
    target.tvMoney = null;
    target.llMate = null;
  }
}
