/*
 * Shows the gift-bag goods shop: a banner carousel, a row of category tabs and a paged goods list
 * with pull-to-refresh and load-more. initView starts the banner and category requests and wires
 * the list. When categories arrive, the first one is selected, its id is stored in classifyId, and
 * page 1 is loaded. Tapping a tab or pulling to refresh goes through resetAndLoadGoods, which
 * raises loadGeneration so that replies to older requests are dropped. pageNum, isRefresh, total
 * and goodsList are shared between the request code and its callbacks, and each network call is
 * tied to the activity's lifecycle through AutoDispose.
 */
package com.app.huataolife.home.giftbag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.adapter.CommonBannerAdapter;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.home.adapter.GiftBagGoodsAdapter;
import com.app.huataolife.home.holder.NavAdapterViewHolder;
import com.app.huataolife.pojo.ht.GiftBagGoodsInfo;
import com.app.huataolife.pojo.ht.GiftBagGoodsResponse;
import com.app.huataolife.pojo.ht.NavInfo;
import com.app.huataolife.pojo.ht.request.GiftBagGoodsRequest;
import com.app.huataolife.pojo.ht.request.TypeRequest;
import com.app.huataolife.pojo.old.CommonBannerEntity;
import com.app.huataolife.pojo.old.PlateBean;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.AspectRatioView;
import com.app.huataolife.view.FixRecyclerView;
import com.app.huataolife.view.XLinearLayoutManager;
import com.app.huataolife.view.transformers.TransformersLayout;
import com.app.huataolife.view.transformers.holder.Holder;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import lib.app.core.util.DisplayUtils;
import com.app.base.widget.transformers.BannerTransformersBuilder;
import com.app.base.widget.transformers.holder.TransformersHolderFactory;
import com.app.base.widget.transformers.listener.TransformersClickListener;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class GiftBagShopActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(com.wxcjym.R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.as_banner)
    public AspectRatioView asBanner;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.transformers)
    public TransformersLayout transformers;
    @BindView(R.id.swipeList)
    public SwipeRefreshLayout swipeList;
    @BindView(R.id.fv_goods)
    public FixRecyclerView fvGoods;

    /**
     * Id of the selected category, sent with each goods request; it stays 0 until categories load.
     */
    private long classifyId;
    /**
     * 1-based number of the last page requested.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * When true, the next successful reply replaces the list; when false, it is appended.
     */
    public boolean isRefresh = true;
    /**
     * Total item count from the last successful goods reply; loadMoreGoods uses it to tell whether
     * more pages remain.
     */
    private int total;
    private GiftBagGoodsAdapter goodsAdapter;
    /**
     * Items gathered across all pages; the whole list is handed to the adapter after each reply.
     */
    private ArrayList<GiftBagGoodsInfo> goodsList = new ArrayList<>();
    /**
     * Raised by resetAndLoadGoods; responses to requests made before the latest reset are ignored.
     */
    private int loadGeneration;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_gift_bag_shop;
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, GiftBagShopActivity.class));
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        loadBanners();
        loadNavs();
        initListener();
    }

    /**
     * On a refresh the gathered list is cleared before the new page is added. A null or empty page
     * marks the list as having no more data, so a refresh that returns nothing leaves the list
     * empty.
     */
    public void updateGoods(List<GiftBagGoodsInfo> list) {
        if (isRefresh) {
            goodsList.clear();
        }
        if (list != null && list.size() > 0) {
            goodsList.addAll(list);
        } else {
            if (swipeList != null) {
                swipeList.finishLoadMoreWithNoMoreData();
            }
        }
        // The adapter always receives the full gathered list, not only the new page.
        goodsAdapter.setData(goodsList);
    }

    public void stopRefreshing() {
        if (swipeList != null) {
            swipeList.setRefreshing(false);
        }
    }

    /**
     * Example with total 25 and pageSize 10: at pageNum 1, 25 > 10, so page 2 is loaded; at
     * pageNum 2, 25 > 20, so page 3 is loaded; at pageNum 3, 25 <= 30, so no more data. Because
     * total starts at 0, a load-more before any reply ends the list at once.
     */
    public void loadMoreGoods() {
        if (total <= pageSize * pageNum) {
            if (swipeList != null) {
                swipeList.finishLoadMoreWithNoMoreData();
            }
        } else {
            isRefresh = false;
            pageNum++;
            loadGoods();
        }
    }

    public void resetAndLoadGoods() {
        // Raised before loadGoods runs, so the new request captures the new value and replies
        // still in flight from earlier requests fail the generation check.
        loadGeneration++;
        isRefresh = true;
        pageNum = 1;
        loadGoods();
    }

    public void setupNavTabs(List<NavInfo> categories) {
        // At most four tabs are visible at once: 6 categories show 4, and 2 categories show 2.
        // Looping is off.
        BannerTransformersBuilder builder = new BannerTransformersBuilder.Builder()
                .setStyle(1)
                .setVisibleCount(categories.size() < 4 ? categories.size() : 4)
                .setLoop(false)
                .setItemWidth(DisplayUtils.dpToPx(this, 30))
                .setItemSpacing(DisplayUtils.dpToPx(this, 15))
                .setSelectedColor(Color.parseColor("#FF8C1A"))
                .setNormalColor(Color.parseColor("#EDEDED"))
                .build();

        transformers.setBuilder(builder).setClickListener(new TransformersClickListener() {
            @Override
            public void onItemClick(int position) {
                List<NavInfo> dataList = (List<NavInfo>) transformers.getDataList();
                // Every tab is cleared and then only the tapped one is marked, so exactly one tab
                // is selected before the list is pushed back to the layout.
                for (NavInfo p : dataList) {
                    p.setSelect(false);
                }
                dataList.get(position).setSelect(true);
                classifyId = dataList.get(position).getId();
                transformers.updateData(dataList);
                // A new category restarts the goods list from page 1.
                resetAndLoadGoods();
            }
        }).setData(categories, new TransformersHolderFactory<NavInfo>() {
            @Override
            public Holder<NavInfo> createHolder(View view) {
                return new NavAdapterViewHolder(view);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_gift_bag_nav_list;
            }

        });
    }

    private void initListener() {
        goodsAdapter = new GiftBagGoodsAdapter(this);
        swipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 1 and the banners. finishRefresh is called at once and does not
                // wait for either reply.
                resetAndLoadGoods();
                refreshBanners(GiftBagShopActivity.this);
                swipeList.finishRefresh();
            }
        });
        swipeList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is skipped while a refresh runs, so the next page is not mixed into
                // the reloaded page 1. finishLoadMore is called in both cases to end the
                // indicator.
                if (!swipeList.isRefreshing()) {
                    loadMoreGoods();
                }
                refreshLayout.finishLoadMore();
            }
        });
        swipeList.setupLoadMore();
        XLinearLayoutManager staggeredGridLayoutManager = new XLinearLayoutManager(this);
        fvGoods.setLayoutManager(staggeredGridLayoutManager);
        fvGoods.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) fvGoods.getItemAnimator()).setSupportsChangeAnimations(false);
        // With no item animator, each setData redraw is shown without item animations.
        fvGoods.setItemAnimator(null);
        fvGoods.setAdapter(goodsAdapter);
    }

    @SuppressLint("AutoDispose")
    private void loadNavs() {
        ApiClient.getInstance()
                .getApiService()
                .getGoodClassifyList(new RequestBaseBean())
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<NavInfo>>(false) {
                    @Override
                    public void onSuccess(List<NavInfo> list) {
                        // A null or empty category list leaves the tabs unset and loads no goods.
                        if (list != null && list.size() > 0) {
                            for (NavInfo p : list) {
                                p.setSelect(false);
                            }
                            // The first category is the default, and its id drives the first goods
                            // load.
                            list.get(0).setSelect(true);
                            classifyId = list.get(0).getId();
                            setupNavTabs(list);
                            // reloadGoods does not raise loadGeneration; it uses the starting
                            // pageNum 1 and isRefresh true.
                            reloadGoods(GiftBagShopActivity.this);
                        }
                    }

                    // A failure is ignored here, so neither tabs nor goods are shown.
                    @Override
                    public void onError(String errorMsg, String errCode) {

                    }

                });
    }

    @SuppressLint("AutoDispose")
    private void loadBanners() {
        TypeRequest request = new TypeRequest();
        request.setType(0);
        ApiClient.getInstance()
                .getApiService()
                .getBanners(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<PlateBean>>(false) {
                    @Override
                    public void onStart() {
                        // Hidden while the request runs; onSuccess shows it again when plates
                        // come back. The views are null-checked because a callback may arrive
                        // after unbind has cleared them.
                        if (asBanner != null) {
                            asBanner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String errorMsg, String errCode) {
                        if (asBanner != null) {
                            asBanner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(List<PlateBean> data) {
                        if (data != null && data.size() != 0) {
                            if (asBanner != null) {
                                asBanner.setVisibility(View.VISIBLE);
                            }
                            // 展示轮播banner
                            setupBanner(data, banner, asBanner);
                        } else {
                            if (asBanner != null) {
                                asBanner.setVisibility(View.GONE);
                            }
                        }
                    }

                });
    }

    private void loadGoods() {
        GiftBagGoodsRequest request = new GiftBagGoodsRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        request.setClassifyId(classifyId);
        // Captured value that the callbacks below compare with loadGeneration to tell whether a
        // newer reset has happened.
        final int generation = loadGeneration;
        ApiClient.getInstance()
                .getApiService()
                .getGiftBagGoodsList(request)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (generation == loadGeneration) {
                            stopRefreshing();
                        }
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<GiftBagGoodsResponse>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // On error, the list stays as it is. A failed load-more page is stepped
                        // back so the next load-more requests it again.
                        if (!isRefresh && pageNum > 1) {
                            pageNum--;
                        }
                        LogUtils.e(GiftBagShopActivity.this.TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }

                    @Override
                    public void onSuccess(GiftBagGoodsResponse data) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (data != null) {
                            // total is stored before updateGoods runs. A null reply leaves both
                            // total and the list unchanged.
                            total = data.getTotal();
                            updateGoods(data.getList());
                        }
                    }

                });
    }

    /**
     * 刷新banner数据
     */
    public static void refreshBanners(GiftBagShopActivity activity) {
        // Static entry point that runs the banner request on the given instance.
        activity.loadBanners();
    }

    /**
     * 加载商品列表数据
     */
    public static void reloadGoods(GiftBagShopActivity activity) {
        // Loads the current page without a reset; see loadGoods for how paging and generations
        // apply.
        activity.loadGoods();
    }

    /**
     * 显示banner图
     */
    private void setupBanner(List<PlateBean> plates, Banner banner, AspectRatioView asBanner) {
        // One banner entity is built per plate from its image, in the same order as plates, so a
        // click position indexes plates directly.
        if (plates != null && plates.size() != 0) {
            List<CommonBannerEntity> list = new ArrayList<>();
            for (int i = 0; i < plates.size(); i++) {
                CommonBannerEntity entity = new CommonBannerEntity(plates.get(i).getImage());
                list.add(entity);
            }

            banner.setAdapter(new CommonBannerAdapter(this, list))
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object o, int position) {
                            PlateBean bean = plates.get(position);
                            int jumpType = bean.jumpType;
                            // Only jumpType 0 with a nonzero jumpInfo opens goods detail; clicks
                            // on other plates do nothing.
                            if (jumpType == 0 && bean.jumpInfo != 0) {
                                // 跳转商品详情
                                GiftGoodsDetailActivity.start2(GiftBagShopActivity.this, bean.jumpInfo);
                            }
                        }
                    })
                    .setIndicator(new RectangleIndicator(this), true)
                    .setIndicatorWidth(DisplayUtils.dpToPx(this, 10), DisplayUtils.dpToPx(this, 18))
                    .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                    .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, DisplayUtils.dpToPx(this, 6)))
                    .setIndicatorSelectedColor(getResources().getColor(R.color.white))
                    .isAutoLoop(true)
                    .setLoopTime(4000)
                    .start();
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
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Same fast-click guard as on the purchase screen, keyed by view id.
        if (FastClickFilter.isFastClick(id)) return;
        if (id == com.wxcjym.R.id.iv_back) {
            finish();
        }
    }
}
