/*
 * Connects a RedPacketSendFragment to the views of its inflated layout: the constructor looks up
 * each required view by id, stores it in the fragment's field, and routes clicks on four of them
 * to the fragment's onViewClicked. unbind reverses this once, clearing the fragment's fields and
 * the listeners so the destroyed views are no longer referenced.
 */
package com.app.huataolife.chat.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;

/**
 * Binds the private red packet fragment's views (fragment_red_packet_send) and its four clickable
 * views to onViewClicked, and clears them in unbind().
 */
public class RedPacketSendFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private RedPacketSendFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View chatSwitchView;

  private View sendView;

  private View checkboxView;

  private View checkbox2View;

  @UiThread
  public RedPacketSendFragment_ViewBinding(final RedPacketSendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", ClearEditText.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.chat_switch, "field 'chatSwitch' and method 'onViewClicked'");
    target.chatSwitch = Utils.castView(view, R.id.chat_switch, "field 'chatSwitch'", ImageView.class);
    chatSwitchView = view;
    // The debouncing listener ignores clicks that follow too quickly after one just handled; the
    // clicked view is passed on so the shared handler can tell which one was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
    // checkbox is bound as an ImageView, while checkbox2 below is a CheckBox.
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", ImageView.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox2, "field 'checkbox2' and method 'onViewClicked'");
    target.checkbox2 = Utils.castView(view, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    checkbox2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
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
    RedPacketSendFragment target = this.target;
    // A second unbind fails here instead of clearing the fields of a fragment already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvName = null;
    target.etMoney = null;
    target.llItem = null;
    target.tvCash = null;
    target.chatSwitch = null;
    target.checkbox = null;
    target.checkbox2 = null;
    target.tvSend = null;

    // Listeners are removed so the views no longer hold a path back to the fragment.
    chatSwitchView.setOnClickListener(null);
    chatSwitchView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    checkbox2View.setOnClickListener(null);
    checkbox2View = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
