/*
 * Binds a ModifyAliasNameActivity to its layout. The title, name input and status bar go into the
 * activity's fields. The back and confirm views get only debounced click listeners that forward to
 * onViewClicked, and they are held here so unbind can detach them. unbind nulls the fields and
 * listeners and throws if called twice.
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

public class ModifyAliasNameActivity_ViewBinding implements Unbinder {
  private ModifyAliasNameActivity target;

  private View ivBackView;

  private View tvConfirmView;

  @UiThread
  public ModifyAliasNameActivity_ViewBinding(ModifyAliasNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyAliasNameActivity_ViewBinding(final ModifyAliasNameActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both listeners call the same onViewClicked, so the clicked view passed in is the only way
    // that method can tell back from confirm.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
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
    ModifyAliasNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.etName = null;
    target.statusBar = null;

    // Detaching each listener releases its captured activity reference before the view field is
    // cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
