/*
 * Connects the views of an inflated home layout to fields of a HomeFragment2 and wires their click
 * handling, then undoes both in unbind. The constructor looks up each id in source, casts it to
 * the field's declared type and assigns it to the target. Every clickable view also gets a
 * debouncing listener that forwards to target.onViewClicked and is kept in a private field of this
 * class. unbind uses those fields to detach the listeners, and it may be called only once, because
 * a second call throws. The constructor has to run on the UI thread, before the fragment reads any
 * bound field.
 */
package com.app.huataolife.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.AspectRatioView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

public class HomeFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that null to reject a
   * repeated call.
   */
  private HomeFragment2 target;

  /**
   * This and the View fields below hold each clickable view only so unbind can remove its
   * listener; several of them, from viewQrcode on, have no matching field in the fragment.
   */
  private View viewInvitationCode;

  private View viewNewTask;

  private View viewCard;

  private View viewDayTask;

  private View viewTrading;

  private View viewRealName;

  private View viewQrcode;

  private View viewTeam;

  private View viewInvitation;

  private View viewMsg;

  private View viewDay;

  private View viewMonth;

  private View viewTotal;

  private View viewPartner;

  private View viewImg;

  private View viewCopy;

  @UiThread
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    // A reusable local for each clickable view: it is fetched as a plain View, cast into the
    // fragment field, then stored for unbind.
    View view;
    target.tvDayEarnings = Utils.findRequiredViewAsType(source, R.id.tv_day_earnings, "field 'tvDayEarnings'", TextView.class);
    target.tvMonthEarnings = Utils.findRequiredViewAsType(source, R.id.tv_month_earnings, "field 'tvMonthEarnings'", TextView.class);
    target.tvTotalEarnings = Utils.findRequiredViewAsType(source, R.id.tv_total_earnings, "field 'tvTotalEarnings'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // The description string only goes into the exception message when the id is missing, naming
    // both the field and the click method bound here.
    view = Utils.findRequiredView(source, R.id.invitation_code, "field 'invitationCode' and method 'onViewClicked'");
    target.invitationCode = Utils.castView(view, R.id.invitation_code, "field 'invitationCode'", TextView.class);
    viewInvitationCode = view;
    // The debouncing listener skips rapid repeat clicks, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click listener in this constructor calls this same method, so the fragment has to
        // tell the views apart by v.getId().
        target.onViewClicked(v);
      }
    });
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.asBanner = Utils.findRequiredViewAsType(source, R.id.as_banner, "field 'asBanner'", AspectRatioView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mXTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mViewPager'", ViewPager.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.swipeList = Utils.findRequiredViewAsType(source, R.id.swipeList, "field 'swipeList'", SwipeRefreshLayout.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.rlNewTask = Utils.findRequiredViewAsType(source, R.id.rl_new_task, "field 'rlNewTask'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_new_task, "field 'ivNewTask' and method 'onViewClicked'");
    target.ivNewTask = Utils.castView(view, R.id.iv_new_task, "field 'ivNewTask'", ImageView.class);
    viewNewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id tv_card is cast to ImageView for ivCard, so the element with that id in the layout
    // must be an ImageView.
    view = Utils.findRequiredView(source, R.id.tv_card, "field 'ivCard' and method 'onViewClicked'");
    target.ivCard = Utils.castView(view, R.id.tv_card, "field 'ivCard'", ImageView.class);
    viewCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_day_task, "field 'rlDayTask' and method 'onViewClicked'");
    target.rlDayTask = Utils.castView(view, R.id.rl_day_task, "field 'rlDayTask'", LinearLayout.class);
    viewDayTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_trading, "field 'rlTrading' and method 'onViewClicked'");
    target.rlTrading = Utils.castView(view, R.id.rl_trading, "field 'rlTrading'", LinearLayout.class);
    viewTrading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_real_name, "field 'tvRealName' and method 'onViewClicked'");
    // tv_real_name is also cast to ImageView, not TextView; a layout that uses a TextView here
    // fails at bind time.
    target.tvRealName = Utils.castView(view, R.id.tv_real_name, "field 'tvRealName'", ImageView.class);
    viewRealName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivShenhe = Utils.findRequiredViewAsType(source, R.id.iv_shenhe, "field 'ivShenhe'", ImageView.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'tvMsgNum'", TextView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_userInfo, "field 'rlUserInfo'", RelativeLayout.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    // From here on, views are bound for clicks only: the fragment gets no field for them, and the
    // sole reference to each is kept in this class.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onViewClicked'");
    viewQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_team, "method 'onViewClicked'");
    viewTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invitation, "method 'onViewClicked'");
    viewInvitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg, "method 'onViewClicked'");
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_day, "method 'onViewClicked'");
    viewDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_month, "method 'onViewClicked'");
    viewMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_total, "method 'onViewClicked'");
    viewTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_partner, "method 'onViewClicked'");
    viewPartner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_img, "method 'onViewClicked'");
    viewImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    viewCopy = view;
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
    HomeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so a later call fails the check above rather
    // than nulling fields a second time.
    this.target = null;

    // After this the fragment holds no references to the destroyed view hierarchy, so any code
    // that touches these fields after unbind gets null.
    target.tvDayEarnings = null;
    target.tvMonthEarnings = null;
    target.tvTotalEarnings = null;
    target.userIcon = null;
    target.tvUserName = null;
    target.invitationCode = null;
    target.statusBar = null;
    target.banner = null;
    target.asBanner = null;
    target.appbar = null;
    target.mXTabLayout = null;
    target.mViewPager = null;
    target.llTop = null;
    target.llTab = null;
    target.swipeList = null;
    target.ivType = null;
    target.rlNewTask = null;
    target.ivNewTask = null;
    target.ivCard = null;
    target.rlDayTask = null;
    target.rlTrading = null;
    target.tvRealName = null;
    target.ivShenhe = null;
    target.tvMsgNum = null;
    target.rlUserInfo = null;
    target.rlAccount = null;

    // Each anonymous listener captures the fragment, so clearing it stops the views from keeping
    // the fragment reachable; the View fields are then nulled as well.
    viewInvitationCode.setOnClickListener(null);
    viewInvitationCode = null;
    viewNewTask.setOnClickListener(null);
    viewNewTask = null;
    viewCard.setOnClickListener(null);
    viewCard = null;
    viewDayTask.setOnClickListener(null);
    viewDayTask = null;
    viewTrading.setOnClickListener(null);
    viewTrading = null;
    viewRealName.setOnClickListener(null);
    viewRealName = null;
    viewQrcode.setOnClickListener(null);
    viewQrcode = null;
    viewTeam.setOnClickListener(null);
    viewTeam = null;
    viewInvitation.setOnClickListener(null);
    viewInvitation = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewDay.setOnClickListener(null);
    viewDay = null;
    viewMonth.setOnClickListener(null);
    viewMonth = null;
    viewTotal.setOnClickListener(null);
    viewTotal = null;
    viewPartner.setOnClickListener(null);
    viewPartner = null;
    viewImg.setOnClickListener(null);
    viewImg = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
