/*
 * Connects AddContactActivity's annotated fields and its click handler to views in the layout, in
 * the form Butter Knife generates. The constructor finds each view by id, fails with an exception
 * naming the field if a required view is missing or has the wrong type, and attaches debouncing
 * listeners that forward to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AddContactActivity_ViewBinding implements Unbinder {
  private AddContactActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewRlReject;

  private View viewRlAdd;

  @UiThread
  public AddContactActivity_ViewBinding(AddContactActivity target) {
    // The one-argument form binds against the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddContactActivity_ViewBinding(final AddContactActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // rl_reject is both a bound field and a click target, so one lookup serves both; castView then
    // checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.rl_reject, "field 'rlReject' and method 'onViewClicked'");
    target.rlReject = Utils.castView(view, R.id.rl_reject, "field 'rlReject'", LinearLayout.class);
    viewRlReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_add has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.rl_add, "method 'onViewClicked'");
    viewRlAdd = view;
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
    AddContactActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.userIcon = null;
    target.tvName = null;
    target.tvPhone = null;
    target.rlReject = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it after unbinding.
    viewRlReject.setOnClickListener(null);
    viewRlReject = null;
    viewRlAdd.setOnClickListener(null);
    viewRlAdd = null;
  }
}
