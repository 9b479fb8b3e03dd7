/*
 * Connects a RedPacketSendGroupFragment to its inflated layout. The constructor looks up seventeen
 * views by id, casts each one to the type of its field and stores it in the fragment. It also
 * wires six of those views to the fragment's single onViewClicked handler. unbind reverses all of
 * this: it clears the fragment's fields and detaches the listeners, and it can succeed only once
 * per instance.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class RedPacketSendGroupFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields receive the views. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private RedPacketSendGroupFragment target;

  /**
   * Each of these six View fields keeps one clickable view so that unbind can remove its listener
   * after the fragment's own fields have been cleared.
   */
  private View chatSwitchView;

  private View checkboxView;

  private View checkbox2View;

  private View sendView;

  private View typeView;

  private View specialView;

  /**
   * Must run on the main thread with the root of the inflated layout as source. If a required id
   * is missing from source, the lookup throws, and the quoted description names the field in the
   * error message.
   */
  @UiThread
  public RedPacketSendGroupFragment_ViewBinding(final RedPacketSendGroupFragment target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", ClearEditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
    target.tvMembers = Utils.findRequiredViewAsType(source, R.id.tv_members, "field 'tvMembers'", TextView.class);
    View view;
    // The local view is reused for each clickable view: it is looked up once, cast for the
    // fragment field, and then kept for unbind.
    view = Utils.findRequiredView(source, R.id.chat_switch, "field 'chatSwitch' and method 'onViewClicked'");
    target.chatSwitch = Utils.castView(view, R.id.chat_switch, "field 'chatSwitch'", ImageView.class);
    chatSwitchView = view;
    // All six listeners forward to the same onViewClicked, so the fragment must tell the views
    // apart by the view it receives. The debouncing listener drops any click that arrives before
    // the main thread has re-enabled clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // checkbox is bound as an ImageView while checkbox2 is a CheckBox. The cast uses the field's
    // declared type, so the layout element must be compatible with that type.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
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
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_special, "field 'llSpecial' and method 'onViewClicked'");
    target.llSpecial = Utils.castView(view, R.id.ll_special, "field 'llSpecial'", LinearLayout.class);
    specialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    target.llSendUser = Utils.findRequiredViewAsType(source, R.id.ll_sendUser, "field 'llSendUser'", LinearLayout.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", RoundedImageView.class);
    target.sendUser = Utils.findRequiredViewAsType(source, R.id.send_user, "field 'sendUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the rest of the method can still
    // null out the fragment's views. A second call finds null and throws.
    RedPacketSendGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.etMoney = null;
    target.etContent = null;
    target.tvMembers = null;
    target.chatSwitch = null;
    target.checkbox = null;
    target.checkbox2 = null;
    target.llItem = null;
    target.tvCash = null;
    target.tvSend = null;
    target.tvType = null;
    target.etNum = null;
    target.llSpecial = null;
    target.llNormal = null;
    target.llSendUser = null;
    target.userIcon = null;
    target.sendUser = null;

    // Removing each listener drops the anonymous listener that holds the fragment, so these views
    // no longer reference it after unbind.
    chatSwitchView.setOnClickListener(null);
    chatSwitchView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    checkbox2View.setOnClickListener(null);
    checkbox2View = null;
    sendView.setOnClickListener(null);
    sendView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    specialView.setOnClickListener(null);
    specialView = null;
  }
}
