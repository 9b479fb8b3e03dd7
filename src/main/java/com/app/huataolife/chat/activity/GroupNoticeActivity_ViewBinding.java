/*
 * Wires GroupNoticeActivity's six view fields from its layout and attaches click forwarding for
 * the chat switch, back button and record link, all to onViewClicked. The constructor keeps the
 * three clickable views so unbind can detach their listeners after nulling the fields. unbind
 * throws if called twice.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;

public class GroupNoticeActivity_ViewBinding implements Unbinder {
  private GroupNoticeActivity target;

  private View chatSwitchView;

  private View backView;

  private View recordView;

  @UiThread
  public GroupNoticeActivity_ViewBinding(GroupNoticeActivity target) {
    // The decor view is the search root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNoticeActivity_ViewBinding(final GroupNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // Each required lookup throws with the quoted description if the id is missing or, for typed
    // lookups, the view has another class.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // chat_switch is found once and used both as the chatSwitch field, which must be an ImageView,
    // and as a click source.
    view = Utils.findRequiredView(source, R.id.chat_switch, "field 'chatSwitch' and method 'onViewClicked'");
    target.chatSwitch = Utils.castView(view, R.id.chat_switch, "field 'chatSwitch'", ImageView.class);
    chatSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.etTip = Utils.findRequiredViewAsType(source, R.id.et_tip, "field 'etTip'", ClearEditText.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    // iv_back comes from com.wxcjym.R, matching the id onViewClicked tests for.
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_record gets no field, only the click binding.
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClicked'");
    recordView = view;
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
    GroupNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.etContent = null;
    target.chatSwitch = null;
    target.checkbox = null;
    target.etTip = null;
    target.llSign = null;

    // Removing the listeners ends their hold on the captured activity.
    chatSwitchView.setOnClickListener(null);
    chatSwitchView = null;
    backView.setOnClickListener(null);
    backView = null;
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
