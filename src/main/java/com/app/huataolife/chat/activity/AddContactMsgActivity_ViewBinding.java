/*
 * Connects AddContactMsgActivity's annotated fields and its send-button handler to views in the
 * layout, in the form Butter Knife generates. Each required view is found by id and type-checked.
 * Clicks go through a debouncing listener to onViewClicked, and unbind clears the fields and the
 * listener exactly once.
 */
package com.app.huataolife.chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.TopBarView;

public class AddContactMsgActivity_ViewBinding implements Unbinder {
  private AddContactMsgActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewTvSend;

  @UiThread
  public AddContactMsgActivity_ViewBinding(AddContactMsgActivity target) {
    // The one-argument form binds against the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddContactMsgActivity_ViewBinding(final AddContactMsgActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
    // tv_send has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    viewTvSend = view;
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
    AddContactMsgActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.topBarView = null;
    target.etContent = null;

    // Removing the listener drops its reference to the activity.
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
