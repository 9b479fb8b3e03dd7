/*
 * Drives the home screen: initData applies the review flag, requests account earnings, banners and
 * the unread message total through ApiClient, wires the pull-to-refresh layout and builds two
 * HomeDakaFragment pages in a ViewPager. Every request is composed with RxSchedulers.ioToMain and
 * bound through AutoDispose to this fragment's lifecycle, and its results are written straight
 * into the bound views. User details are re-read from UserManager2 on each onResume and on
 * UserRefreshEvent, while the @Subscribe handlers reload messages, task status or earnings.
 * newTaskState and showNewTaskGuide are shared between the task request, the event handlers, the
 * guide dialog and the daily-task click.
 */
package com.app.huataolife.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.adapter.BaseFragmentPagerAdapter;
import com.app.huataolife.adapter.CommonBannerAdapter;
import com.app.huataolife.base.fragment.BaseLazyLoadFragment;
import com.app.huataolife.event.LogoutEvent;
import com.app.huataolife.event.UpdateEvent;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.activity.DailyTaskActivity;
import com.app.huataolife.home.activity.InviteCodeCardActivity;
import com.app.huataolife.home.activity.MessageCenterActivity;
import com.app.huataolife.home.activity.MyCertificateActivity;
import com.app.huataolife.home.activity.MyEarningsActivity;
import com.app.huataolife.home.activity.NewTaskActivity;
import com.app.huataolife.home.giftbag.GiftBagShopActivity;
import com.app.huataolife.mine.activity.MyTeamActivity;
import com.app.huataolife.mine.activity.UserInfoActivity;
import com.app.huataolife.pojo.ht.MessageTypeInfo;
import com.app.huataolife.pojo.ht.ShenHeInfo;
import com.app.huataolife.pojo.ht.TaskBean;
import com.app.huataolife.pojo.ht.UserAccountBean;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.TypeRequest;
import com.app.huataolife.pojo.old.CommonBannerEntity;
import com.app.huataolife.pojo.old.PlateBean;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.trade.activity.MyTradingHallActivity2;
import com.app.huataolife.view.AspectRatioView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import lib.app.core.util.AppHelper;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.NumberUtils;
import lib.app.core.util.PreferenceStore;
import lib.app.core.util.net.ApiCallback;
import app.redpacket.LoginManager;
import com.app.core.util.banner.BannerJumper;
import app.ui.DialogHelper;
import com.app.huataolife.event.MessageEvent;
import com.app.core.event.ReviewEvent;
import com.app.core.event.ShareEvent;
import core.app.common.event.TaskEvent;
import core.app.common.event.TaskEventCode;
import shared.app.core.event.UserRefreshEvent;
import com.app.core.event.MessageRefreshEvent;
import core.app.common.ui.callback.PageRefreshCallback;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：首页
 */
public class HomeFragment2 extends BaseLazyLoadFragment {

    /**
     * Carousel filled by setupBannerItems; applyBannerVisibility and ReviewEvent swap its
     * visibility with ivShenhe.
     */
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    /**
     * Shown in place of the banner whenever the preference flag or a ReviewEvent hides the banner.
     */
    @BindView(R.id.iv_shenhe)
    public ImageView ivShenhe;
    @BindView(R.id.userIcon)
    public RoundedImageView userIcon;
    @BindView(R.id.invitation_code)
    public TextView invitationCode;
    @BindView(R.id.tv_day_earnings)
    public TextView tvDayEarnings;
    @BindView(R.id.tv_month_earnings)
    public TextView tvMonthEarnings;
    @BindView(R.id.tv_total_earnings)
    public TextView tvTotalEarnings;
    /**
     * Hosts tabFragments; its current item decides which HomeDakaFragment receives refresh and
     * load-more requests.
     */
    @BindView(R.id.home_pager)
    public ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    public SlidingTabLayout mXTabLayout;

    /**
     * Wraps the page; initRefresh sets its listeners and the callback that the child pages use to
     * end its states.
     */
    @BindView(R.id.swipeList)
    public SwipeRefreshLayout swipeList;

    /**
     * Container for banner; it is hidden from request start and stays hidden on error or an empty
     * list, so only a non-empty banner reply makes it visible.
     */
    @BindView(R.id.as_banner)
    public AspectRatioView asBanner;

    @BindView(R.id.iv_type)
    public ImageView ivType;

    @BindView(R.id.tv_card)
    public ImageView ivCard;
    @BindView(R.id.tv_real_name)
    public ImageView tvRealName;

