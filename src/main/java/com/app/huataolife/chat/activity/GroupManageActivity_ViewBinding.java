/*
 * Binds the views of GroupManageActivity's layout into the activity's fields and routes clicks
 * from ten views to its single onViewClicked method, using ButterKnife's Utils lookups and
 * DebouncingOnClickListener. The constructor must run on the UI thread once the layout is in
 * place. It fills the target's fields and keeps each clickable view in a private field. unbind
 * reverses both steps, nulling the activity's fields and detaching every listener, and may be
 * called only once.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.TopBarView;

public class GroupManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private GroupManageActivity target;

  /**
   * Each of these ten View fields holds a view that got a click listener, so unbind can detach it
   * later; three of them (chat history, nick name, complaint) have no matching activity field at
   * all.
   */
  private View memberMoreView;

  private View chatSwitchView;

  private View mdySwitchView;

  private View groupNameView;

  private View rlNoticeView;

  private View quitGroupView;

  private View disbandGroupView;

  private View chatHistoryView;

  private View nickNameView;

  private View complaintView;

  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManageActivity_ViewBinding(final GroupManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description when the id is absent or the
    // view is not of the given class, so a layout change that drops or retypes one of these views
    // fails at bind time rather than later.
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
    // Views bound to both a field and a click handler are found once untyped, cast for the field,
    // then kept for unbind.
    view = Utils.findRequiredView(source, R.id.member_more, "field 'memberMore' and method 'onViewClicked'");
    target.memberMore = Utils.castView(view, R.id.member_more, "field 'memberMore'", TextView.class);
    memberMoreView = view;
    // Every listener forwards to the same target.onViewClicked, so the activity must tell the
    // views apart itself, for example by v.getId(); DebouncingOnClickListener filters rapid repeat
    // clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The layout id zd_switch is stored in the field chatSwitch, so the field name and the id
    // differ here.
    view = Utils.findRequiredView(source, R.id.zd_switch, "field 'chatSwitch' and method 'onViewClicked'");
    target.chatSwitch = Utils.castView(view, R.id.zd_switch, "field 'chatSwitch'", ImageView.class);
    chatSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mdy_switch, "field 'mdySwitch' and method 'onViewClicked'");
    target.mdySwitch = Utils.castView(view, R.id.mdy_switch, "field 'mdySwitch'", ImageView.class);
    mdySwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // The view with id group_name must be a LinearLayout for the cast into rlGroupName to succeed.
    view = Utils.findRequiredView(source, R.id.group_name, "field 'rlGroupName' and method 'onViewClicked'");
    target.rlGroupName = Utils.castView(view, R.id.group_name, "field 'rlGroupName'", LinearLayout.class);
    groupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'onViewClicked'");
    target.rlNotice = Utils.castView(view, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    rlNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.quit_group, "field 'quitGroup' and method 'onViewClicked'");
    target.quitGroup = Utils.castView(view, R.id.quit_group, "field 'quitGroup'", RelativeLayout.class);
    quitGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.disband_group, "field 'disbandGroup' and method 'onViewClicked'");
    target.disbandGroup = Utils.castView(view, R.id.disband_group, "field 'disbandGroup'", RelativeLayout.class);
    disbandGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMember = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'llMember'", LinearLayout.class);
    target.tvQuit = Utils.findRequiredViewAsType(source, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    // From here on the views are bound only for clicks; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.chat_history, "method 'onViewClicked'");
    chatHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_name, "method 'onViewClicked'");
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_complaint, "method 'onViewClicked'");
    complaintView = view;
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
    GroupManageActivity target = this.target;
    // Guards against a double unbind; target is cleared before the fields, so a repeated call
    // always hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references lets the views be collected once the activity is done with
    // them.
    target.topBarView = null;
    target.rvMember = null;
    target.memberMore = null;
    target.tvGroup = null;
    target.tvName = null;
    target.chatSwitch = null;
    target.mdySwitch = null;
    target.statusBar = null;
    target.rlGroupName = null;
    target.rlNotice = null;
    target.line = null;
    target.line1 = null;
    target.quitGroup = null;
    target.disbandGroup = null;
    target.llMember = null;
    target.tvQuit = null;

    // Each listener holds the final target captured in the constructor, so it must be removed to
    // break the link from the view back to the activity.
    memberMoreView.setOnClickListener(null);
    memberMoreView = null;
    chatSwitchView.setOnClickListener(null);
    chatSwitchView = null;
    mdySwitchView.setOnClickListener(null);
    mdySwitchView = null;
    groupNameView.setOnClickListener(null);
    groupNameView = null;
    rlNoticeView.setOnClickListener(null);
    rlNoticeView = null;
    quitGroupView.setOnClickListener(null);
    quitGroupView = null;
    disbandGroupView.setOnClickListener(null);
    disbandGroupView = null;
    chatHistoryView.setOnClickListener(null);
    chatHistoryView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
  }
}
