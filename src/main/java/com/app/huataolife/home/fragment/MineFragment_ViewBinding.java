/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view by
 * resource id and stores it in the fragment's fields. It also attaches debounced click listeners,
 * all of which pass the clicked view to the fragment's single onViewClicked method. Views that
 * only carry a listener are remembered in this object's own fields, because the fragment has no
 * reference to them. unbind reverses this once: it clears the fragment's view fields, removes
 * every listener attached here and drops the references, so the fragment stops holding views from
 * a destroyed layout. Calling unbind a second time throws.
 */
package com.app.huataolife.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.AspectRatioView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

/**
 * Implements ButterKnife's Unbinder so the owner can release the bindings through the common
 * interface; one instance serves one fragment and one view tree.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which sets it to null and uses that null to detect a
   * repeated call.
   */
  private MineFragment target;

  /**
   * Each field ending in View holds a view that received a click listener, so unbind can remove
   * that listener later; they are kept apart from the fragment's fields because some click targets
   * have no fragment field at all.
   */
  private View invitationCodeView;

  private View rlGuideView;

  private View ivCardView;

  private View tvRealNameView;

  private View rlVipCardView;

  private View rlJDouView;

  private View rlContributionView;

  private View rlCardPackageView;

  /**
   * From here to llOrderView the fields hold listener-only views that are never assigned to the
   * fragment, so this object holds the only reference to them.
   */
  private View rlYDouView;

  private View rlActiveView;

  private View rlBalanceView;

  private View rlRateView;

  private View llSettingView;

  private View llInviteView;

  private View llTeamView;

  private View ivQrcodeView;

  private View llServiceView;

  private View llFindView;

  private View rlBonusView;

  private View rlImgView;

  private View tvCopyView;

  private View llOrderView;

  /**
   * Must run on the main thread. If a view id is missing from source, or a view has the wrong
   * class, ButterKnife throws IllegalStateException using the quoted description, so the layout
   * and the fragment's fields must stay in step. Binding stops at the first failure, and fields
   * assigned before it stay set.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field assignment and a click
    // listener.
    View view;
    // Kept as a plain View, so no class check is made for this one.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.ivParallax = Utils.findRequiredViewAsType(source, R.id.iv_parallax, "field 'ivParallax'", ImageView.class)
        ;
    target.swipeList = Utils.findRequiredViewAsType(source, R.id.swipeList, "field 'swipeList'", SwipeRefreshLayout.class)
        ;
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", RoundedImageView.class)
        ;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class)
        ;
    // Looked up untyped first, because the same view is then cast for the field and also receives
    // the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.invitation_code, "field 'invitationCode' and method 'onViewClicked'");
    target.invitationCode = Utils.castView(view, R.id.invitation_code, "field 'invitationCode'", TextView.class)
        ;
    invitationCodeView = view;
    // ButterKnife's debouncing listener ignores clicks that follow too quickly after one it has
    // just handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the fragment's one handler must tell the many sources
        // apart.
        target.onViewClicked(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.asBanner = Utils.findRequiredViewAsType(source, R.id.as_banner, "field 'asBanner'", AspectRatioView.class)
        ;
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", ConstraintLayout.class)
        ;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class)
        ;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtTitle'", TextView.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", RoundedImageView.class)
        ;
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_guide, "field 'rlGuide' and method 'onViewClicked'");
    target.rlGuide = Utils.castView(view, R.id.rl_guide, "field 'rlGuide'", RelativeLayout.class)
        ;
    rlGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class)
        ;
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvYDou = Utils.findRequiredViewAsType(source, R.id.tv_yDou, "field 'tvYDou'", TextView.class);
    target.tvJDou = Utils.findRequiredViewAsType(source, R.id.tv_jDou, "field 'tvJDou'", TextView.class);
    target.tvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tvActive'", TextView.class);
    target.tvContribution = Utils.findRequiredViewAsType(source, R.id.tv_contribution, "field 'tvContribution'", TextView.class)
        ;
    target.tvCardPackage = Utils.findRequiredViewAsType(source, R.id.tv_card_package, "field 'tvCardPackage'", TextView.class)
        ;
    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
    // The view found under tv_card must be an ImageView, or castView throws with the ivCard
    // description.
    view = Utils.findRequiredView(source, R.id.tv_card, "field 'ivCard' and method 'onViewClicked'");
    target.ivCard = Utils.castView(view, R.id.tv_card, "field 'ivCard'", ImageView.class);
    ivCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_real_name, "field 'tvRealName' and method 'onViewClicked'");
    target.tvRealName = Utils.castView(view, R.id.tv_real_name, "field 'tvRealName'", ImageView.class)
        ;
    tvRealNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVipCard = Utils.findRequiredViewAsType(source, R.id.iv_vip_card, "field 'ivVipCard'", ImageView.class)
        ;
    target.tvVipCard = Utils.findRequiredViewAsType(source, R.id.tv_vip_card, "field 'tvVipCard'", TextView.class)
        ;
    view = Utils.findRequiredView(source, R.id.rl_vip_card, "field 'rlVipCard' and method 'onViewClicked'");
    target.rlVipCard = Utils.castView(view, R.id.rl_vip_card, "field 'rlVipCard'", RelativeLayout.class)
        ;
    rlVipCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineJDou = Utils.findRequiredView(source, R.id.line_jDou, "field 'lineJDou'");
    view = Utils.findRequiredView(source, R.id.rl_jDou, "field 'rlJDou' and method 'onViewClicked'");
    target.rlJDou = Utils.castView(view, R.id.rl_jDou, "field 'rlJDou'", RelativeLayout.class);
    rlJDouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contribution, "field 'rlContribution' and method 'onViewClicked'");
    target.rlContribution = Utils.castView(view, R.id.rl_contribution, "field 'rlContribution'", RelativeLayout.class)
        ;
    rlContributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineDou = Utils.findRequiredView(source, R.id.line_dou, "field 'lineDou'");
    target.llDou = Utils.findRequiredViewAsType(source, R.id.ll_dou, "field 'llDou'", LinearLayout.class);
    target.lineCard = Utils.findRequiredView(source, R.id.line_card, "field 'lineCard'");
    view = Utils.findRequiredView(source, R.id.rl_card_package, "field 'rlCardPackage' and method 'onViewClicked'");
    target.rlCardPackage = Utils.castView(view, R.id.rl_card_package, "field 'rlCardPackage'", RelativeLayout.class)
        ;
    rlCardPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener-only binding: the description mentions just the method, and the view is stored only
    // in this object's field.
    view = Utils.findRequiredView(source, R.id.rl_yDou, "method 'onViewClicked'");
    rlYDouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_active, "method 'onViewClicked'");
    rlActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_balance, "method 'onViewClicked'");
    rlBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rate, "method 'onViewClicked'");
    rlRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onViewClicked'");
    llInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team, "method 'onViewClicked'");
    llTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onViewClicked'");
    ivQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onViewClicked'");
    llServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find, "method 'onViewClicked'");
    llFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bonus, "method 'onViewClicked'");
    rlBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_img, "method 'onViewClicked'");
    rlImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A repeat unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the old view tree be collected while the fragment lives
    // on; any fragment code that reads these fields afterwards sees null.
    target.statusBar = null;
    target.ivParallax = null;
    target.swipeList = null;
    target.rlHead = null;
    target.userIcon = null;
    target.tvUserName = null;
    target.invitationCode = null;
    target.banner = null;
    target.asBanner = null;
    target.topBarView = null;
    target.scrollView = null;
    target.txtTitle = null;
    target.headIcon = null;
    target.ivType = null;
    target.rlGuide = null;
    target.tvBalance = null;
    target.tvRate = null;
    target.tvYDou = null;
    target.tvJDou = null;
    target.tvActive = null;
    target.tvContribution = null;
    target.tvCardPackage = null;
    target.tvBonus = null;
    target.ivCard = null;
    target.tvRealName = null;
    target.ivVipCard = null;
    target.tvVipCard = null;
    target.rlVipCard = null;
    target.lineJDou = null;
    target.rlJDou = null;
    target.rlContribution = null;
    target.lineDou = null;
    target.llDou = null;
    target.lineCard = null;
    target.rlCardPackage = null;

    // The anonymous listeners capture the fragment through the constructor's target parameter, so
    // removing them breaks the link from each view back to the fragment before the reference here
    // is dropped.
    invitationCodeView.setOnClickListener(null);
    invitationCodeView = null;
    rlGuideView.setOnClickListener(null);
    rlGuideView = null;
    ivCardView.setOnClickListener(null);
    ivCardView = null;
    tvRealNameView.setOnClickListener(null);
    tvRealNameView = null;
    rlVipCardView.setOnClickListener(null);
    rlVipCardView = null;
    rlJDouView.setOnClickListener(null);
    rlJDouView = null;
    rlContributionView.setOnClickListener(null);
    rlContributionView = null;
    rlCardPackageView.setOnClickListener(null);
    rlCardPackageView = null;
    rlYDouView.setOnClickListener(null);
    rlYDouView = null;
    rlActiveView.setOnClickListener(null);
    rlActiveView = null;
    rlBalanceView.setOnClickListener(null);
    rlBalanceView = null;
    rlRateView.setOnClickListener(null);
    rlRateView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llInviteView.setOnClickListener(null);
    llInviteView = null;
    llTeamView.setOnClickListener(null);
    llTeamView = null;
    ivQrcodeView.setOnClickListener(null);
    ivQrcodeView = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    llFindView.setOnClickListener(null);
    llFindView = null;
    rlBonusView.setOnClickListener(null);
    rlBonusView = null;
    rlImgView.setOnClickListener(null);
    rlImgView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
  }
}
