/*
 * Shows one gift bag's detail page: artwork chosen by bag type 1 to 3, and one pager tab per goods
 * item, each backed by an ImgDetailListFragment. initData either binds the bag passed in the
 * intent or fetches the bag list and binds the first one whose type matches giftType; bindGiftBag
 * then calls setupTabs, which the adapter depends on through goodsVOList and tabTitles. The buy
 * button checks login, payStatus and a freshly refreshed purchase count before offering a dialog.
 * A PayResultEvent sets payStatus to 1 and starts requestPayResult, which polls the order until it
 * is confirmed (payStatus 2) or retries run out.
 */
package com.app.huataolife.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.activity.ShowWebActivity;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.home.fragment.ImgDetailListFragment;
import com.app.huataolife.pojo.ht.GiftBagInfo;
import com.app.huataolife.pojo.ht.GiftBagVOInfo;
import com.app.huataolife.pojo.ht.OrderCreateResponse;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.PayResultRequest;
import com.app.huataolife.pojo.old.AppDataResponse;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.AutoHeightViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import app.ui.AppListChecker;
import app.ui.DialogHelper;
import com.app.core.event.PayResultEvent;
import shared.app.core.event.UserRefreshEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.NumberFormatUtils;
import lib.app.core.util.net.ApiCallback;
import app.redpacket.LoginManager;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合伙人中心页面
 */