    /**
     * Entry icon for the new-user task; hidden once the type 0 task is finished, or while the
     * guide dialog is open.
     */
    @BindView(R.id.iv_new_task)
    public ImageView ivNewTask;

    /**
     * Unread badge written by loadMessageCount.
     */
    @BindView(R.id.msg_num)
    public TextView tvMsgNum;

    @BindView(R.id.appbar)
    public AppBarLayout appbar;

    /**
     * Daily task entry, hidden together with rlTrading when the review status is true.
     */
    @BindView(R.id.rl_day_task)
    public LinearLayout rlDayTask;

    @BindView(R.id.ll_tab)
    public LinearLayout llTab;
    @BindView(R.id.ll_top)
    public LinearLayout llTop;

    @BindView(R.id.rl_trading)
    public LinearLayout rlTrading;

    @BindView(R.id.rl_new_task)
    public LinearLayout rlNewTask;
    @BindView(R.id.rl_account)
    public RelativeLayout rlAccount;
    @BindView(R.id.rl_userInfo)
    public RelativeLayout rlUserInfo;

    /**
     * Created in initRefresh and given to each HomeDakaFragment in initTabs, so the child pages
     * can end this fragment's refresh and load-more states; it is still null if initTabs runs
     * first.
     */
    private PageRefreshCallback refreshCallback;

    /**
     * Set to the page index in onPageSelected.
     */
    private int currentTab = 0;

    /**
     * -1 until loadNewTaskStatus sees a type 0 task, then 1 when that task is finished and 0 when
     * not; a type 0 ShareEvent also sets 1. The value is passed as-is to DailyTaskActivity.
     */
    private int newTaskState = -1;

    /**
     * While true, the next unfinished type 0 task opens the guide dialog; it is cleared once the
     * dialog is shown and set back to true on LogoutEvent.
     */
    private boolean showNewTaskGuide = true;

    /**
     * Boxed value from getAndroidVersionReviewStatus, stored by checkReviewStatus.
     */
    private Boolean reviewStatus;

