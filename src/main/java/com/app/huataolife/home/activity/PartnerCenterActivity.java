/*
 * Loads the gift bag list once, gives it to both the row adapter and the banner, and then selects
 * the first bag. Swiping the banner calls selectBag, which records selectedIndex and redraws the
 * header and the image strip. The rule and submit taps read the bag at selectedIndex, so they act
 * on the page the banner last settled on. orderGoods is static and uses none of this screen's
 * state: it fetches one goods item's details and opens the confirmation on the activity passed in.
 */
package com.app.huataolife.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.utils.LogUtils;
import com.app.common.utils.ToastUtils;
import com.app.huataolife.R;
import com.app.huataolife.activity.ShowWebActivity;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.home.adapter.GiftBagShopAdapter;
import com.app.huataolife.home.adapter.PartnersBannerAdapter;
import com.app.huataolife.home.giftbag.GiftOrderConfirmActivity;
import com.app.huataolife.pojo.ht.GiftBagGoodsInfo;
import com.app.huataolife.pojo.ht.GiftBagInfo;
import com.app.huataolife.pojo.ht.GiftBagVOInfo;
import com.app.huataolife.pojo.ht.request.GiftGoodsDetailRequest;
import com.app.huataolife.pojo.old.AppDataResponse;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.XLinearLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import lib.app.core.UserManager;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.ImageLoader;

/**
 * 合伙人中心: the gift bags (bronze, silver, gold) in a banner, the selected one's header, equity
 * picture and main images, and every bag as a row with a buy button. A row's buy opens that bag
 * (PartnerCenterActivity3); submit opens the purchase pages at the selected bag's tier
 * (PartnerCenterActivity2), whose buy orders through {@link #orderGoods}. The views are bound by
 * PartnerCenterActivity_ViewBinding.
 */
public class PartnerCenterActivity extends BaseActivity {
    /**
     * initView and selectBag dereference these fields directly, so the binding must have filled
     * them before initView runs.
     */
    public View statusBar;
    public TextView tvSubmit;
    public Banner banner;
    public ImageView imgBtnBack;
    public ImageView ivParallax;
    public ImageView ivEquity;
    public RecyclerView rvGift;
    public ImageView txtTitle;
    public LinearLayout imgList;
    public LinearLayout llTitle;