public class PartnerCenterActivity3 extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.txt_title)
    public TextView tvTitle;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.imgBtn_back)
    public ImageView imgBtnBack;
    @BindView(R.id.iv_parallax)
    public ImageView ivParallax;
    @BindView(R.id.iv_equity)
    public ImageView ivEquity;
    @BindView(R.id.banner)
    public ImageView banner;
    @BindView(R.id.iv_title)
    public ImageView ivTitle;
    @BindView(R.id.ll_title)
    public LinearLayout llTitle;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public AutoHeightViewPager2 bottomPager;
    @BindView(R.id.go_top)
    public ImageView goTop;
    @BindView(R.id.nsv_view)
    public NestedScrollView nsvView;
    @BindView(R.id.tv_select)
    public TextView tvSelect;

    private int tabIndex = 0;
    /**
     * Read from the "type" extra, with -1 as the default. It picks the title and, when the bag
     * must be fetched, the bag to bind; -1 matches none of the titled types.
     */
    private int giftType = -1;
    /**
     * Stays false when there is no version config. It only changes the equity image of a type 3
     * bag.
     */
    private boolean androidReviewing;
    /**
     * Indexed by bag type minus one, so type 1 uses index 0 and type 3 uses index 2.
     */
    private int[] tabIcons = {R.mipmap.icon_ht_libao_tp2, R.mipmap.icon_ht_libao_yp2, R.mipmap.icon_ht_libao_jp2};
    private List<GiftBagInfo> giftBagList = new ArrayList<>();
    private GiftBagInfo giftBagInfo;
    /**
     * Must stay the same length and order as goodsVOList: the adapter takes its page count from
     * this list but builds each page from goodsVOList at the same index.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private List<GiftBagVOInfo> goodsVOList = new ArrayList<>();
    /**
     * Shared by every poll in requestPayResult. Polling stops scheduling new requests once it
     * reaches 6.
     */
    private int retryCount = 0;
    // 0: 未支付
    // 1: 已收到支付结果，待确认
    // 2: 支付已确认
    private int payStatus = 0;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_partner3;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Enlarges the back button's touch area to 44 by 50 dp.
        DisplayUtils.setViewSize(imgBtnBack, DisplayUtils.dp2px(this, 44.0f), DisplayUtils.dp2px(this, 50.0f));
        giftType = getIntent().getIntExtra("type", -1);
        if (UserManager.getVersionConfig() != null) {
            androidReviewing = UserManager.getVersionConfig().getAndroidVersionReviewStatus();
        }
        if (giftType == 1) {
            tvTitle.setText("铜牌礼包");
        } else if (giftType == 2) {
            tvTitle.setText("银牌礼包");
        } else if (giftType == 3) {
            tvTitle.setText("金牌礼包");
        }

        // A bag passed by the caller is used as is; only when it is absent is the list fetched and
        // matched against giftType.
        giftBagInfo = (GiftBagInfo) getIntent().getSerializableExtra("giftBagInfo");
        if (giftBagInfo == null) {
            loadGiftBags();
        } else {
            bindGiftBag();
        }

        // The go-top button starts hidden and only appears once the content has scrolled more than
        // 1000 px down.
        goTop.setVisibility(View.GONE);
        goTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothScrollContent(0);
            }
        });
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 1000) {
                    goTop.setVisibility(View.VISIBLE);
                } else {
                    goTop.setVisibility(View.GONE);
                }
            }
        });

    }

    @SuppressLint("AutoDispose")
    private void loadGiftBags() {
        RequestBaseBean requestBaseBean = new RequestBaseBean();
        // AutoDispose ties the subscription to this activity's lifecycle, so it is disposed at the
        // matching end event and the callbacks below no longer run after that.
        ApiClient.getInstance().getApiService().getGiftBagList(requestBaseBean).compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<GiftBagInfo>>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(List<GiftBagInfo> resultList) {
                        // A null list keeps the previous giftBagList, and nothing is bound.
                        if (resultList != null) {
                            giftBagList = resultList;
                            selectGiftBagByType();
                        }
                    }
                });
    }

    /**
     * Creates one tab per goods item and records each name in tabTitles. It then attaches the
     * pager adapter and styled custom tab views, and listens for selection changes.
     */
    private void setupTabs() {
        TabLayout.Tab tab;
        for (GiftBagVOInfo info : goodsVOList) {
            tab = tabLayout.newTab().setText(info.getName());
            tabLayout.addTab(tab);
            tabTitles.add(info.getName());
        }

        final MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        bottomPager.setAdapter(adapter);
        // The limit equals the page count, so every page stays created. For example, with 3 items
        // all 3 fragments are kept alive.
        bottomPager.setOffscreenPageLimit(tabTitles.size());
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which is why the
        // custom views are applied only after this call.
        tabLayout.setupWithViewPager(bottomPager);

        // The first tab gets the selected style by hand, because the selection listener is
        // attached only after this loop.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tabItem = tabLayout.getTabAt(i);
            if (tabItem != null) {
                tabItem.setCustomView(R.layout.layout_common_tab_bg3);
                TextView bottomTabText = tabItem.getCustomView().findViewById(R.id.tab_item_tv);
                bottomTabText.setText(tabTitles.get(i));
                if (i == 0) {
                    bottomTabText.setTextColor(ContextCompat.getColor(PartnerCenterActivity3.this, R.color.color_white));
                    bottomTabText.setBackground(ContextCompat.getDrawable(PartnerCenterActivity3.this, R.drawable.shape_main_color_round_4dp_bg));
                    bottomTabText.getPaint().setFakeBoldText(true);
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView bottomTabText = customView.findViewById(R.id.tab_item_tv);
                    bottomTabText.setTextColor(ContextCompat.getColor(PartnerCenterActivity3.this, R.color.color_white));
                    bottomTabText.setBackground(ContextCompat.getDrawable(PartnerCenterActivity3.this, R.drawable.shape_main_color_round_4dp_bg));
                    bottomTabText.getPaint().setFakeBoldText(true);
                }
                // The pager height is updated to fit the new page before switching to it, and the
                // switch is made without animation.
                bottomPager.updateHeight(tab.getPosition());
                bottomPager.setCurrentItem(tab.getPosition(), false);
                tabIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView bottomTabText = customView.findViewById(R.id.tab_item_tv);
                    bottomTabText.setTextColor(ContextCompat.getColor(PartnerCenterActivity3.this, R.color.color_303133));
                    bottomTabText.setBackground(null);
                    bottomTabText.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Sizes the pager for page 0, which is shown first.
        bottomPager.updateHeight(0);
    }

    /**
     * Shows a tip dialog with a fixed title and message and no callback; it tells the user the
     * one-time purchase is used up.
     */
    private void showCannotBuyDialog() {
        AppListChecker appListChecker = new AppListChecker();
        appListChecker.showTipDialog(this, "无法购买", "礼包只有一次购买机会，无法补差价升级", null);

    }

    /**
     * Both coordinates are set to top, so a call with 0 scrolls back to the very top.
     */
    private void smoothScrollContent(int top) {
        nsvView.fling(top);
        nsvView.smoothScrollTo(top, top);
    }

    /**
     * Types other than 1 to 3 leave the layout's default images. A null or empty goods list skips
     * setupTabs, so no adapter is ever attached.
     */
    private void bindGiftBag() {
        if (giftBagInfo != null) {
            llTitle.setVisibility(View.VISIBLE);
            if (giftBagInfo.getType() == 1) {
                banner.setImageResource(R.mipmap.icon_ht_banner_tp);
                ivEquity.setImageResource(R.mipmap.icon_ht_quanyi_tp);
                ivParallax.setImageResource(R.mipmap.icon_ht_partner_tp_bg);
            } else if (giftBagInfo.getType() == 2) {
                banner.setImageResource(R.mipmap.icon_ht_banner_yp);
                ivEquity.setImageResource(R.mipmap.icon_ht_quanyi_yp);
                ivParallax.setImageResource(R.mipmap.icon_ht_partner_yp_bg);
            } else if (giftBagInfo.getType() == 3) {
                banner.setImageResource(R.mipmap.icon_ht_banner_jp);
                ivParallax.setImageResource(R.mipmap.icon_ht_partner_jp_bg);
                // While the Android build is under review, a gold bag shows a different equity
                // image.
                if (androidReviewing) {
                    ivEquity.setImageResource(R.mipmap.icon_ht_quanyi_jp2);
                } else {
                    ivEquity.setImageResource(R.mipmap.icon_ht_quanyi_jp);
                }
            }

            goodsVOList = giftBagInfo.getGiftPackGoodsVOList();
            if (goodsVOList != null && goodsVOList.size() > 0) {
                // The count is turned into a Chinese numeral and a suffix is added; with 3 goods
                // the label is the numeral for three followed by that suffix.
                tvSelect.setText(NumberFormatUtils.toChineseNumber(goodsVOList.size()) + "选一");
                if (giftBagInfo.getType() == 1) {
                    ivTitle.setImageResource(tabIcons[0]);
                } else if (giftBagInfo.getType() == 2) {
                    ivTitle.setImageResource(tabIcons[1]);
                } else if (giftBagInfo.getType() == 3) {
                    ivTitle.setImageResource(tabIcons[2]);
                }
                setupTabs();
            }
        }
    }

    /**
     * Binds the first bag whose type equals giftType. If none matches, no bag is shown.
     */
    private void selectGiftBagByType() {
        if (giftBagList != null && giftBagList.size() > 0) {
            for (int i = 0; i < giftBagList.size(); i++) {
                if (giftBagList.get(i).getType() == giftType) {
                    giftBagInfo = giftBagList.get(i);
                    bindGiftBag();
                    break;
                }
            }
        }
    }

    @OnClick({R.id.imgBtn_back, R.id.tv_submit, R.id.txt_right})
    public void onViewClicked(View v) {
        // Repeated taps on the same view id within the fast-click window are ignored.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.imgBtn_back:
                finish();
                break;
            case R.id.txt_right:
                // The rules page opens only when app data is loaded and partnerUrl is not empty.
                if (UserManager.getAppData() != null && !TextUtils.isEmpty(UserManager.getAppData().partnerUrl)) {
                    ShowWebActivity.open(this, UserManager.getAppData().partnerUrl, "规则");
                }
                break;
            case R.id.tv_submit:
                if (LoginManager.getInstance().isLoggedIn()) {
                    // Only when no payment has been seen is app data refreshed, so the decision
                    // uses the current purchase count. Status 1 or 2 goes straight to the
                    // cannot-buy dialog.
                    if (payStatus == 0) {
                        UserManager.refreshAppData(new ApiCallback.ResultCallback<AppDataResponse>() {
                            @Override
                            public void onResult(AppDataResponse result) {
                                if (result != null) {
                                    // A count of 0 means a purchase is still allowed. A type 3 bag
                                    // then shows nothing, and a null refresh result shows nothing
                                    // either.
                                    if (result.giftPackBuyNumber == 0) {
                                        if (giftBagInfo != null && giftBagInfo.getType() != 3) {
                                            showGiftDialog();
                                        }
                                    } else {
                                        showCannotBuyDialog();
                                    }
                                }
                            }
                        });
                    } else {
                        showCannotBuyDialog();
                    }
                } else {
                    LoginManager.getInstance().toLogin(false, 1);
                }
                break;
        }
    }

    /**
     * Picks the dialog background by bag type; any type other than 1 or 2 leaves the resource id
     * at 0.
     */
    private void showGiftDialog() {
        int leverBgResId = 0;
        if (giftBagInfo.getType() == 1) {
            leverBgResId = R.mipmap.icon_ht_dialog_tp_bg;
        } else if (giftBagInfo.getType() == 2) {
            leverBgResId = R.mipmap.icon_ht_dialog_yp_bg;
        }
        DialogHelper helper = new DialogHelper();
        helper.showPictureDialog(this, "", leverBgResId, new DialogHelper.IntCallback() {
            @Override
            public void onResult(int result) {
            }
        });
    }

    /**
     * Polls the order behind a reported payment. Status 1 counts as confirmed; a failure or any
     * other status schedules another call one second later while retryCount is below 6, then
     * increments it. Starting from 0, that is the first request plus up to 6 retries, so 7
     * requests in all.
     */
    @SuppressLint("AutoDispose")
    public void requestPayResult(final String orderNo) {
        PayResultRequest requestModel = new PayResultRequest();
        requestModel.orderNo = orderNo;
        ApiClient.getInstance().getApiService().getOrderInfo(requestModel).compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<OrderCreateResponse>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        if (retryCount < 6) {
                            HuaTaoApplication.helper.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestPayResult(orderNo);
                                }
                            }, 1000L);
                        }
                        retryCount++;
                    }

                    @Override
                    public void onSuccess(OrderCreateResponse response) {
                        if (response.getStatus() == 1) {
                            // Marks payment as confirmed, which also stops onDestroy from running
                            // its own refresh.
                            payStatus = 2;
                            UserManager.refreshUserInfo(new ApiCallback.ResultCallback<UserInfo>() {
                                @Override
                                public void onResult(UserInfo result) {
                                    // Broadcasts UserRefreshEvent(0) after the user info refresh,
                                    // so listeners reload the new user state.
                                    EventBus.getDefault().post(new UserRefreshEvent(0));
                                }
                            });
                            // Refreshes app data, including the purchase count, without a
                            // callback.
                            UserManager.refreshAppData(null);
                        } else {
                            if (retryCount < 6) {
                                HuaTaoApplication.helper.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestPayResult(orderNo);
                                    }
                                }, 1000L);
                            }
                            retryCount++;
                        }

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mallPayResult(PayResultEvent event) {
        if (event != null) {
            payStatus = 1;
            requestPayResult(event.orderNo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Status 1 means the payment was reported but polling never confirmed it before the screen
        // closed, so user info and app data are still refreshed.
        if (payStatus == 1) {
            UserManager.refreshUserInfo(new ApiCallback.ResultCallback<UserInfo>() {
                @Override
                public void onResult(UserInfo result) {
                    EventBus.getDefault().post(new UserRefreshEvent(0));
                }
            });
            UserManager.refreshAppData(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onResume call so the analytics agent can track time spent on this page.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Switches the status bar to dark icons (the 0.2 alpha darkens the bar where that is not
        // supported) and lets statusBar take up the status bar height.
        immersionBar.statusBarDarkFont(true, 0.2f)
                .titleBar(statusBar)
                .init();
        MobclickAgent.onResume(this);
    }

    /**
     * Backs the bottom pager. Its page count comes from tabTitles and each page from goodsVOList,
     * so both lists must line up.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int p) {
            // The fragment gets its position, its goods item and the pager, which gives it a way
            // back to the pager.
            return ImgDetailListFragment.newInstance(p, goodsVOList.get(p), bottomPager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            GiftBagVOInfo info = goodsVOList.get(position);
            // The superclass may return a restored fragment instead of calling getItem, so its
            // arguments are updated with the current item every time.
            ImgDetailListFragment fragment = (ImgDetailListFragment) super.instantiateItem(container, position);
            fragment.updateArguments(position, info);
            return fragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager recreate every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }

    /**
     * Starts this page with a bag type and an optional bag; passing a null bag makes the page
     * fetch the list and pick the bag by type.
     */
    public static void openGiftBag(Activity activity, int type, GiftBagInfo giftBagInfo) {
        Intent intent = new Intent(activity, PartnerCenterActivity3.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("giftBagInfo", giftBagInfo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