    /**
     * Filled together in initTabs, so index i in both lists is the same tab and ViewPager
     * position.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<Fragment> tabFragments = new ArrayList<>();

    /**
     * Requests the banner list and shows the container only when at least one item arrives; any
     * other outcome leaves it hidden.
     */
    @SuppressLint("AutoDispose")
    private void loadBanners() {
        TypeRequest typeRequest = new TypeRequest();
        typeRequest.setType(0);
        ApiClient
                .getInstance()
                .getHomeService()
                .getBanners(typeRequest)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<PlateBean>>(false) {

                    @Override
                    public void onStart() {
                        if (asBanner != null) {
                            asBanner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String errorTip, String code) {
                        if (asBanner != null) {
                            asBanner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(List<PlateBean> model) {
                        // A null or empty reply keeps the container hidden and leaves the earlier
                        // banner adapter as it was.
                        if (model == null || model.size() == 0) {
                            if (asBanner != null) {
                                asBanner.setVisibility(View.GONE);
                            }
                            return;
                        }

                        if (asBanner != null) {
                            asBanner.setVisibility(View.VISIBLE);
                        }
                        // Passes the bound banner and its container; only each item's image is
                        // used for display.
                        setupBannerItems(model, banner, asBanner);
                    }
                });
    }

    @SuppressLint("AutoDispose")
    private void loadNewTaskStatus() {
        ApiClient
                .getInstance()
                .getUserService()
                .getTasks(new RequestBaseBean())
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<TaskBean>>(false) {
                    @Override
                    public void onSuccess(List<TaskBean> model) {
                        // With no list, or with the view already unbound, the result is dropped
                        // and newTaskState keeps its value.
                        if (model == null || ivNewTask == null) {
                            return;
                        }
                        for (int i = 0; i < model.size(); i++) {
                            // Only type 0 entries count; the loop does not stop at the first one,
                            // so if several have type 0 the last one decides the state and the
                            // icon.
                            if (model.get(i).getType() == 0) {
                                if (model.get(i).getIsFinish() == 1) {
                                    ivNewTask.setVisibility(View.GONE);
                                    newTaskState = 1;
                                } else {
                                    newTaskState = 0;
                                    // The first unfinished result after start or logout opens the
                                    // guide and keeps the icon hidden until the dialog answers;
                                    // later unfinished results just show the icon.
                                    if (showNewTaskGuide) {
                                        showNewTaskDialog();
                                        ivNewTask.setVisibility(View.GONE);
                                        showNewTaskGuide = false;
                                    } else {
                                        ivNewTask.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                    // A failed request leaves newTaskState and the icon unchanged.
                    @Override
                    public void onError(String errorTip, String code) {

                    }
                });
    }

    @SuppressLint("AutoDispose")
    private void loadAccountEarnings() {
        ApiClient
                .getInstance()
                .getUserService()
                .getAccountInfo(new RequestBaseBean())
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<UserAccountBean>(false) {
                    @Override
                    public void onSuccess(UserAccountBean model) {
                        // All three labels must still be bound, otherwise nothing is written.
                        if (model != null && tvDayEarnings != null && tvMonthEarnings != null && tvTotalEarnings != null) {
                            // A null or empty amount shows 0 without formatting; for example an
                            // empty today amount shows 0, while a month amount of 12.5 goes
                            // through NumberUtils.formatAmount.
                            tvDayEarnings.setText(TextUtils.isEmpty(model.getGiftPackTodayAmount()) ? "0" : NumberUtils.formatAmount(model.getGiftPackTodayAmount()));
                            tvMonthEarnings.setText(TextUtils.isEmpty(model.getGiftPackMonthAmount()) ? "0" : NumberUtils.formatAmount(model.getGiftPackMonthAmount()));
                            tvTotalEarnings.setText(!TextUtils.isEmpty(model.getGiftPackTotalAmount()) ? (NumberUtils.formatAmount(model.getGiftPackTotalAmount())) : "0");
                        }
                    }

                    @Override
                    public void onError(String errorTip, String code) {

                    }
                });
    }

    @SuppressLint("AutoDispose")
    public void loadMessageCount() {
        // Called from initData, refreshUserInfo, the message click and MessageRefreshEvent, so the
        // badge is rebuilt from the server total each time.
        ApiClient.getInstance()
                .getUserService()
                .getMessageTypes(new RequestBaseBean())
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<MessageTypeInfo>>(false) {

                    @Override
                    public void onSuccess(List<MessageTypeInfo> messageTypeList) {
                        if (tvMsgNum != null) {
                            if (messageTypeList != null && messageTypeList.size() > 0) {
                                // Adds up getMessageNumber over every type; counts of 3, 0 and 120
                                // give 123, which the badge shows as 99.
                                int messageNumber = 0;
                                for (int i = 0; i < messageTypeList.size(); i++) {
                                    messageNumber += messageTypeList.get(i).getMessageNumber();
                                }
                                if (messageNumber > 0) {
                                    if (messageNumber > 99) {
                                        tvMsgNum.setText("99");
                                    } else {
                                        tvMsgNum.setText(messageNumber + "");
                                    }
                                    tvMsgNum.setVisibility(View.VISIBLE);
                                } else {
                                    // A zero total hides the badge and resets its text to 0.
                                    tvMsgNum.setText("0");
                                    tvMsgNum.setVisibility(View.GONE);
                                }
                            } else {
                                // A null or empty list hides the badge and leaves its text
                                // unchanged.
                                tvMsgNum.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg, String errorCode) {

                    }

                });
    }

    /**
     * Must run before initTabs, because initTabs hands the refreshCallback created here to the
     * child pages.
     */
    private void initRefresh() {
        swipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads earnings and banners, then asks the visible
                // HomeDakaFragment to refresh its list.
                loadAccountEarnings();
                loadBanners();
                if (tabFragments != null && tabFragments.size() > 0) {
                    if (tabFragments.get(mViewPager.getCurrentItem()) instanceof HomeDakaFragment) {
                        ((HomeDakaFragment) tabFragments.get(mViewPager.getCurrentItem())).refreshData();
                    }
                    // The refresh indicator is ended here right away instead of waiting for the
                    // child page's request.
                    swipeList.finishRefresh();
                }
            }
        });

        swipeList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is forwarded only while no refresh is running, and finishLoadMore
                // below runs in both cases.
                if (!swipeList.isRefreshing()) {
                    if (tabFragments != null && tabFragments.size() > 0) {
                        if (tabFragments.get(mViewPager.getCurrentItem()) instanceof HomeDakaFragment) {
                            ((HomeDakaFragment) tabFragments.get(mViewPager.getCurrentItem())).loadMoreData();
                        }
                    }
                }
                swipeList.finishLoadMore();
            }
        });

        swipeList.setupLoadMore();

        // Maps each child page report to a swipeList call: no more data, load-more ended, refresh
        // ended, or the refreshing state for a first load.
        refreshCallback = new PageRefreshCallback() {
            @Override
            public void onNoMoreData() {
                swipeList.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onLoadMoreEnd() {
                swipeList.finishLoadMore();
            }

            @Override
            public void onRefreshFinished() {
                swipeList.finishRefresh();
            }

            @Override
            public void onRefreshing(boolean isFirst) {
                swipeList.setRefreshing(isFirst);
            }
        };

    }

    private void initTabs() {
        // Builds exactly two tabs; the loop index is stored as the "type" argument, 0 for the
        // first title and 1 for the second.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                tabTitles.add("本周大咖榜");
            } else {
                tabTitles.add("本月大咖榜");
            }
            HomeDakaFragment homeDakaFragment = new HomeDakaFragment();
            // Gets the callback that initRefresh created, which initData calls first.
            homeDakaFragment.setRefreshCallback(refreshCallback);
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            homeDakaFragment.setArguments(bundle);
            tabFragments.add(homeDakaFragment);
        }
        // The adapter takes the same two lists, so their order sets the tab order.
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), tabTitles, tabFragments);
        if (mViewPager != null && mXTabLayout != null) {
            mViewPager.setAdapter(pagerAdapter);
            mXTabLayout.setViewPager(mViewPager);
            // A limit equal to the tab count keeps both pages alive when switching.
            mViewPager.setOffscreenPageLimit(tabTitles.size());
            // Only the first title starts bold, matching page 0; updateTabStyle restyles the
            // titles on later page changes.
            mXTabLayout.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Restyles the titles and swaps the top background: the left image for page 0,
                    // the right image for any other page.
                    currentTab = position;
                    updateTabStyle(position);
                    if (position == 0) {
                        llTop.setBackgroundResource(R.mipmap.icon_home_tab_bg_left);
                    } else {
                        llTop.setBackgroundResource(R.mipmap.icon_home_tab_bg_right);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // A tab tap swaps the background right away; the page-change listener above then
            // restyles the titles once the page has moved.
            mXTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    if (position == 0) {
                        llTop.setBackgroundResource(R.mipmap.icon_home_tab_bg_left);
                    } else {
                        llTop.setBackgroundResource(R.mipmap.icon_home_tab_bg_right);
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }


    /**
     * Uses the cached info from UserManager when present, otherwise loads it and applies the same
     * rule in the callback. True hides the daily task and trading entries and applies the banner
     * preference; false shows both entries.
     */
    private void checkReviewStatus() {
        if (UserManager.getShenHeInfo() != null) {
            reviewStatus = UserManager.getShenHeInfo().getAndroidVersionReviewStatus();
            if (reviewStatus) {
                rlDayTask.setVisibility(View.GONE);
                rlTrading.setVisibility(View.GONE);
                applyBannerVisibility();
            } else {
                rlDayTask.setVisibility(View.VISIBLE);
                rlTrading.setVisibility(View.VISIBLE);
            }
        } else {
            // Until this returns a non-null result the two entries keep their layout visibility.
            UserManager.loadShenHeInfo(new ApiCallback.ResultCallback<ShenHeInfo>() {
                @Override
                public void onResult(ShenHeInfo result) {
                    if (result != null) {
                        reviewStatus = result.getAndroidVersionReviewStatus();
                        if (reviewStatus) {
                            rlDayTask.setVisibility(View.GONE);
                            rlTrading.setVisibility(View.GONE);
                            applyBannerVisibility();
                        } else {
                            rlDayTask.setVisibility(View.VISIBLE);
                            rlTrading.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    private void setupBannerItems(List<PlateBean> banners, Banner banner, AspectRatioView asBanner) {
        if (banners == null || banners.size() == 0) {
            return;
        }
        List<CommonBannerEntity> mBanner = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            // Each PlateBean adds only its image; a click position indexes back into banners, so
            // both lists must keep the same order and length.
            CommonBannerEntity commonBannerEntity = new CommonBannerEntity(banners.get(i).getImage());
            mBanner.add(commonBannerEntity);
        }
        CommonBannerAdapter commonBannerAdapter = new CommonBannerAdapter(getActivity(), mBanner);
        banner.setAdapter(commonBannerAdapter)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        PlateBean b = banners.get(position);
                        BannerJumper.openPlate(getActivity(), b);
                    }
                })
                .setIndicator(new RectangleIndicator(getActivity()), true)
                .setIndicatorWidth(DisplayUtils.dp2px(getActivity(), 10), DisplayUtils.dp2px(getActivity(), 18))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                //设置指示器边距
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, DisplayUtils.dp2px(getActivity(), 6)))
                .setIndicatorSelectedColor(getResources().getColor(R.color.white))
                .isAutoLoop(true)
                .setLoopTime(4000)
                .start();
    }


    /**
     * The selected title becomes bold with color_white, the others normal with main_color; it
     * expects one title view for each entry in tabTitles.
     */
    private void updateTabStyle(int position) {
        for (int i = 0; i < tabTitles.size(); i++) {
            TextView tabAt = mXTabLayout.getTitleView(i);
            if (i == position) {
                tabAt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabAt.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
            } else {
                tabAt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabAt.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
            }
        }
    }


    private void showNewTaskDialog() {
        // The host must be a HomeActivity; a null or finishing activity skips the dialog.
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity == null || activity.isFinishing()) return;
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showImageDialog(requireActivity(), "", R.mipmap.icon_ht_new_task_start_bg, new DialogHelper.IntCallback() {
            @Override
            public void onResult(int id) {
                // Any answer shows the entry icon again; id 1 also opens NewTaskActivity with 1,
                // the same screen as tapping the icon.
                ivNewTask.setVisibility(View.VISIBLE);
                if (id == 1) {
                    NewTaskActivity.start(getActivity(), 1);
                }
            }
        });
    }

    /**
     * Left empty; all loading starts in initData.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        checkReviewStatus();
        loadAccountEarnings();
        loadBanners();
        loadMessageCount();
        // initRefresh runs before initTabs so the tabs receive a non-null refreshCallback.
        initRefresh();
        initTabs();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home2, container, false);
    }

    /**
     * Reloads the unread badge when a MessageRefreshEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageRefreshEvent event) {
        loadMessageCount();
    }

    /**
     * Rebinds the user header, which also reloads the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserRefreshEvent event) {
        if (event != null) {
            refreshUserInfo();
        }
    }

    /**
     * Returns true; onResume then sets up the status bar with ImmersionBar.
     */
    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // User details, and through them the message count, are reloaded each time the page is
        // shown again.
        refreshUserInfo();
        // Dark status bar icons, content drawn under the bar, and statusBar used as the bar's
        // view.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarView(statusBar)
                .init();
    }

    @OnClick({R.id.rl_day, R.id.tv_real_name, R.id.iv_qrcode, R.id.tv_card, R.id.rl_day_task, R.id.rl_month, R.id.rl_total, R.id.rl_trading, R.id.rl_team, R.id.rl_img, R.id.iv_new_task, R.id.rl_invitation, R.id.rl_msg, R.id.invitation_code, R.id.tv_copy,R.id.rl_partner})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        int id = view.getId();
        // Returns early when ClickGuard.isFastClick reports true for this view id.
        if (ClickGuard.isFastClick(id)) return;
        switch (id) {
            case R.id.iv_qrcode:
                openActivity(InviteCodeCardActivity.class, null);
                break;
            case R.id.rl_msg:
                // The count is reloaded before the message center opens.
                loadMessageCount();
                openActivity(MessageCenterActivity.class, null);
                break;
            case R.id.rl_img:
                openActivity(UserInfoActivity.class, null);
                break;
            case R.id.rl_invitation:
                NewTaskActivity.start(getActivity(), 2);
                break;
            case R.id.iv_new_task:
                NewTaskActivity.start(getActivity(), 1);
                break;
            case R.id.rl_trading:
                openActivity(MyTradingHallActivity2.class, null);
                break;
            case R.id.rl_team:
                openActivity(MyTeamActivity.class, null);
                break;
            case R.id.rl_day:
                // The earnings screen gets 1 for day, 2 for month and 0 for total.
                MyEarningsActivity.launch(getActivity(), 1);
                break;
            case R.id.rl_month:
                MyEarningsActivity.launch(getActivity(), 2);
                break;
            case R.id.rl_total:
                MyEarningsActivity.launch(getActivity(), 0);
                break;
            case R.id.rl_day_task:
                // Passes newTaskState, which is still -1 if no type 0 task has been reported yet.
                DailyTaskActivity.launch(getActivity(), newTaskState);
                break;
            case R.id.tv_real_name:
                // Only a logged-out user gets the login prompt; a logged-in tap does nothing.
                if (!LoginManager.getInstance().isLoggedIn()) {
                    LoginManager.getInstance().showLogin(true, 1);
                }
                break;
            case R.id.invitation_code:
            case R.id.tv_copy:
                // Copies the stored invite code and confirms with a toast; with no stored user
                // nothing happens.
                UserInfo userInfo = UserManager2.getUserInfo(getActivity());
                if (userInfo != null) {
                    AppHelper.copyToClipboard(requireActivity(), userInfo.getInviteCode());
                    KeyboardUtils.showToast(getActivity(), "已复制到粘贴版");
                }
                break;
            case R.id.tv_card:
                openActivity(MyCertificateActivity.class, null);
                break;

            case R.id.rl_partner:
               openActivity(GiftBagShopActivity.class, null);
                break;
            default:
                break;
        }
    }

    /**
     * Public so it can run from onResume and UserRefreshEvent; it binds the header from the
     * locally stored user.
     */
    public void refreshUserInfo() {
        UserInfo userInfo = UserManager2.getUserInfo(getActivity());
        // View updates are skipped unless the stored user and these views exist.
        if (userInfo != null && tvUserName != null && invitationCode != null && ivType != null && ivCard != null && tvRealName != null) {
            tvUserName.setText(userInfo.getNickname());
            ImageLoader.loadImage(getActivity(), userIcon, userInfo.getHeadImage());
            invitationCode.setText(userInfo.getInviteCode());
            // Level 3 shows its badge and the certificate icon; level 0 hides the badge; levels 1
            // and 2 set their own badge image; any other level shows the badge with its last
            // image. The certificate icon is hidden for every level except 3.
            if (userInfo.getMemberLevel() == 3) {
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.icon_ht_home_jp);
                ivCard.setVisibility(View.VISIBLE);
            } else {
                if (userInfo.getMemberLevel() == 0) {
                    ivType.setVisibility(View.GONE);
                } else {
                    ivType.setVisibility(View.VISIBLE);
                    if (userInfo.getMemberLevel() == 1) {
                        ivType.setImageResource(R.mipmap.icon_ht_home_tp);
                    } else if (userInfo.getMemberLevel() == 2) {
                        ivType.setImageResource(R.mipmap.icon_ht_home_yp);
                    }
                }
                ivCard.setVisibility(View.GONE);
            }
            // A verified value of 1 shows icon_real_name; any other value shows icon_real_name_go.
            if (userInfo.getVerified() == 1) {
                tvRealName.setImageResource(R.mipmap.icon_real_name);
            } else {
                tvRealName.setImageResource(R.mipmap.icon_real_name_go);
            }
        }
        // The message count is reloaded even when the header update was skipped.
        loadMessageCount();
    }


    /**
     * Rechecks the new-user task on an UpdateEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(UpdateEvent event) {
        if (event != null) {
            loadNewTaskStatus();
        }
    }


    /**
     * After logout the next unfinished type 0 task opens the guide dialog again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        if (event != null) {
            showNewTaskGuide = true;
        }
    }

    /**
     * A type 0 share marks the new task finished locally, hiding its icon without a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        if (event != null) {
            if (event.type == 0) {
                ivNewTask.setVisibility(View.GONE);
                newTaskState = 1;
            }
        }
    }

    /**
     * Only TASK_UPDATED reloads task status and earnings; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskEvent event) {
        if (event != null) {
            if (event.getCode() == TaskEventCode.TASK_UPDATED) {
                loadNewTaskStatus();
                loadAccountEarnings();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {

    }

    /**
     * reviewing true hides the banner and shows ivShenhe, false does the reverse; the asBanner
     * container is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReviewEvent event) {
        if (event != null) {
            if (event.reviewing) {
                banner.setVisibility(View.GONE);
                ivShenhe.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.VISIBLE);
                ivShenhe.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from checkReviewStatus only when the review status is true.
     */
    public void applyBannerVisibility() {
        // Reads the qutao_isBannerRecommend preference; true hides the banner and shows ivShenhe,
        // false does the reverse.
        boolean isReview = PreferenceStore
                .getInstance(getActivity())
                .getBoolean("qutao_isBannerRecommend");
        if (isReview) {
            banner.setVisibility(View.GONE);
            ivShenhe.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.VISIBLE);
            ivShenhe.setVisibility(View.GONE);
        }
    }
}