    /**
     * The one list behind the rows, the banner and selectedIndex; selectBag sets selectedIndex
     * only after a bounds check against this list.
     */
    private final List<GiftBagInfo> giftBags = new ArrayList<>();
    private GiftBagShopAdapter giftAdapter;
    /**
     * Stays 0 until a bag is selected; the rule and submit taps also check that the list is not
     * empty before they read it.
     */
    private int selectedIndex = 0;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_partner_center;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Sets the back button to 44 by 50 dp, converted to pixels for this screen's density.
        DisplayUtils.setSize(imgBtnBack, DisplayUtils.dp2px(this, 44), DisplayUtils.dp2px(this, 50));
        giftAdapter = new GiftBagShopAdapter(this);
        // A row's buy opens that row's own bag, whatever the banner has selected.
        giftAdapter.setBuyListener((position, giftBagInfo) ->
                PartnerCenterActivity3.openGiftBag(this, giftBagInfo.getType(), giftBagInfo));
        rvGift.setLayoutManager(new XLinearLayoutManager(this));
        rvGift.setAdapter(giftAdapter);
        loadGiftBags();
    }

    @SuppressLint("AutoDispose")
    private void loadGiftBags() {
        ApiClient.getInstance().getApiService().getGiftBagList(new RequestBaseBean())
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<GiftBagInfo>>(false) {
                    @Override
                    public void onSuccess(List<GiftBagInfo> list) {
                        // A null or empty answer keeps whatever was shown before, including the
                        // previous selection.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        giftBags.clear();
                        giftBags.addAll(list);
                        giftAdapter.setData(giftBags);
                        initBanner();
                        // Draws the first bag right away instead of waiting for a page-change
                        // callback from the banner.
                        selectBag(0);
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showToast(errorMsg);
                    }
                });
    }

    private void initBanner() {
        // Each page change passes the banner position to selectBag, whose bounds check ignores any
        // position outside the list.
        banner.setAdapter(new PartnersBannerAdapter(this, giftBags))
                .setBannerGalleryEffect(10, 10)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        selectBag(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
    }

    /** Shows the header, equity picture and main images of the bag at that position. */
    private void selectBag(int position) {
        if (position < 0 || position >= giftBags.size()) {
            return;
        }
        selectedIndex = position;
        GiftBagInfo bag = giftBags.get(position);
        // A missing type counts as 0, which matches none of the three tiers. The header pictures
        // then keep what the previous bag set, while the image strip is still rebuilt.
        int type = bag.getType() == null ? 0 : bag.getType();
        llTitle.setVisibility(View.VISIBLE);
        if (type == 1) {
            ivParallax.setImageResource(R.mipmap.icon_ht_partner_tp_bg);
            ivEquity.setImageResource(R.mipmap.icon_ht_quanyi_tp);
            txtTitle.setImageResource(R.mipmap.icon_ht_libao_tp);
        } else if (type == 2) {
            ivParallax.setImageResource(R.mipmap.icon_ht_partner_yp_bg);
            ivEquity.setImageResource(R.mipmap.icon_ht_quanyi_yp);
            txtTitle.setImageResource(R.mipmap.icon_ht_libao_yp);
        } else if (type == 3) {
            ivParallax.setImageResource(R.mipmap.icon_ht_partner_jp_bg);
            ivEquity.setImageResource(R.mipmap.icon_ht_quanyi_jp);
            txtTitle.setImageResource(R.mipmap.icon_ht_libao_jp);
        }
        // Old images are removed first, so switching bags leaves no images of the previous bag in
        // the strip.
        imgList.removeAllViews();
        if (!TextUtils.isEmpty(bag.getMainImage())) {
            // The main image field is a comma-separated list. Each entry is trimmed and gets a 120
            // dp high slot with width 0 and weight 1. For example, "a.png, b.png" gives two
            // equally weighted images loading a.png and b.png.
            for (String image : bag.getMainImage().split(",")) {
                ImageView view = new ImageView(this);
                view.setAdjustViewBounds(true);
                imgList.addView(view, new LinearLayout.LayoutParams(0, DisplayUtils.dp2px(this, 120), 1f));
                ImageLoader.loadImage(this, view, image.trim());
            }
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // A tap that the fast-click check rejects does nothing.
        if (ClickUtils.isFastClick(id)) {
            return;
        }
        AppDataResponse appData = UserManager.getAppData();
        if (id == R.id.imgBtn_back) {
            finish();
        } else if (id == R.id.txt_right) {
            // Missing app data or an empty partner link makes this tap do nothing; the app data is
            // read from the cache only and is not fetched here.
            if (appData != null && !TextUtils.isEmpty(appData.partnerUrl)) {
                ShowWebActivity.start(this, appData.partnerUrl, "规则");
            }
        } else if (id == R.id.tv_rule) {
            if (appData != null && !giftBags.isEmpty()) {
                Integer type = giftBags.get(selectedIndex).getType();
                // The selected bag's tier picks the equity page: 1 is bronze, 2 silver and 3 gold.
                // For example, type 2 opens silverPartnerUrl; any other or null type gives no url,
                // and nothing opens.
                String url = type == null ? null : type == 1 ? appData.bronzePartnerUrl
                        : type == 2 ? appData.silverPartnerUrl : type == 3 ? appData.goldPartnerUrl : null;
                if (!TextUtils.isEmpty(url)) {
                    ShowWebActivity.start(this, url, "权益介绍");
                }
            }
        } else if (id == R.id.tv_submit) {
            // A bag without a type cannot be opened at a tier, so submit does nothing for it.
            if (!giftBags.isEmpty() && giftBags.get(selectedIndex).getType() != null) {
                // PartnerCenterActivity2 takes the tier (1 bronze, 2 silver, 3 gold) as its position.
                PartnerCenterActivity2.start(this, giftBags.get(selectedIndex).getType());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume: dark status bar font, with statusBar passed to ImmersionBar
        // as the title bar view it fits under the system status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBar(statusBar).init();
    }

    /**
     * Orders one goods of a gift bag: loads the goods and opens the order confirmation with it
     * (the purchase screens call this once the one-purchase check has passed).
     */
    @SuppressLint("AutoDispose")
    public static void orderGoods(final Activity activity, GiftBagVOInfo goods) {
        // Goods without an id are skipped, because the detail request needs one.
        if (goods == null || goods.getId() == null) {
            return;
        }
        GiftGoodsDetailRequest request = new GiftGoodsDetailRequest();
        request.goodId = goods.getId();
        // This request is tied to no lifecycle, so its answer can arrive after the activity has
        // closed. isFinishing then skips opening the confirmation, but a failure toast is still
        // shown.
        ApiClient.getInstance().getApiService().getGiftBagInfo(request)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<GiftBagGoodsInfo>(false) {
                    @Override
                    public void onSuccess(GiftBagGoodsInfo info) {
                        if (info != null && !activity.isFinishing()) {
                            GiftOrderConfirmActivity.start(activity, info);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        ToastUtils.showToastShort(activity, errorMsg);
                    }
                });
    }
}
