package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import c.c.c_2;
import c.c.f_2;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;

public class ModifyAliasNameActivity_ViewBinding implements Unbinder {
  private ModifyAliasNameActivity target;

  private View ivBackView;

  private View tvConfirmView;

  @UiThread
  public ModifyAliasNameActivity_ViewBinding(ModifyAliasNameActivity target) {
    // Binds against the decor view, so the IDs resolve anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyAliasNameActivity_ViewBinding(final ModifyAliasNameActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = f_2.f(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.etName = f_2.f(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.statusBar = f_2.e(source, R.id.status_bar, "field 'statusBar'");
    view = f_2.e(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the click is bound for tv_confirm, with no field; back and confirm both dispatch
    // through onViewClicked.
    view = f_2.e(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyAliasNameActivity target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.etName = null;
    target.statusBar = null;

    // Removing the click listeners stops the views from calling back into a finished activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
