/*
 * Fills the activity's annotated view fields from the given root and attaches click forwarding to
 * onViewClicked, keeping each clickable view in its own field for later teardown. Every lookup is
 * required, so the constructor throws when an id is absent or a view has the wrong class, and it
 * must run after the activity's content layout exists. The activity's later callbacks rely on this
 * binding: they see live views until unbind, then nulls. unbind must be called at most once, after
 * which the activity is no longer reachable through this object.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.TopBarView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the activity's views by id and routes clicks on seven views to onViewClicked. unbind
 * reverses all of it.
 */
public class HtChatUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The listeners capture the final constructor parameter rather than reading this field, so
   * nulling it in unbind does not stop them; removing the listeners does.
   */
  private HtChatUserInfoActivity target;

  private View chatSwitchView;
  private View friendSwitchView;
  private View rlSendView;
  private View rlComplaintView;
  private View rlDeleteView;
  private View rlAliasView;
  private View rlHtView;

  @UiThread
  public HtChatUserInfoActivity_ViewBinding(HtChatUserInfoActivity target) {
    // The decor view is the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is searched; a view outside it counts as missing and
   * makes construction throw.
   */
  @UiThread
  public HtChatUserInfoActivity_ViewBinding(final HtChatUserInfoActivity target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException when the id is not found, and the quoted
    // description names the field in that message.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // findRequiredViewAsType adds a cast to the given class, so a layout whose view type differs
    // from the field's type fails here, not at first use.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    View view;
    // Clickable views are kept in fields so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.chat_switch, "field 'chatSwitch' and method 'onViewClicked'");
    // castView reuses the view found on the line above, so target.chatSwitch and chatSwitchView
    // are the same object.
    target.chatSwitch = Utils.castView(view, R.id.chat_switch, "field 'chatSwitch'", ImageView.class);
    chatSwitchView = view;
    // A DebouncingOnClickListener drops further clicks until the current one is released, then
    // hands the clicked view to doClick; onViewClicked then picks its branch from the view's id,
    // after its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_switch, "field 'friendSwitch' and method 'onViewClicked'");
    target.friendSwitch = Utils.castView(view, R.id.friend_switch, "field 'friendSwitch'", ImageView.class);
    friendSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // top_bar_view and rl_zd are bound only as fields, with no listener, so taps on them never
    // reach onViewClicked.
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.rlZd = Utils.findRequiredViewAsType(source, R.id.rl_zd, "field 'rlZd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_send, "field 'rlSend' and method 'onViewClicked'");
    target.rlSend = Utils.castView(view, R.id.rl_send, "field 'rlSend'", LinearLayout.class);
    rlSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_complaint, "field 'rlComplaint' and method 'onViewClicked'");
    target.rlComplaint = Utils.castView(view, R.id.rl_complaint, "field 'rlComplaint'", RelativeLayout.class);
    rlComplaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rlDelete' and method 'onViewClicked'");
    target.rlDelete = Utils.castView(view, R.id.rl_delete, "field 'rlDelete'", LinearLayout.class);
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alias, "field 'rlAlias' and method 'onViewClicked'");
    target.rlAlias = Utils.castView(view, R.id.rl_alias, "field 'rlAlias'", LinearLayout.class);
    rlAliasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAlias = Utils.findRequiredViewAsType(source, R.id.tv_alias, "field 'tvAlias'", TextView.class);
    // rl_ht has a click listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.rl_ht, "method 'onViewClicked'");
    rlHtView = view;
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
    // A local copy is taken so the fields can still be cleared after this.target is set to null.
    HtChatUserInfoActivity target = this.target;
    // Binding can be cleared only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeat call fail at the check above.
    this.target = null;

    // Nulled fields are what late callbacks in the activity test for, as loadFriendInfo does, to
    // detect an unbound screen.
    target.statusBar = null;
    target.userIcon = null;
    target.tvName = null;
    target.ivType = null;
    target.llContent = null;
    target.chatSwitch = null;
    target.friendSwitch = null;
    target.topBarView = null;
    target.rlZd = null;
    target.rlSend = null;
    target.rlComplaint = null;
    target.rlDelete = null;
    target.rlAlias = null;
    target.tvAlias = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    chatSwitchView.setOnClickListener(null);
    // Each listener is removed before its view field is cleared, since the cleared field could no
    // longer reach the view; with the once-only check above, these calls never run on nulls.
    chatSwitchView = null;
    friendSwitchView.setOnClickListener(null);
    friendSwitchView = null;
    rlSendView.setOnClickListener(null);
    rlSendView = null;
    rlComplaintView.setOnClickListener(null);
    rlComplaintView = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
    rlAliasView.setOnClickListener(null);
    rlAliasView = null;
    rlHtView.setOnClickListener(null);
    rlHtView = null;
  }
}
