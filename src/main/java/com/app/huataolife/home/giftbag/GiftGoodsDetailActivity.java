/*
 * Displays one gift-bag product. initData reads the itemId extra, sizes the title fade range, then
 * requests the product, and the result fills the banner, price texts and detail images. The buy
 * button opens order confirmation only for a logged-in user whose payState is 0 and whose
 * refreshed app data shows no earlier gift-pack purchase. A PayResultEvent sets payState to 1 and
 * starts polling the order through PayResultObserver, which reads and updates retryCount and
 * payState through the package-private accessors here. If payState is still 1 when the activity is
 * destroyed, user info and app data are refreshed anyway.
 */
package com.app.huataolife.home.giftbag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.activity.ImagePagerActivity;
import com.app.huataolife.adapter.CommonGoodsBannerAdapter;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.dialog.GiftGoodsShareDialogFragment;
import com.app.huataolife.pojo.ht.GiftBagGoodsInfo;
import com.app.huataolife.pojo.ht.PicDetailInfo;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.GiftGoodsDetailRequest;
import com.app.huataolife.pojo.ht.request.PayResultRequest;
import com.app.huataolife.pojo.old.AppDataResponse;
import com.app.huataolife.pojo.old.CommonBannerEntity;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import lib.app.core.util.AppHelper;
import shared.app.core.util.ImageListUtils;
import lib.app.core.util.net.ApiCallback;
import app.redpacket.LoginManager;
import lib.app.core.TaskScheduler;
import lib.app.core.UserManager;
import app.ui.AppListChecker;
import app.ui.DialogHelper;
import com.app.core.event.PayResultEvent;
import shared.app.core.event.UserRefreshEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼包商品详情页
 */
