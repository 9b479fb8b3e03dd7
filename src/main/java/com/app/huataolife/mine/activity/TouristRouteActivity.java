/*
 * Screen showing the user's travel-card quota, a scrolling marquee of join records, and a paged
 * list of tour routes. initView starts three independent requests: loadMarquee, loadCard, then
 * initListener, which attaches the adapter and requests the first route page. Route paging keeps
 * pageNum, isRefresh and loadGeneration the same way as the tourist list, and showRoutes merges
 * each page into the routes list. A TourEvent delivered on the main thread reloads only the card
 * panel. Tapping a route opens its detail screen, and onViewClicked handles the back and
 * travel-list buttons.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.TourEvent;
import com.app.huataolife.mine.adapter.TouristRouteAdapter;
import com.app.huataolife.pojo.ht.MsgBarInfo;
import com.app.huataolife.pojo.ht.MsgBarResponse;
import com.app.huataolife.pojo.ht.TourInfo;
import com.app.huataolife.pojo.ht.TourResponse;
import com.app.huataolife.pojo.ht.TravelCardInfo;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.UPMarqueeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.ImageLoader;
import lib.app.core.UserManager;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:旅游路线
 */
public class TouristRouteActivity extends BaseActivity {
    /**
     * Created in initView after the marquee and card requests have started; the route callbacks
     * reach it only through initListener.
     */
    private TouristRouteAdapter adapter;
    /**
     * One-based route page; load-more advances it and a failed load-more rolls it back by one.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * True while the pending route request should replace the list, false when it appends.
     */
    public boolean isRefresh = true;
    /**
     * Raised by refreshData; responses to requests made before the latest refresh are ignored.
     */
    private int loadGeneration;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.tv_can_use)
    public TextView tvCanUse;
    @BindView(R.id.tv_un_use)
    public TextView tvUnUse;
    @BindView(R.id.tv_can_use_day)
    public TextView tvCanUseDay;
    @BindView(R.id.tv_un_use_day)
    public TextView tvUnUseDay;
    @BindView(R.id.ll_un_use)
    public LinearLayout llUnUse;
    @BindView(R.id.ll_can_use)
    public LinearLayout llCanUse;
    @BindView(R.id.upview)
    public UPMarqueeView upview;
    @BindView(R.id.ll_marquee)
    public LinearLayout llMarquee;
    @BindView(R.id.mListView)
    public ReUseListView mReUseListView;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_tourist_route;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Neither of these two requests touches the adapter, so starting them before it exists is
        // fine.
        loadMarquee();
        loadCard();
        adapter = new TouristRouteAdapter(this);
        initListener();
    }

    private void loadRoutes() {
        CommonRequest request = new CommonRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        // Generation of this request, compared in each callback so that only the latest refresh
        // updates the list.
        final int generation = loadGeneration;
        ApiClient.getInstance().getApiService().getTourList(request)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> {
                    // Without this check a stale request finishing late would stop the spinner of
                    // a newer refresh.
                    if (generation == loadGeneration) {
                        finishLoading();
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<TourResponse>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // Only load-more advances the page, so only a failed load-more rolls it
                        // back.
                        if (!isRefresh && pageNum > 1) {
                            pageNum--;
                        }
                        // Failure shows the message as a toast and keeps any rows already shown;
                        // unlike the tourist list, the empty view is not shown here.
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(TourResponse response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // A null response leaves the routes as they were; doFinally still stops
                        // the spinner.
                        if (response != null) {
                            showRoutes(response.getList());
                        }
                    }
                });
    }

    private void initListener() {
        mReUseListView.setShowStick(false);
        mReUseListView.getSwipeList().setOnRefreshListener(() -> {
            refreshData();
        });

        mReUseListView.getListView().setOnLoadMoreListener(() -> {
            // Ignored while a refresh is running, so pageNum cannot be bumped past a refresh
            // resetting it to 1.
            if (!mReUseListView.getSwipeList().isRefreshing()) {
                isRefresh = false;
                pageNum++;
                loadRoutes();
            }
        });
        mReUseListView.setAdapter(adapter);
        // Opens the detail screen for the tapped route, passing its id with the default type and
        // an empty last argument, but only when the list holds at least one route.
        adapter.setRouteClickListener(new TouristRouteAdapter.OnRouteClickListener() {
            @Override
            public void onRouteClick(int position, TourInfo tourInfo) {
                if (routes != null && routes.size() > 0) {
                    tourInfo.getStatus();
                    TourDetailActivity.launch(TouristRouteActivity.this, TourDetailActivity.TYPE_DEFAULT, tourInfo.getId(), "");
                }
            }
        });
        loadRoutes();
    }

    /**
     * Loads the card quota with no generation check. A failure and a null response both fall back
     * to the same display: second block hidden, count 0 and the no-quota text.
     */
    private void loadCard() {
        ApiClient.getInstance().getApiService().getTravelCardAccount(new RequestBaseBean())
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<TravelCardInfo>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // Views are skipped once the activity is finishing, since the response can
                        // arrive after finish() has been called.
                        if (!isFinishing()) {
                            llUnUse.setVisibility(View.GONE);
                            tvCanUse.setText("0");
                            tvCanUseDay.setText("您暂无旅游卡名额");
                        }
                    }

                    @Override
                    public void onSuccess(TravelCardInfo response) {
                        if (!isFinishing()) {
                            if (response != null) {
                                showCard(response);
                            } else {
                                llUnUse.setVisibility(View.GONE);
                                tvCanUse.setText("0");
                                tvCanUseDay.setText("您暂无旅游卡名额");
                            }
                        }
                    }
                });
    }

    private void showCard(TravelCardInfo card) {
        // Only member level 3 gets the detailed quota; every other level gets the same fallback as
        // a failed request.
        if (UserManager.getUserInfo(this).getMemberLevel() == 3) {
            tvCanUse.setText("" + card.getFirstNumber());
            tvUnUse.setText("" + card.getSecondNumber());
            // Status 5 hides the second block. Statuses 1 to 4 show it and pick the texts; any
            // other value shows it but leaves both day labels unchanged. For example, status 2
            // with a second number of 0 hides the second block again after showing it.
            if (card.getStatus() == 5) {
                llUnUse.setVisibility(View.GONE);
                tvCanUseDay.setText("名额已使用");
            } else {
                llUnUse.setVisibility(View.VISIBLE);
                if (card.getStatus() == 1) {
                    tvCanUseDay.setText("有效期" + card.getFirstValidDays() + "天");
                    tvUnUseDay.setText("待开放名额");
                } else if (card.getStatus() == 2) {
                    tvCanUseDay.setText("名额已使用");
                    if (card.getSecondNumber() == 0) {
                        llUnUse.setVisibility(View.GONE);
                    } else {
                        tvUnUseDay.setText("有效期" + card.getSecondValidDays() + "天");
                        // Removes the compound drawables so the second day label shows no icon in
                        // this state.
                        tvUnUseDay.setCompoundDrawables(null, null, null, null);
                    }
                } else if (card.getStatus() == 3) {
                    tvCanUseDay.setText("名额已失效");
                    tvUnUseDay.setText("名额已作废");
                } else if (card.getStatus() == 4) {
                    tvCanUseDay.setText("名额已使用");
                    tvUnUseDay.setText("名额已失效");
                    tvUnUseDay.setCompoundDrawables(null, null, null, null);
                }
            }
        } else {
            llUnUse.setVisibility(View.GONE);
            tvCanUse.setText("0");
            tvCanUseDay.setText("您暂无旅游卡名额");
        }
    }

    /**
     * List backing the adapter, read by the route click listener; showRoutes clears and refills it
     * in place.
     */
    private ArrayList<TourInfo> routes = new ArrayList<>();

    /**
     * Same merge as the tourist list: a refresh replaces the rows, load-more appends, and an empty
     * page sets the no-more flag. For example, 10 rows followed by an empty page 2 keeps the 10
     * rows and the empty view hidden.
     */
    public void showRoutes(List<TourInfo> routes) {
        if (isRefresh) { //如果是true就是下拉刷新
            this.routes.clear();
        }
        if (routes != null && routes.size() > 0) {//新请求回来的列表无数据，则提示无更多数据
            this.routes.addAll(routes);
        } else { //列表无数据
            if (mReUseListView != null) {
                mReUseListView.getListView().setNoMore(true);
            }
        }

        if (adapter != null) {
            adapter.setRoutes(this.routes);
        }

        if (rlEmpty != null) {
            // The field is never reassigned, so the outcome depends only on whether the merged
            // list has rows.
            if (this.routes == null || this.routes.isEmpty()) { //无数据啦
                if (adapter.getItemCount() == 0) {
                    rlEmpty.setVisibility(View.VISIBLE);
                } else if (pageNum == 1) { //是第一次
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    rlEmpty.setVisibility(View.GONE);
                }
            } else {
                rlEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 加载跑马灯消息
     */
    @SuppressLint("AutoDispose")
    public void loadMarquee() {
        // Requests a single page of up to 50 join records; the marquee is never paged further.
        CommonRequest request = new CommonRequest();
        request.pageSize = 50;
        request.pageNum = 1;
        ApiClient.getInstance().getApiService().getTravelCardJoinRecords(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<MsgBarResponse>() {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // Any failure hides the whole marquee strip.
                        llMarquee.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(MsgBarResponse response) {
                        if (response != null) {
                            // The strip is shown only when at least one record came back;
                            // otherwise it stays hidden.
                            if (response.getList().size() > 0) {
                                showMarquee(response.getList());
                                llMarquee.setVisibility(View.VISIBLE);
                            } else {
                                llMarquee.setVisibility(View.GONE);
                            }
                        } else {
                            llMarquee.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Reloads only the route list; the card panel and marquee are not refreshed here.
     */
    public void refreshData() {
        mReUseListView.getListView().setNoMore(false);
        mReUseListView.getSwipeList().setRefreshing(true);
        loadGeneration++;
        isRefresh = true;
        pageNum = 1;
        loadRoutes();
    }

    public void finishLoading() {
        if (mReUseListView != null) {
            mReUseListView.getSwipeList().setRefreshing(false);
            mReUseListView.getListView().refreshComplete(10);
        }
    }

    /**
     * Builds one inflated row per message, loading the head image and rendering the title as HTML,
     * then hands every row to the marquee view at once. A null or empty list returns early and
     * leaves the marquee's current rows.
     */
    public void showMarquee(List<MsgBarInfo> msgs) {
        if (msgs == null || msgs.size() == 0) {
            return;
        }
        // 一、设置滚动的单个布局
        List<View> views = new ArrayList<>();
        for (int i = 0; i < msgs.size(); i++) {
            LinearLayout moreView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_layout_travel_marquee, null);
            // 初始化布局的控件
            RoundedImageView ivHeader = (RoundedImageView) moreView.findViewById(R.id.iv_header);
            TextView tvName = (TextView) moreView.findViewById(R.id.tv_name);
            // 进行对控件赋值
            ImageLoader.loadImage(this, ivHeader, msgs.get(i).getHeadImage());
            // From API level N on, the flag-taking overload is used with legacy mode; older levels
            // fall back to the single-argument form.
            tvName.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(msgs.get(i).getTitle(), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(msgs.get(i).getTitle()));
            views.add(moreView);
        }
        if (upview != null) {
            upview.setViews(views);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TourEvent event) {
        // Runs on the main thread and reloads only the card panel, not the marquee or the route
        // list.
        if (event != null) {
            loadCard();
        }
    }

    @OnClick({com.wxcjym.R.id.iv_back, R.id.travel_list})
    public void onViewClicked(View view) {
        // Repeated taps on the same view in quick succession are dropped before the switch runs.
        if (FastClickFilter.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // The back button id comes from a different package's R class than the other ids in
            // this file.
            case com.wxcjym.R.id.iv_back:
                finish();
                break;
            case R.id.travel_list:
                openActivity(TravelListActivity.class, null);
                break;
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
        // On every resume the status bar gets dark icons, and titleBar pads the statusBar view so
        // the content sits below the system bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(statusBar)
                .init();
        MobclickAgent.onResume(this);
    }
}
