/*
 * Finds the list dialog's recycler view, back icon and "all" text in its layout and assigns them
 * to the dialog's fields. unbind clears those fields once.
 */
package com.app.huataolife.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;

public class DouMateOrderListDialogFragment_ViewBinding implements Unbinder {
  private DouMateOrderListDialogFragment target;

  @UiThread
  public DouMateOrderListDialogFragment_ViewBinding(DouMateOrderListDialogFragment target,
      View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a RecyclerView, naming the field in the
    // message.
    target.rvMate = Utils.findRequiredViewAsType(source, R.id.rv_mate, "field 'rvMate'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, com.wxcjym.R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouMateOrderListDialogFragment target = this.target;
    // A repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the references to views so the fragment no longer holds the inflated layout.
    target.rvMate = null;
    target.ivBack = null;
    target.tvAll = null;
  }
}