public class GiftGoodsDetailActivity extends BaseActivity {
    @BindView(R.id.srl_view)
    public SwipeRefreshLayout srl_view;
    @BindView(R.id.nsv_view)
    public NestedScrollView nsv_view;
    @BindView(R.id.re_tab)
    public RelativeLayout re_tab;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.view_bar)
    public View view_bar;
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.ll_no_content)
    public RelativeLayout ll_no_content;
    @BindView(R.id.imgList)
    public LinearLayout imgList;

    /**
     * Product id read from the "itemId" extra and sent as goodId on each detail request; it stays
     * 0 when the intent carries no extras.
     */
    private long itemId;
    /**
     * Last non-null detail response, set by bindGoodsInfo and null until a request succeeds; the
     * share dialog and order confirmation screen are given this object.
     */
    private GiftBagGoodsInfo goodsInfo;
    private CommonGoodsBannerAdapter bannerAdapter;
    /**
     * Backs both the banner and the "n/total" indicator; setupBanner only appends to it, so
     * initData clears it before issuing the request.
     */
    private List<CommonBannerEntity> bannerList = new ArrayList<>();
    @BindView(R.id.roll_view_pager)
    public Banner mRollViewPager;
    @BindView(R.id.tv_indicator)
    public TextView tvIndicator;
    @BindView(R.id.tv_tag)
    public TextView tv_tag;
    @BindView(R.id.tv_original)
    public TextView tv_original;
    @BindView(R.id.tv_old_price)
    public TextView tv_old_price;
    @BindView(R.id.tv_buy_num)
    public TextView tv_buy_num;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    @BindView(R.id.tv_buy)
    public TextView tv_buy;
    /**
     * Scroll distance in pixels over which the title bar fades in; initData replaces the starting
     * 855 with the screen width minus the title height.
     */
    private float scrollThreshold = 855;
    /**
     * Starts false and is only ever cleared. The full-opacity branch below runs while it is
     * false.
     */
    private boolean titleOpaque = false;
    /**
     * Pay-result polls that failed or returned an unpaid status; PayResultObserver stops
     * scheduling retries once this reaches 6, and because it is only ever incremented, that budget
     * covers the whole activity instance.
     */
    private int retryCount = 0;
    /**
     * mallPayResult sets this to 1 and PayResultObserver sets it to 2; any value other than 0
     * makes the buy button show the cannot-buy dialog.
     */
    private int payState = 0;//0-未支付，1-支付中，2-支付完成
    private int topInset;
    private int titleHeight;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_gift_goods_detail;
    }

    /**
     * Installs the scroll listener that fades the title bar; the listener reads scrollThreshold on
     * every event, so initData sets that field before calling this.
     */
    private void initView() {
        srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        // The status-bar placeholder starts fully transparent, so it does not cover the banner at
        // the top of the page.
        view_bar.setAlpha(0.0f);
        nsv_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleAlpha(scrollY);
                onScrollPosition(scrollY);
            }

            // Works in three bands: below 5 px the tab is hidden, below scrollThreshold both views
            // take an alpha proportional to the scroll, and at or past the threshold both are made
            // opaque on white.
            private void updateTitleAlpha(int scrollY) {
                float fadeInEndScrollY = scrollThreshold;

                // Example: with a 1080 px wide screen and a 150 px title, scrollThreshold is 930,
                // so scrollY 465 gives alpha 0.5; the value is applied only while scrollY is below
                // the threshold, so it stays under 1.
                float alpha = scrollY / fadeInEndScrollY;

                if (scrollThreshold > scrollY) {
                    // Near the top the tab is set to GONE as well as transparent, so it takes no
                    // space and receives no touches over the banner.
                    if (scrollY < 5) {
                        re_tab.setVisibility(View.GONE);
                        re_tab.setAlpha(0f);
                        view_bar.setAlpha(0f);
                        re_tab.setBackgroundColor(ContextCompat.getColor(GiftGoodsDetailActivity.this, R.color.color_white));
                        view_bar.setBackgroundColor(ContextCompat.getColor(GiftGoodsDetailActivity.this, R.color.color_white));
                    } else {
                        if (re_tab.getVisibility() == View.GONE) {
                            re_tab.setVisibility(View.VISIBLE);
                        }
                        re_tab.setAlpha(alpha);
                        view_bar.setAlpha(alpha);
                        titleOpaque = false;
                    }
                } else {
                    // The tab is made visible here too, because a fast scroll can jump straight
                    // from the hidden band past the threshold, for example from 0 to 2000.
                    if (re_tab.getVisibility() == View.GONE) {
                        re_tab.setVisibility(View.VISIBLE);
                    }
                    // Full opacity and white backgrounds are applied while titleOpaque is false.
                    if (!titleOpaque) {
                        re_tab.setAlpha(1f);
                        view_bar.setAlpha(1f);
                        re_tab.setBackgroundColor(ContextCompat.getColor(GiftGoodsDetailActivity.this, R.color.color_white));
                        view_bar.setBackgroundColor(ContextCompat.getColor(GiftGoodsDetailActivity.this, R.color.color_white));
                    }
                }
            }

            private void onScrollPosition(int scrollY) {
            }
        });
    }

    /**
     * Order matters here: itemId must be read before the request, and scrollThreshold must be
     * computed before initView installs the listener that reads it.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        readIntentArgs();
        srl_view.setEnableRefresh(false);
        int margin_small = getResources().getDimensionPixelSize(R.dimen.margin_small);
        titleHeight = getResources().getDimensionPixelSize(R.dimen.goods_detail_title_height);
        topInset = AppHelper.getStatusBarHeight() + margin_small;
        // Threshold is the display width minus the title height in pixels, for example 1080 - 150
        // = 930; adding 0f turns the int result into a float.
        scrollThreshold = getWindowManager().getDefaultDisplay().getWidth() - titleHeight + 0f;
        // Uses dark status-bar icons and lets ImmersionBar fit view_bar under the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBar(view_bar).init();

        initView();

        bannerList.clear();
        requestGoodsDetail();
    }

    private void readIntentArgs() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemId = bundle.getLong("itemId");
        }
    }

    /**
     * Loads the product for itemId; results arrive on the main thread, and AutoDispose disposes
     * the subscription with the activity lifecycle.
     */
    public void requestGoodsDetail() {
        GiftGoodsDetailRequest request = new GiftGoodsDetailRequest();
        request.goodId = itemId;

        ApiClient.getInstance().getApiService()
                .getGiftBagInfo(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<GiftBagGoodsInfo>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errorCode) {
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errorCode);
                        // On failure the content is swapped for the empty-state view, unless the
                        // activity is already finishing.
                        if (!isFinishing()) {
                            ll_no_content.setVisibility(View.VISIBLE);
                            ll_content.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(GiftBagGoodsInfo detailInfo) {
                        bindGoodsInfo(detailInfo);
                    }
                });
    }

    /**
     * Fills the page from one response; a null response returns early and leaves the current views
     * and goodsInfo unchanged.
     */
    @SuppressLint("SetTextI18n")
    private void bindGoodsInfo(GiftBagGoodsInfo detailInfo) {
        if (detailInfo == null)
            return;

        this.goodsInfo = detailInfo;

        setupBanner(detailInfo.getImage(), detailInfo.getImageList());
        title.setText(detailInfo.getName());

        tv_type.setText(detailInfo.getSubtitle());
        tv_original.setText(detailInfo.getPrice());
        tv_buy_num.setText(detailInfo.getSaleNum() + "人已买");
        tv_tag.setText("¥");
        // Detail images are added at once but revealed only after a 1000 ms delay; the delayed
        // task checks imgList for null before touching it.
        ImageListUtils.addImageViews(this, detailInfo.getDetailsImageList(), imgList);
        TaskScheduler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imgList != null) {
                    imgList.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);
    }

    /**
     * Builds banner entries from picList, skipping items with an empty image; it falls back to the
     * single mImage only when picList is null or empty. Duplicate URLs are then removed, keeping
     * the first occurrence. Example: URLs [a, b, a] become [a, b] and the indicator reads 1/2.
     * With nothing usable the list stays empty and the indicator text is left unchanged.
     */
    private void setupBanner(String mImage, List<PicDetailInfo> picList) {

        if (picList != null && picList.size() > 0) {
            for (int i = 0; i < picList.size(); i++) {
                String imgUrl = picList.get(i).getImage();
                if (!TextUtils.isEmpty(picList.get(i).getImage())) {
                    bannerList.add(new CommonBannerEntity(0, imgUrl));
                }
            }
        } else {
            if (!TextUtils.isEmpty(mImage)) {
                bannerList.add(new CommonBannerEntity(0, mImage));
            }
        }
        // De-duplication tracks the URLs already seen in a parallel list, so the order of first
        // appearance is kept; a single entry skips this step.
        if (bannerList != null && bannerList.size() > 1) {
            List<CommonBannerEntity> tempList = new ArrayList<>(bannerList.size());
            List<String> urls = new ArrayList<>(bannerList.size());
            for (CommonBannerEntity item : bannerList) {
                if (!urls.contains(item.getUrl())) {
                    urls.add(item.getUrl());
                    tempList.add(item);
                }
            }
            bannerList.clear();
            bannerList.addAll(tempList);

        }

        if (bannerList.size() != 0) {
            tvIndicator.setText("1" + "/" + bannerList.size());
        }
        // A tap opens a full-screen image pager over all banner URLs, starting at the tapped
        // position; each page change sets the indicator to position + 1 over the total.
        bannerAdapter = new CommonGoodsBannerAdapter(this, bannerList);
        mRollViewPager.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(bannerAdapter)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        ArrayList<String> urls = new ArrayList<>();
                        for (int i = 0; i < bannerList.size(); i++) {
                            urls.add(bannerList.get(i).getUrl());
                        }
                        ImagePagerActivity.start(GiftGoodsDetailActivity.this, urls, position);
                    }
                })
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        tvIndicator.setText((position + 1) + "/" + bannerList.size());
                    }

                    public void onPageScrollStateChanged(int state) {
                    }
                })
                .start();
    }

    /**
     * The context is cast to Activity, so any other kind of Context throws ClassCastException; the
     * id travels under the "itemId" key that readIntentArgs reads.
     */
    public static void start2(Context context, long goodsId) {
        Intent intent = new Intent((Activity) context, GiftGoodsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("itemId", goodsId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Picks the dialog background by product type (1 or 2; any other type leaves 0) and opens
     * order confirmation when the dialog reports result 1; it reads goodsInfo, so a product must
     * already be loaded.
     */
    private void showPurchaseDialog() {
        String title = "";
        int resid = 0;
        if (goodsInfo.getType() == 1) {
            resid = R.mipmap.icon_ht_dialog_tp_bg;
        } else if (goodsInfo.getType() == 2) {
            resid = R.mipmap.icon_ht_dialog_yp_bg;
        }

        new DialogHelper().showImageDialog(this, title, resid, new DialogHelper.IntCallback() {
            @Override
            public void onResult(int result) {
                if(result==1){
                    GiftOrderConfirmActivity.start(GiftGoodsDetailActivity.this,goodsInfo);

                }
            }
        });
    }

    /**
     * Shown when a gift pack was already bought, or when a payment for this page is in progress or
     * complete.
     */
    private void showCannotBuyDialog() {

        AppListChecker appListChecker=new AppListChecker();
        appListChecker.showTipDialog(this, "无法购买", "礼包只有一次购买机会，无法补差价升级", null);
    }

    private void flingScrollTo(int scrollY) {
        nsv_view.fling(scrollY);
        nsv_view.smoothScrollTo(scrollY, scrollY);
    }

    /**
     * Runs on the main thread for each PayResultEvent: it marks the payment as in progress and
     * starts polling the event's order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mallPayResult(PayResultEvent event) {
        if (event != null) {
            payState = 1;
            requestPayResult(event.orderNo);
        }
    }

    /**
     * Makes one query of the order status; PayResultObserver then either stops or schedules
     * another call of this method 1 s later.
     */
    @SuppressLint("AutoDispose")
    public void requestPayResult(String orderNo) {
        PayResultRequest request = new PayResultRequest();
        request.orderNo = orderNo;

        ApiClient.getInstance().getApiService()
                .getOrderInfo(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new PayResultObserver(this, false, orderNo));
    }

    /**
     * Accessors through which PayResultObserver reads and updates this activity's retry count and
     * pay state.
     */
    int getRetryCount() {
        return retryCount;
    }

    void incrementRetryCount() {
        retryCount++;
    }

    void setPayState(int payState) {
        this.payState = payState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // payState 1 means a payment was started but never seen as complete; user info is still
        // refreshed and UserRefreshEvent(0) posted, so subscribers reload the user data.
        if (payState == 1) {
            UserManager.refreshUserInfo(new ApiCallback.ResultCallback<UserInfo>() {
                @Override
                public void onResult(UserInfo userInfo) {
                    EventBus.getDefault().post(new UserRefreshEvent(0));
                }
            });
            UserManager.refreshAppData(null);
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
        MobclickAgent.onResume(this);
    }

    /**
     * One handler serves every listed button; the per-id fast-click filter drops repeated taps
     * before any branching.
     */
    @OnClick({R.id.btn_back, R.id.btn_title_back, R.id.tv_buy,
            R.id.iv_top_share, R.id.iv_share, R.id.iv_back})
    public void onViewClicked(View view) {

        int id = view.getId();
        if (FastClickFilter.isFastClick(id)) {
            return;
        }

        if (id == R.id.btn_back ||
                id == R.id.btn_title_back || id == com.wxcjym.R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_buy) {
            // A user who is not logged in is sent to login instead.
            if (LoginManager.getInstance().isLoggedIn()) {
                if (payState == 0) {
                    // Only when payState is 0: app data is refreshed first so giftPackBuyNumber is
                    // current. A count of 0 opens order confirmation, any other count shows the
                    // cannot-buy dialog, and a null response does nothing.
                    UserManager.refreshAppData(new ApiCallback.ResultCallback<AppDataResponse>() {
                        @Override
                        public void onResult(AppDataResponse appDataResponse) {
                            if (appDataResponse != null) {
                                if (appDataResponse.giftPackBuyNumber == 0) {
                                    GiftOrderConfirmActivity.start(GiftGoodsDetailActivity.this, goodsInfo);
                                    return;
                                }
                                showCannotBuyDialog();
                            }
                        }
                    });
                } else {
                    showCannotBuyDialog();
                }
            } else {
                LoginManager.getInstance().toLogin(false, 1);
            }
        } else if (id == R.id.iv_top_share || id == R.id.iv_share) {
            new GiftGoodsShareDialogFragment(goodsInfo).show(getSupportFragmentManager(), "GiftGoodsShareDialogFragment");
        }
    }
}
