/*
 * Shows the partner gift-bag page: it loads the gift-bag list, then fills a top banner and a
 * bottom pager whose pages match the list one-to-one, keeping both in step through selectedIndex.
 * The buy button checks fresh app data for an earlier purchase before ordering the goods chosen in
 * the current fragment. A payment-result event sets payState to 1 and starts status polling
 * through requestPayResult and OrderCreateCallback, which counts attempts in retryCount and sets
 * payState to 2 once the order is confirmed. The static helpers give those callbacks and the
 * anonymous listeners access to private state.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.activity.ShowWebActivity;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.home.adapter.PartnersBannerAdapter;
import com.app.huataolife.home.fragment.PartnerCenterFragment;
import com.app.huataolife.pojo.ht.GiftBagInfo;
import com.app.huataolife.pojo.ht.request.PayResultRequest;
import com.app.huataolife.pojo.old.AppDataResponse;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.AutoHeightViewPager2;
import com.umeng.analytics.MobclickAgent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import lib.app.core.UserManager;
import app.ui.AppListChecker;
import com.app.core.event.PayResultEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.net.ApiCallback;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartnerCenterActivity2 extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.imgBtn_back)
    public ImageView imgBtnBack;
    @BindView(R.id.iv_parallax)
    public ImageView ivParallax;
    @BindView(R.id.iv_equity)
    public ImageView ivEquity;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.bottomPager)
    public AutoHeightViewPager2 bottomPager;
    @BindView(R.id.go_top)
    public ImageView goTop;
    @BindView(R.id.nsv_view)
    public NestedScrollView nsvView;

    /**
     * Index into the selected gift bag's goods list, taken from the fragment's tab selection just
     * before ordering.
     */
    private int currentIndex = 0;
    private PartnersBannerAdapter bannerAdapter;
    /**
     * Position shared by banner and pager; it also picks which benefits URL the rule button opens.
     */
    private int selectedIndex = 0;
    /**
     * Launch extra "position", or -1 when absent; the banner uses it as is and the pager uses it
     * minus one.
     */
    private int initialPosition = -1;
    /**
     * Replaced wholesale when the list request succeeds; fragments must match this list in size
     * and order because the pager adapter reads both by the same index.
     */
    private List<GiftBagInfo> giftBags = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Page count and titles come from giftBags, and page fragments come from the prebuilt
     * fragments list.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return giftBags.get(position).getName();
        }


        @Override
        public int getCount() {
            return giftBags.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The state adapter may return a fragment restored from saved state instead of calling
         * getItem, so the position and gift bag are pushed into it again on every instantiation.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GiftBagInfo item = giftBags.get(position);
            PartnerCenterFragment f = (PartnerCenterFragment) super.instantiateItem(container, position);
            f.updateArguments(position, item);
            return f;
        }

        /**
         * Reporting every page as changed makes notifyDataSetChanged rebuild all pages, which
         * re-runs instantiateItem and its argument update.
         */
        @Override
        public int getItemPosition(Object object) {
            //会导致刷新一次
            return POSITION_NONE;
        }
    }

    /**
     * Delivered on the main thread. A non-null event marks the payment as pending, which also
     * makes the buy button show the cannot-buy dialog, and then starts polling that order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mallPayResult(PayResultEvent event) {
        if (event != null) {
            payState = 1;
            requestPayResult(event.orderNo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // State 1 means a payment event arrived but the order never came back with status 1, so
        // user and app data are refreshed here; a confirmed order was already refreshed by
        // OrderCreateCallback.
        if (payState == 1) {
            UserManager.refreshUserInfo(null);
            UserManager.refreshAppData(null);
        }
    }

    /**
     * The static accessors from here on let callbacks outside this class reach private members;
     * the setters return the value they stored.
     */
    public static void scrollToTop(PartnerCenterActivity2 partnerCenterActivity2, int i) {
        partnerCenterActivity2.flingScrollTo(i);
    }

    public static String getLogTag(PartnerCenterActivity2 partnerCenterActivity2) {
        return partnerCenterActivity2.tag;
    }

    public static int setPayState(PartnerCenterActivity2 partnerCenterActivity2, int i) {
        partnerCenterActivity2.payState = i;
        return i;
    }

    public static List getGiftBags(PartnerCenterActivity2 partnerCenterActivity2) {
        return partnerCenterActivity2.giftBags;
    }

    public static List setGiftBags(PartnerCenterActivity2 partnerCenterActivity2, List list) {
        partnerCenterActivity2.giftBags = list;
        return list;
    }

    public static void onGiftBagsLoaded(PartnerCenterActivity2 partnerCenterActivity2) {
        partnerCenterActivity2.setupViews();
    }

    public static List getFragments(PartnerCenterActivity2 partnerCenterActivity2) {
        return partnerCenterActivity2.fragments;
    }

    public static int getSelectedIndex(PartnerCenterActivity2 partnerCenterActivity2) {
        return partnerCenterActivity2.selectedIndex;
    }

    public static int setSelectedIndex(PartnerCenterActivity2 partnerCenterActivity2, int i) {
        partnerCenterActivity2.selectedIndex = i;
        return i;
    }

    public static void applyTypeStyleOf(PartnerCenterActivity2 partnerCenterActivity2, int i) {
        partnerCenterActivity2.applyTypeStyle(i);
    }

    public static int setCurrentIndex(PartnerCenterActivity2 partnerCenterActivity2, int i) {
        partnerCenterActivity2.currentIndex = i;
        return i;
    }

    public static void showRepurchaseDialog(PartnerCenterActivity2 partnerCenterActivity2) {
        partnerCenterActivity2.showCannotBuyDialog();
    }

    public static int getRetryCount(PartnerCenterActivity2 partnerCenterActivity2) {
        return partnerCenterActivity2.retryCount;
    }

    /**
     * Post-increment: it returns the count before the rise, so 5 is returned and the field becomes
     * 6.
     */
    public static int incrementRetryCount(PartnerCenterActivity2 partnerCenterActivity2) {
        return partnerCenterActivity2.retryCount++;
    }

    @SuppressLint("AutoDispose")
    private void requestGiftBags() {
        RequestBaseBean request = new RequestBaseBean();
        ApiClient.getInstance().getApiService().getGiftBagList(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<GiftBagInfo>>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        LogUtils.e(tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(List<GiftBagInfo> response) {
                        if (response != null) {
                            giftBags = response;
                            setupViews();
                        }
                    }
                });
    }

    /**
     * Shown when app data reports an earlier gift-pack purchase, and when a payment on this page
     * is pending or confirmed.
     */
    private void showCannotBuyDialog() {
        new AppListChecker().show(this, "无法购买", "礼包只有一次购买机会，无法补差价升级", null);
    }

    /**
     * The same value serves as the fling velocity and as both the x and y targets; the back-to-top
     * button passes 0, which scrolls to the top-left corner.
     */
    private void flingScrollTo(int i) {
        nsvView.fling(i);
        nsvView.smoothScrollTo(i, i);
    }


    /**
     * Types 1, 2 and 3 each pick their own header background; any other type leaves the button
     * text and image as they were.
     */
    private void applyTypeStyle(int type) {
        if (type == 1) {
            tvSubmit.setText("立即购买");
            ivParallax.setImageResource(R.mipmap.icon_ht_partner_tp_bg);
        } else if (type == 2) {
            tvSubmit.setText("立即购买");
            ivParallax.setImageResource(R.mipmap.icon_ht_partner_yp_bg);
        } else if (type == 3) {
            tvSubmit.setText("立即购买");
            ivParallax.setImageResource(R.mipmap.icon_ht_partner_jp_bg);
        }
    }

    /**
     * Counts order-status queries that failed or returned a status other than 1;
     * OrderCreateCallback schedules another only while this is below 6.
     */
    private int retryCount = 0;
    /**
     * 0 before any payment, 1 once a payment-result event arrives, 2 once the order status comes
     * back as 1.
     */
    private int payState = 0;

    /**
     * Does nothing on a null or empty list, so the banner and fragments are built only once data
     * exists; the header starts with the first bag's type.
     */
    private void setupViews() {
        if (giftBags != null && giftBags.size() > 0) {
            applyTypeStyle(giftBags.get(0).getType());
            initBanner();
            initFragments();
        }
    }

    //启动活动传入一个整型数据
    public static void start(Activity activity, int position) {
        // The extra is read back in initView under the same "position" key, with -1 as the
        // default.
        Intent intent = new Intent(activity, PartnerCenterActivity2.class);

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_partner2;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Sizes the back button to 44 by 50 dp, converted to pixels for this screen.
        DisplayUtils.setSize(imgBtnBack, DisplayUtils.dp2px(this, 44.0f), DisplayUtils.dp2px(this, 50.0f));

        initialPosition = getIntent().getIntExtra("position", -1);

        // Views that depend on gift bags are built later, in setupViews, once this request
        // succeeds.
        requestGiftBags();

        goTop.setVisibility(View.GONE);
        goTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop(PartnerCenterActivity2.this, 0);
            }
        });
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Shows the back-to-top button only past 1000 px of vertical scroll; exactly 1000
                // still hides it.
                if (scrollY > 1000) {
                    goTop.setVisibility(View.VISIBLE);
                } else {
                    goTop.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.tv_submit, R.id.imgBtn_back, R.id.txt_right, R.id.tv_rule})
    public void onViewClicked(View view) {
        // Taps that ClickUtils reports as too fast for this view id are ignored.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.imgBtn_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            // Buying proceeds only while no payment on this page is pending or confirmed.
            if (payState == 0) {
                // Fresh app data is fetched first so the purchase check uses the latest
                // giftPackBuyNumber; a null result does nothing.
                UserManager.refreshAppData(new ApiCallback.ResultCallback<AppDataResponse>() {
                    @Override
                    public void onResult(AppDataResponse data) {
                        if (data != null) {
                            // Any non-zero purchase count blocks buying and shows the repurchase
                            // dialog instead.
                            if (data.giftPackBuyNumber != 0) {
                                showRepurchaseDialog(PartnerCenterActivity2.this);
                            } else {
                                if (getGiftBags(PartnerCenterActivity2.this) == null || getGiftBags(PartnerCenterActivity2.this).size() <= 0) {
                                    return;
                                }
                                GiftBagInfo giftBagInfo = (GiftBagInfo) getGiftBags(PartnerCenterActivity2.this).get(getSelectedIndex(PartnerCenterActivity2.this));

                                // The fragment at the same index reports which goods tab is
                                // selected, and that tab picks the entry passed to orderGoods. For
                                // example, selectedIndex 1 and tab 2 order the third goods entry
                                // of the second bag.
                                PartnerCenterFragment partnerCenterFragment = (PartnerCenterFragment) getFragments(PartnerCenterActivity2.this).get(getSelectedIndex(PartnerCenterActivity2.this));
                                setCurrentIndex(PartnerCenterActivity2.this, partnerCenterFragment.getTabSelection(getSelectedIndex(PartnerCenterActivity2.this)));
                                PartnerCenterActivity.orderGoods(PartnerCenterActivity2.this, giftBagInfo.getGiftPackGoodsVOList().get(currentIndex));
                            }
                        }
                    }
                });
            } else {
                showCannotBuyDialog();
            }
        } else if (id == R.id.txt_right) {//规则
            if (UserManager.getAppData() != null && !TextUtils.isEmpty(UserManager.getAppData().partnerUrl)) {
                ShowWebActivity.start(this, UserManager.getAppData().partnerUrl, "规则");
            }
        } else if (id == R.id.tv_rule) {//权益介绍
            // Indexes 0, 1 and 2 open the bronze, silver and gold benefits pages; any other index,
            // or a missing URL, does nothing.
            if (selectedIndex == 0) {
                if (UserManager.getAppData() != null && !TextUtils.isEmpty(UserManager.getAppData().bronzePartnerUrl)) {
                    ShowWebActivity.start(this, UserManager.getAppData().bronzePartnerUrl, "权益介绍");
                }
            } else if (selectedIndex == 1) {
                if (UserManager.getAppData() != null && !TextUtils.isEmpty(UserManager.getAppData().silverPartnerUrl)) {
                    ShowWebActivity.start(this, UserManager.getAppData().silverPartnerUrl, "权益介绍");
                }
            } else if (selectedIndex == 2) {
                if (UserManager.getAppData() != null && !TextUtils.isEmpty(UserManager.getAppData().goldPartnerUrl)) {
                    ShowWebActivity.start(this, UserManager.getAppData().goldPartnerUrl, "权益介绍");
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies dark status-bar text and fits the statusBar view under the system status bar
        // each time the page resumes.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBar(statusBar).init();
        // Paired with MobclickAgent.onPause so Umeng can measure time on this page.
        MobclickAgent.onResume(this);
    }

    @SuppressLint("AutoDispose")
    public void requestPayResult(String orderNo) {
        PayResultRequest request = new PayResultRequest();
        request.orderNo = orderNo;
        ApiClient.getInstance().getApiService().getOrderInfo(request).compose(RxSchedulers.applySchedulers()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new OrderCreateCallback(this, false, orderNo));
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initFragments() {
        // Fragment i is built from gift bag i, matching the index the adapter uses for both lists.
        for (int i = 0; i < giftBags.size(); i++) {
            PartnerCenterFragment fragment = PartnerCenterFragment.newInstance(i, giftBags.get(i), bottomPager);
            fragments.add(fragment);
        }

        MyFragmentPagerAdapter mFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        bottomPager.setAdapter(mFragmentPagerAdapter);
        // The limit equals the page count, so every page stays alive once created.
        bottomPager.setOffscreenPageLimit(giftBags.size());

        // The pager page is one less than the launch value, so 3 selects page 2; launch values 0
        // and -1 leave the pager on its first page.
        if (initialPosition != -1) {
            if (initialPosition - 1 >= 0) {
                bottomPager.resetHeight(initialPosition - 1);
                bottomPager.setCurrentItem(initialPosition - 1);
            }
        }
    }

    public void initBanner() {
        // The adapter is created only once; later calls do nothing, so the banner keeps the list
        // it was first given.
        if (bannerAdapter == null) {
            bannerAdapter = new PartnersBannerAdapter(this, giftBags);
            if (banner != null) {
                banner.setAdapter(bannerAdapter);
                banner.setBannerGalleryEffect(10, 10)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int position) {

                            }
                        })
                        .addOnPageChangeListener(new OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Banner selection drives the pager: it stores the shared index,
                                // jumps the pager there without animation, resizes the pager for
                                // that page and restyles the header from that bag's type.
                                setSelectedIndex(PartnerCenterActivity2.this, position);
                                if (getGiftBags(PartnerCenterActivity2.this).size() > 0) {
                                    bottomPager.setCurrentItem(getSelectedIndex(PartnerCenterActivity2.this), false);
                                }

                                //底部显示列表，在导航改变
                                bottomPager.resetHeight(position);
                                applyTypeStyle(((GiftBagInfo) getGiftBags(PartnerCenterActivity2.this).get(position)).getType());
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                // Unlike the pager, the banner receives the launch value without subtracting one.
                if (initialPosition != -1) {
                    banner.setCurrentItem(initialPosition);
                }
            }
        }
    }
}
