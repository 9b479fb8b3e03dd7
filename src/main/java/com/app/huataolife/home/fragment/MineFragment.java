/*
 * Builds the "mine" tab, which shows the cached user profile, account statistics, a banner
 * carousel and a travel-card count, and opens personal pages when rows are tapped. initData runs
 * the first round of loads. Pull-to-refresh, onResume and the EventBus handlers later call the
 * same loaders again. Each network load goes through ApiClient, runs on RxSchedulers, is bound to
 * the fragment lifecycle by AutoDispose, and writes into the bound views only after checking them
 * for null. The fields userInfo and androidReviewStatus are shared between the loaders and the
 * click handler. userInfo is reloaded from UserManager2 before it is read for display.
 */
package com.app.huataolife.home.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.app.core.util.FastClickChecker;
import com.app.common.utils.LogUtils;
import com.app.common.utils.ToastUtils;
import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.adapter.CommonBannerAdapter;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.event.TourEvent;
import com.app.huataolife.find.activity.PersonalActivity;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.activity.InviteCodeCardActivity;
import com.app.huataolife.home.activity.MyCertificateActivity;
import com.app.huataolife.home.activity.NewTaskActivity;
import com.app.huataolife.mine.activity.CardPackageSquareActivity;
import com.app.huataolife.mine.activity.MyAccountBalanceActivity;
import com.app.huataolife.mine.activity.MyContributionValueActivity;
import com.app.huataolife.mine.activity.MyGoldBeanRecordActivity;
import com.app.huataolife.mine.activity.MyOrderDetailActivity;
import com.app.huataolife.mine.activity.MySilverBeanRecordActivity;
import com.app.huataolife.mine.activity.MyTeamActivity;
import com.app.huataolife.mine.activity.MyTodayActiveActivity;
import com.app.huataolife.mine.activity.SetCustomerServiceActivity;
import com.app.huataolife.mine.activity.SettingActivity;
import com.app.huataolife.mine.activity.TouristRouteActivity;
import com.app.huataolife.mine.activity.UserInfoActivity;
import com.app.huataolife.pojo.ht.DynamicInfo;
import com.app.huataolife.pojo.ht.GoldWindowInfo;
import com.app.huataolife.pojo.ht.ShenHeInfo;
import com.app.huataolife.pojo.ht.TravelCardInfo;
import com.app.huataolife.pojo.ht.UserAccountBean;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.TypeRequest;
import com.app.huataolife.pojo.old.CommonBannerEntity;
import com.app.huataolife.pojo.old.PlateBean;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.AspectRatioView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import app.ui.DialogHelper;
import com.app.huataolife.event.MessageEvent;
import shared.app.core.event.UserRefreshEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.AppContext;
import lib.app.core.util.AppHelper;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.NumberUtils;
import app.redpacket.LoginManager;
import com.app.core.util.banner.BannerJumper;
import lib.app.core.util.net.ApiCallback.ResultCallback;
import lib.app.core.util.SpUtils;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.ConversationIdentifier;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Mine tab: profile, account stats, banners and shortcuts to the personal pages.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.status_bar)    public View statusBar;
    @BindView(R.id.headIcon)      public RoundedImageView headIcon;
    @BindView(R.id.userIcon)      public RoundedImageView userIcon;
    @BindView(R.id.tv_user_name)  public TextView tvUserName;
    @BindView(R.id.tv_real_name)  public ImageView tvRealName;
    @BindView(R.id.iv_type)       public ImageView ivType;
    @BindView(R.id.iv_parallax)   public ImageView ivParallax;
    @BindView(R.id.tv_card)       public ImageView ivCard;
    @BindView(R.id.invitation_code) public TextView invitationCode;
    @BindView(R.id.rl_head)       public RelativeLayout rlHead;
    @BindView(R.id.rl_guide)      public RelativeLayout rlGuide;

    // Rows hidden while the Android version is under review
    @BindView(R.id.rl_vip_card)    public RelativeLayout rlVipCard;
    @BindView(R.id.line_jDou)      public View lineJDou;
    @BindView(R.id.rl_jDou)        public RelativeLayout rlJDou;
    @BindView(R.id.rl_contribution) public RelativeLayout rlContribution;
    @BindView(R.id.line_card)      public View lineCard;

    @BindView(R.id.line_dou)        public View lineDou;
    @BindView(R.id.ll_dou)          public LinearLayout llDou;
    @BindView(R.id.rl_card_package) public RelativeLayout rlCardPackage;
    @BindView(R.id.iv_vip_card)     public ImageView ivVipCard;

    // Stats row
    @BindView(R.id.tv_balance)      public TextView tvBalance;
    @BindView(R.id.tv_rate)         public TextView tvRate;
    @BindView(R.id.tv_yDou)         public TextView tvYDou;
    @BindView(R.id.tv_jDou)         public TextView tvJDou;
    @BindView(R.id.tv_active)       public TextView tvActive;
    @BindView(R.id.tv_contribution) public TextView tvContribution;
    @BindView(R.id.tv_card_package) public TextView tvCardPackage;
    @BindView(R.id.tv_vip_card)     public TextView tvVipCard;

    @BindView(R.id.banner)   public Banner banner;
    @BindView(R.id.as_banner) public AspectRatioView asBanner;

    @BindView(R.id.swipeList)            public SwipeRefreshLayout swipeList;
    @BindView(R.id.tv_bonus)             public TextView tvBonus;
    @BindView(R.id.scrollView)           public NestedScrollView scrollView;

    @BindView(R.id.top_bar_view)  public ConstraintLayout topBarView;
    @BindView(R.id.txt_name)      public TextView txtTitle;

    /**
     * Scroll offset in pixels at or beyond which the top bar is kept visible and may get a white
     * background.
     */
    private float   scrollThreshold = 175f;
    /**
     * Starts true and is cleared only once the scroll offset lands between 40 and the threshold.
     * While it stays true, the white background at deeper offsets is not applied.
     */
    private boolean topBarHidden    = true;
    /**
     * Last profile read from UserManager2. It is also read by the gold-window check and the dialog
     * callback to build a per-user preference key.
     */
    public UserInfo userInfo;
    // Android version review status — true while under review, which hides the VIP rows
    private Boolean androidReviewStatus = false;

    @Override
    public boolean isImmersive() { return true; }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater,
                                  @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ht_mine, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The order sets up the status bar and the review visibility before the loaders start. The
        // account load is the request that ends a pull-to-refresh spinner.
        initStatusBar();
        checkReviewStatus();
        setupListeners();
        loadHomeBanners();
        loadUserAccount();
        refreshMemberInfo();
    }

    /**
     * Applies the Android review status, fetching it first when it is not cached yet.
     */
    private void checkReviewStatus() {
        // Reads the cached review info, and only when nothing is cached falls back to an
        // asynchronous fetch. A null result from the fetch leaves the rows in their layout default
        // state.
        if (UserManager.getReviewInfo() != null) {
            // Already cached — apply immediately
            androidReviewStatus = UserManager.getReviewInfo().getAndroidVersionReviewStatus();
            setVipSectionVisible(androidReviewStatus);
        } else {
            UserManager.fetchReviewInfo(new ResultCallback<ShenHeInfo>() {
                @Override
                public void onResult(ShenHeInfo shenHeInfo) {
                    if (shenHeInfo != null) {
                        androidReviewStatus = shenHeInfo.getAndroidVersionReviewStatus();
                        setVipSectionVisible(androidReviewStatus);
                    }
                }
            });
        }
    }

    /**
     * Shows or hides the VIP-related rows.
     *
     * @param hide true = review in progress (hide VIP section), false = show normally
     */
    private void setVipSectionVisible(boolean hide) {
        // One flag drives five views together, so the VIP card, gold-bean and contribution rows
        // and their dividers always share one visibility. For example, passing true gives GONE for
        // all five.
        int vis = hide ? View.GONE : View.VISIBLE;
        rlVipCard.setVisibility(vis);
        lineJDou.setVisibility(vis);
        rlJDou.setVisibility(vis);
        rlContribution.setVisibility(vis);
        lineCard.setVisibility(vis);
    }

    public void initStatusBar() {
        // Dark status-bar icons with a 0.2 alpha fallback. titleBar pads topBarView so that it
        // sits below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(topBarView)
                .init();
    }

    public void setupListeners() {
        // A pull reloads the banners, the travel card, the account and the profile. Only the
        // account request's onComplete ends the refresh animation.
        swipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeBanners();
                loadTravelCard();
                refreshData();
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // Three bands by scrollY. Below 40 the bar is hidden and transparent. From 40 to
                // 174 it is shown opaque and topBarHidden is cleared. At 175 or more it is shown
                // and, if the flag was cleared, painted white. For example, scrolling to 100 and
                // then to 200 ends with a white opaque bar. A first jump straight to 200 shows the
                // bar without setting that background.
                if (scrollThreshold > scrollY) {
                    if (scrollY < 40) {
                        topBarView.setVisibility(View.GONE);
                        topBarView.setAlpha(0f);
                    } else {
                        if (topBarView.getVisibility() == View.GONE) {
                            topBarView.setVisibility(View.VISIBLE);
                        }
                        topBarView.setAlpha(1f);
                        topBarHidden = false;
                    }
                } else {
                    if (topBarView.getVisibility() == View.GONE) {
                        topBarView.setVisibility(View.VISIBLE);
                    }
                    if (!topBarHidden) {
                        topBarView.setAlpha(1f);
                        topBarView.setBackgroundColor(
                                ContextCompat.getColor(getActivity(), R.color.color_white));
                    }
                }
            }
        });
    }

    /**
     * Reloads the account, then refreshes the profile on the server. Its callback ignores the
     * returned object and rereads the cache through updateUserInfo(true). This is the only path
     * that passes true and so can lead to the gold-member dialog.
     */
    public void refreshData() {
        loadUserAccount();
        UserManager.refreshUserInfo(new ResultCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo userInfo_) {
                updateUserInfo(true);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void updateUserInfo(boolean showDialog) {
        // Returns early with nothing changed when no profile is cached or when any required view
        // is null, for example after the view hierarchy has been released.
        userInfo = UserManager2.getUserInfo(getActivity());
        if (userInfo == null || tvUserName == null || invitationCode == null
                || userIcon == null || tvRealName == null
                || ivType == null || ivCard == null) return;

        tvUserName.setText(userInfo.getNickname());
        ImageLoader.load(getActivity(), userIcon, userInfo.getHeadImage());
        invitationCode.setText(userInfo.getInviteCode());

        // Member level 3 shows the level badge and the certificate icon. Only with showDialog set
        // does it also query the gold-member popup. Any other level hides both icons.
        if (userInfo.getMemberLevel() == 3) {
            ivType.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.mipmap.icon_ht_home_jp);
            ivCard.setVisibility(View.VISIBLE);
            if (showDialog) loadGoldWindow();
        } else {
            ivType.setVisibility(View.GONE);
            ivCard.setVisibility(View.GONE);
        }

        // Verified badge if the account is verified, "go verify" badge otherwise
        if (userInfo.getVerified() == 1) {
            tvRealName.setImageResource(R.mipmap.icon_real_name);
        } else {
            tvRealName.setImageResource(R.mipmap.icon_real_name_go);
        }
    }

    /**
     * Fetches account totals, caches them through UserManager2.saveAccount, and fills the stats
     * row. It is called from initData, from refreshData and on each MessageEvent.
     */
    @SuppressLint("AutoDispose")
    private void loadUserAccount() {
        RequestBaseBean requestBaseBean = new RequestBaseBean();
        ApiClient.getInstance().mineApi().getAccountInfo(requestBaseBean)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<UserAccountBean>(false) {
                    @Override
                    public void onSuccess(UserAccountBean data) {
                        // A null payload or any missing stats view skips both the cache write and
                        // the display update, so the cached account stays as it was.
                        if (data == null) return;
                        if (tvBalance == null || tvRate == null || tvYDou == null
                                || tvJDou == null || tvActive == null
                                || tvContribution == null || tvCardPackage == null) return;
                        UserManager2.saveAccount(data);

                        tvBalance.setText(NumberUtils.format(data.getTotalAmount()));
                        // The exchange rate is shown as received, with a percent sign appended.
                        // The amount fields go through NumberUtils.format instead.
                        tvRate.setText(data.getGoldBeanExchangeRate() + "%");
                        tvYDou.setText(NumberUtils.format(data.getTotalSilverBean()));
                        tvJDou.setText(NumberUtils.format(data.getGoldenBean()));
                        tvActive.setText(data.getActivity() + "");
                        tvContribution.setText(NumberUtils.format(data.getContributionValue()));
                        tvCardPackage.setText(data.getEffectiveCardPackageNumber());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Ends the pull-to-refresh animation. The null check covers a completion
                        // that arrives after the view has been released.
                        if (swipeList != null) swipeList.finishRefresh();
                    }

                    // Failures show nothing and change no value on screen.
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // silent
                    }
                });
    }

    @SuppressLint("AutoDispose")
    private void loadHomeBanners() {
        // Type 1 selects which banner set the home API returns.
        TypeRequest typeRequest = new TypeRequest();
        typeRequest.setType(1);
        ApiClient.getInstance().homeApi().getBanners(typeRequest)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<PlateBean>>(false) {
                    @Override
                    public void onSuccess(List<PlateBean> banners) {
                        // A non-empty list shows the container and fills the carousel. A null
                        // list, an empty list, onEmpty and any failure all hide the container, so
                        // the page never shows an empty banner slot.
                        if (banners != null && banners.size() != 0) {
                            if (asBanner != null) asBanner.setVisibility(View.VISIBLE);
                            showBanners(banners, banner, asBanner);
                            return;
                        }
                        if (asBanner != null) asBanner.setVisibility(View.GONE);
                    }
                    @Override
                    public void onEmpty() { if (asBanner != null) asBanner.setVisibility(View.GONE); }
                    @Override
                    public void onFailure(String errorMsg, String code) { if (asBanner != null) asBanner.setVisibility(View.GONE); }
                });
    }

    /**
     * Asks whether the gold-member popup should appear. It is reached only for level-3 members on
     * the refreshData path.
     */
    private void loadGoldWindow() {
        RequestBaseBean requestBaseBean = new RequestBaseBean();
        ApiClient.getInstance().mineApi().getGoldMedalWindow(requestBaseBean)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<GoldWindowInfo>(false) {
                    @Override
                    public void onSuccess(GoldWindowInfo goldWindowInfo) {
                        // Shows the dialog only when the switch state is 0 and no time has been
                        // saved under the key for this user id. A saved nonzero time stops the
                        // popup from appearing again for that user.
                        if (goldWindowInfo != null && goldWindowInfo.getSwitchState() == 0
                                && SpUtils.getTime("qutao_goldTime" + userInfo.getId()) == 0) {
                            shareToWechat(R.mipmap.icon_ht_gold_member_start_bg, goldWindowInfo.getWeChatNo());
                        }
                    }
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }
                });
    }

    /**
     * Loads the travel-card account, which drives the VIP-card count and its icon.
     */
    private void loadTravelCard() {
        RequestBaseBean requestBaseBean = new RequestBaseBean();
        ApiClient.getInstance().mineApi().getTravelCardAccount(requestBaseBean)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<TravelCardInfo>(false) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(TravelCardInfo travelCardInfo) {
                        if (travelCardInfo == null || tvVipCard == null) return;
                        // Status decides the count. Status 1 shows first plus second, for example
                        // 2 + 3 gives "5" with the icon shown. Status 2 shows only the second
                        // number, and hides the icon when that number is 0. Statuses 3, 4 and 5
                        // show "0" with the icon hidden. Any other status leaves the previous text
                        // and icon as they were.
                        if (travelCardInfo.getStatus() == 5) {
                            tvVipCard.setText("0");
                            ivVipCard.setVisibility(View.GONE);
                        } else if (travelCardInfo.getStatus() == 1) {
                            int n = travelCardInfo.getFirstNumber() + travelCardInfo.getSecondNumber();
                            tvVipCard.setText(n + "");
                            ivVipCard.setVisibility(View.VISIBLE);
                        } else if (travelCardInfo.getStatus() == 2) {
                            if (travelCardInfo.getSecondNumber() == 0) {
                                tvVipCard.setText("0");
                                ivVipCard.setVisibility(View.GONE);
                            } else {
                                tvVipCard.setText("" + travelCardInfo.getSecondNumber());
                                ivVipCard.setVisibility(View.VISIBLE);
                            }
                        } else if (travelCardInfo.getStatus() == 3 || travelCardInfo.getStatus() == 4) {
                            tvVipCard.setText("0");
                            ivVipCard.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }
                });
    }

    /**
     * The entities are built in the same order as the beans, so the click position indexes
     * straight back into the original list when BannerJumper is called.
     */
    private void showBanners(List<PlateBean> banners, Banner banner, AspectRatioView bannerContainer) {
        if (banners == null || banners.size() == 0) return;
        List<CommonBannerEntity> images = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            images.add(new CommonBannerEntity(banners.get(i).getImage()));
        }
        // The carousel loops automatically every 4000 ms. The two indicator widths are converted
        // from 10 dp and 18 dp.
        banner.setAdapter(new CommonBannerAdapter(getActivity(), images))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        PlateBean b = banners.get(position);
                        BannerJumper.handleClick(getActivity(), b);
                    }
                })
                .setIndicator(new RectangleIndicator(getActivity()), true)
                .setIndicatorWidth(DisplayUtils.dp2px(getActivity(), 10), DisplayUtils.dp2px(getActivity(), 18))
                .setIndicatorGravity(1)
                .setIndicatorSelectedColor(getResources().getColor(R.color.white))
                .isAutoLoop(true)
                .setLoopTime(4000)
                .start();
    }

    /**
     * Rereads the cached profile each time the tab becomes visible, with no network call and no
     * dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo(false);
    }

    /**
     * Every user-refresh event redraws the profile from the cache. Only type 0 also reloads the
     * travel-card state through refreshMemberInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserRefreshEvent event) {
        if (event != null) {
            updateUserInfo(false);
            if (event.type == 0) refreshMemberInfo();
        }
    }

    /**
     * Any message event reloads the account totals, whatever the event contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            loadUserAccount();
        }
    }

    /**
     * Non-level-3 users get "0" and a hidden card icon with no request. Level-3 users trigger
     * loadTravelCard. When nothing is cached, nothing changes.
     */
    private void refreshMemberInfo() {
        userInfo = UserManager2.getUserInfo(getActivity());
        if (userInfo != null) {
            if (userInfo.getMemberLevel() == 3) {
                loadTravelCard();
            } else {
                tvVipCard.setText("0");
                ivVipCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A tour event reloads the travel-card count so the VIP row reflects the latest status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TourEvent event) {
        if (event != null) loadTravelCard();
    }

    /**
     * Shows a picture dialog for the gold-member popup. It does nothing if the host activity is
     * gone or finishing.
     */
    private void shareToWechat(int imgResource, final String wechatId) {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity == null || homeActivity.isFinishing()) return;
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showPictureDialog(requireActivity(), "", imgResource,
                new DialogHelper.IntCallback() {
                    @Override
                    public void onResult(int res) {
                        // Result 1 copies the id passed in, then opens the app named in the
                        // launch-intent lookup below. Result 0 saves a time under the per-user
                        // key, which suppresses the popup in loadGoldWindow from then on. Any
                        // other result does nothing.
                        if (res == 1) {
                            AppHelper.copyText(requireActivity(), wechatId);
                            KeyboardUtils.showToast(requireActivity(), "已复制到粘贴版");
                            // Make sure WeChat can be opened before launching it
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                if (!AppHelper.hasAppListPermission(requireActivity())) {
                                    ToastUtils.showToastShort(requireActivity(),
                                            getString(R.string.ht_open_applist1));
                                    return;
                                }
                            } else {
                                if (!AppHelper.isAppInstalled(requireActivity(),
                                        "com.tencent.mm")) {
                                    ToastUtils.showToastShort(requireActivity(),
                                            getString(R.string.ht_open_applist1));
                                    return;
                                }
                            }
                            android.content.pm.PackageManager packageManager =
                                    getActivity().getPackageManager();
                            android.content.Intent intent =
                                    packageManager.getLaunchIntentForPackage("com.tencent.mm");
                            startActivity(intent);
                        } else if (res == 0) {
                            SpUtils.saveTime("qutao_goldTime" + userInfo.getId());
                        }
                    }
                });
    }

    /**
     * The switch dispatches on the clicked view's resource id. Ids with no matching case fall
     * through to default and do nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({2131298068, 2131298039, 2131298047, 2131298135, 2131298075, 2131298027, 2131298033, 2131298108,
              2131298733, 2131297624, 2131297581, 2131297642, 2131296822, 2131296724, 2131297623, 2131297568,
              2131298037, 2131298532, 2131298071, 2131298558, 2131298132, 2131297603})
    public void onViewClicked(View view) {
        // Repeated taps on the same view inside the checker's interval are dropped, so a double
        // tap cannot open a page twice.
        if (FastClickChecker.isFastClick(view.getId())) return;
        switch (view.getId()) {

            case R.id.ll_invite:
                NewTaskActivity.start(getActivity(), 2);
                break;

            case R.id.rl_img:
                openActivity(UserInfoActivity.class, null);
                break;

            case R.id.rl_contribution:
                openActivity(MyContributionValueActivity.class, null);
                break;

            case R.id.ll_team:
                openActivity(MyTeamActivity.class, null);
                break;

            case R.id.rl_vip_card:
                openActivity(TouristRouteActivity.class, null);
                break;

            case R.id.rl_card_package:
                openActivity(CardPackageSquareActivity.class, null);
                break;

            case R.id.ll_order:
                openActivity(MyOrderDetailActivity.class, null);
                break;

            case R.id.rl_yDou:
                openActivity(MySilverBeanRecordActivity.class, null);
                break;

            case R.id.rl_jDou:
                openActivity(MyGoldBeanRecordActivity.class, null);
                break;

            // Opens the user's own personal page by building a DynamicInfo with only the user id
            // set. Nothing happens when no profile is cached.
            case R.id.ll_find: {
                UserInfo me = UserManager2.getUserInfo(getActivity());
                if (me != null) {
                    DynamicInfo di = new DynamicInfo();
                    di.setHtUserId(me.getId());
                    PersonalActivity.start(AppContext.getContext(), di);
                }
                break;
            }

            case R.id.ll_service: {
                // While the review flag is true, the customer-service settings page opens.
                // Otherwise a private conversation opens with the first friend's contact id, or
                // with the built-in default id when the friend list is null or empty.
                if (androidReviewStatus) {
                    openActivity(SetCustomerServiceActivity.class, null);
                } else {
                    String serviceId = "7091951319096786944";
                    if (HuaTaoApplication.friends != null && HuaTaoApplication.friends.size() > 0) {
                        serviceId = HuaTaoApplication.friends.get(0).getContactsHtUserId();
                    }
                    RouteUtils.routeToConversationActivity(requireActivity(),
                            ConversationIdentifier.obtainPrivate(serviceId), null);
                }
                break;
            }

            case R.id.ll_setting:
                openActivity(SettingActivity.class, null);
                break;

            case R.id.rl_balance:
                openActivity(MyAccountBalanceActivity.class, null);
                break;

            case R.id.rl_active:
                openActivity(MyTodayActiveActivity.class, null);
                break;

            case R.id.tv_card:
                openActivity(MyCertificateActivity.class, null);
                break;

            case R.id.iv_qrcode:
                openActivity(InviteCodeCardActivity.class, null);
                break;

            case R.id.tv_real_name:
                // Starts the login flow only when one is not already running, so repeated taps do
                // not start it twice.
                if (!LoginManager.getInstance().isRunning()) {
                    LoginManager.getInstance().start(true, 1);
                }
                break;

            // Both the code text and the copy button copy the invite code of the cached profile.
            // Nothing is copied when no profile is cached.
            case R.id.invitation_code:
            case R.id.tv_copy: {
                UserInfo me = UserManager2.getUserInfo(getActivity());
                if (me != null) {
                    AppHelper.copyToClipboard(requireActivity(), me.getInviteCode());
                    KeyboardUtils.showToast(getActivity(), "已复制到粘贴版");
                }
                break;
            }

            // Hides the guide row before opening settings, so the row is gone when the user
            // returns.
            case R.id.rl_guide: {
                if (rlGuide != null) rlGuide.setVisibility(View.GONE);
                openActivity(SettingActivity.class, null);
                break;
            }

            default:
                break;
        }
    }
}
