/*
 * Shows a tourist-route screen built from three separately loaded parts: the user's travel-card
 * quota panel, a scrolling marquee of join records, and a paged route list. initData starts all
 * three requests. The list is reloaded by pull-to-refresh and extended by load-more. Those paths
 * share pageNum, isRefresh and loadGeneration, so stale responses are dropped and a failed page is
 * rolled back. A TourEvent reloads only the quota panel. Network subscriptions end with the
 * fragment lifecycle through AutoDispose, and most callbacks check bound views for null because
 * unbinding clears them.
 */
package com.app.huataolife.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.event.TourEvent;
import com.app.huataolife.mine.activity.TourDetailActivity;
import com.app.huataolife.mine.activity.TravelListActivity;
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
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import lib.app.core.UserManager;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.ImageLoader;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 旅游模块
 */
public class TouristRouteFragment extends BaseFragment {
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

    /**
     * Page requested next by loadTourList: it starts at 1, load-more increments it, refreshData
     * resets it to 1, and a failed load-more decrements it back.
     */
    public int pageNum = 1;
    /**
     * Page size sent with each list request; finishLoading passes a literal 10 to refreshComplete
     * rather than reading this field.
     */
    public int pageSize = 10;
    /**
     * True when the current list request replaces the list (refresh) and false when it appends
     * (load-more); showTourList clears tourList only when true.
     */
    public boolean isRefresh = true;
    /**
     * Created in initData before setupListView, which attaches it to the list view.
     */
    private TouristRouteAdapter adapter;

    /**
     * Routes accumulated across pages; after each successful load the whole list is handed to
     * adapter.setRoutes.
     */
    private ArrayList<TourInfo> tourList = new ArrayList<>();
    /**
     * Raised by refreshData; responses to requests made before the latest refresh are ignored.
     */
    private int loadGeneration;

    /**
     * Requests the travel-card account and fills the quota panel. On failure the panel shows the
     * same zero-quota state as a user below member level 3, and a null success response leaves the
     * panel unchanged. The result arrives on the schedulers supplied by RxSchedulers and is
     * disposed with the fragment lifecycle.
     */
    private void loadTravelCard() {
        ApiClient.getInstance().getApiService().getTravelCardAccount(new RequestBaseBean())
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<TravelCardInfo>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // The bound views are null after unbind, so a response that arrives late
                        // must not touch them.
                        if (llUnUse == null || tvCanUse == null || tvCanUseDay == null) {
                            return;
                        }
                        llUnUse.setVisibility(View.GONE);
                        tvCanUse.setText("0");
                        tvCanUseDay.setText("您暂无旅游卡名额");
                    }

                    @Override
                    public void onSuccess(TravelCardInfo response) {
                        if (response != null) {
                            updateTravelCard(response);
                        }
                    }
                });
    }

    /**
     * Renders the quota panel, and only member level 3 sees real counts. Status chooses the
     * labels. 5 hides the second row and marks the first as used. 1 shows the first quota's
     * validity days and marks the second as pending. 2 marks the first as used and shows the
     * second's validity, or hides the second when its count is 0. 3 marks both invalid, and 4
     * marks the first used and the second invalid. Any other status keeps the old labels with the
     * second row visible. Example: status 1 with firstValidDays 30 shows "有效期30天".
     */
    private void updateTravelCard(TravelCardInfo response) {
        if (llUnUse == null || tvCanUse == null || tvUnUse == null || tvCanUseDay == null || tvUnUseDay == null) {
            return;
        }
        if (UserManager.getUserInfo(getActivity()).getMemberLevel() == 3) {
            // Appending "" turns the counts into strings for setText.
            tvCanUse.setText(response.getFirstNumber() + "");
            tvUnUse.setText(response.getSecondNumber() + "");
            if (response.getStatus() == 5) {
                llUnUse.setVisibility(View.GONE);
                tvCanUseDay.setText("名额已使用");
            } else {
                llUnUse.setVisibility(View.VISIBLE);
                if (response.getStatus() == 1) {
                    tvCanUseDay.setText("有效期" + response.getFirstValidDays() + "天");
                    tvUnUseDay.setText("待开放名额");
                } else if (response.getStatus() == 2) {
                    tvCanUseDay.setText("名额已使用");
                    if (response.getSecondNumber() == 0) {
                        llUnUse.setVisibility(View.GONE);
                    } else {
                        tvUnUseDay.setText("有效期" + response.getSecondValidDays() + "天");
                        // Removes any icons drawn around the label text.
                        tvUnUseDay.setCompoundDrawables(null, null, null, null);
                    }
                } else if (response.getStatus() == 3) {
                    tvCanUseDay.setText("名额已失效");
                    tvUnUseDay.setText("名额已作废");
                } else if (response.getStatus() == 4) {
                    tvCanUseDay.setText("名额已使用");
                    tvUnUseDay.setText("名额已失效");
                    tvUnUseDay.setCompoundDrawables(null, null, null, null);
                }
            }
        }else {
            llUnUse.setVisibility(View.GONE);
            tvCanUse.setText("0");
            tvCanUseDay.setText("您暂无旅游卡名额");
        }
    }

    /**
     * Fetches page pageNum of the route list. Every callback compares the generation captured here
     * with loadGeneration. If refreshData has started a newer request, this one neither applies
     * its data, shows its error, nor stops the refresh indicators.
     */
    private void loadTourList() {
        CommonRequest request = new CommonRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        final int generation = loadGeneration;
        ApiClient.getInstance().getApiService().getTourList(request)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (generation == loadGeneration) {
                            finishLoading();
                        }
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
                        // Undoes the increment made by load-more so the same page is requested
                        // again; pageNum is never pushed below 1 here.
                        if (!isRefresh && pageNum > 1) {
                            pageNum--;
                        }
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(TourResponse response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (response != null) {
                            // The list may be null or empty, and showTourList treats that as the
                            // end of the data.
                            showTourList(response.getList());
                        }
                    }
                });
    }

    /**
     * Wires pull-to-refresh and load-more, attaches the adapter and the route click handler, then
     * requests the first page. adapter must already exist when this runs.
     */
    private void setupListView() {
        mReUseListView.setShowStick(false);
        //设置刷新监听
        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mReUseListView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a refresh is running, so pageNum is not advanced past
                // a page the refresh is about to reset to 1.
                if (!mReUseListView.getSwipeList().isRefreshing()) {
                    isRefresh = false;
                    pageNum++;
                    loadTourList();
                }
            }
        });
        mReUseListView.setAdapter(adapter);

        adapter.setRouteClickListener(new TouristRouteAdapter.OnRouteClickListener() {
            @Override
            public void onRouteClick(int position, TourInfo info) {
                // Opens the detail screen with the route's id, but only while the list holds at
                // least one route.
                if (tourList != null && tourList.size() > 0) {
                    info.getStatus();

                    TourDetailActivity.launch(requireActivity(), TourDetailActivity.TYPE_DEFAULT, info.getId(), "");
                }
            }
        });

        loadTourList();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Order matters: adapter is built before setupListView, which attaches it and fires the
        // first list request.
        loadMarquee();
        loadTravelCard();
        adapter = new TouristRouteAdapter(getActivity());
        setupListView();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tourist_route, container, false);
    }

    @OnClick({R.id.travel_list})
    public void onViewClicked(View view) {
        int id = view.getId();
        // A tap that FastClickUtils judges too rapid for this view id is dropped before the travel
        // list is launched.
        if (FastClickUtils.isFastClick(id)) {
            return;
        }
        if (id == R.id.travel_list) {
            launchActivity(TravelListActivity.class, null);
        }
    }

    /**
     * EventBus delivers this on the main thread; it refreshes only the quota panel, not the route
     * list or the marquee.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TourEvent event) {
        if (event == null) {
            return;
        }
        this.loadTravelCard();
    }

    /**
     * Applies one page of results: a refresh replaces the list and load-more appends to it. A null
     * or empty page marks the list as having no more data. Example: after 20 routes are loaded,
     * page 3 returns 0 items; tourList keeps its 20 routes, setNoMore(true) is called and the
     * empty view is hidden.
     */
    public void showTourList(List<TourInfo> list) {
        if (isRefresh) {
            tourList.clear();
        }
        if (list != null && list.size() > 0) {
            tourList.addAll(list);
        } else {
            if (mReUseListView != null) {
                mReUseListView.getListView().setNoMore(true);
            }
        }

        if (adapter != null) {
            adapter.setRoutes(tourList);
        }

        if (rlEmpty == null) {
            return;
        }
        // With no routes held, the empty view appears if the adapter reports no items or the first
        // page was requested; otherwise it is hidden.
        if (tourList == null || tourList.isEmpty()) {
            if (adapter.getItemCount() == 0) {
                rlEmpty.setVisibility(View.VISIBLE);
            } else if (pageNum == 1) {
                rlEmpty.setVisibility(View.VISIBLE);
            } else {
                rlEmpty.setVisibility(View.GONE);
            }
        } else {
            rlEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Loads one page of up to 50 join records into the marquee. The container is shown only when
     * the response has at least one record, and it is hidden on failure.
     */
    @SuppressLint("AutoDispose")
    public void loadMarquee() {
        CommonRequest commonRequest = new CommonRequest();
        commonRequest.pageSize = 50;
        commonRequest.pageNum = 1;
        ApiClient.getInstance().getApiService().getTravelCardJoinRecords(commonRequest).compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<MsgBarResponse>() {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        llMarquee.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(MsgBarResponse response) {
                        if (response != null && response.getList().size() > 0) {
                            showMarquee(response.getList());
                            llMarquee.setVisibility(View.VISIBLE);
                        } else {
                            llMarquee.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the immersive status bar on every resume, with dark font and statusBar used as
        // the title-bar spacer.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(statusBar)
                .init();
    }

    /**
     * Stops the pull-to-refresh spinner and finishes the load-more footer, passing 10 as the page
     * size. Once the views are unbound it does nothing.
     */
    public void finishLoading() {
        if (mReUseListView != null) {
            mReUseListView.getSwipeList().setRefreshing(false);
            mReUseListView.getListView().refreshComplete(10);
        }
    }

    /**
     * Starts a pull-to-refresh: clears the no-more flag, shows the spinner, invalidates pending
     * list requests, and switches to replace mode at page 1.
     */
    public void refreshData() {
        mReUseListView.getListView().setNoMore(false);
        mReUseListView.getSwipeList().setRefreshing(true);
        // This must run before loadTourList so the new request captures the new generation while
        // older requests see a mismatch.
        loadGeneration++;
        isRefresh = true;
        pageNum = 1;
        loadTourList();
    }

    /**
     * Builds one marquee item per record, each with an avatar and an HTML-formatted title, then
     * hands all items to upview at once.
     */
    public void showMarquee(List<MsgBarInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            //一个View对应一条公告信息
            final LinearLayout moreView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_layout_travel_marquee, null);
            RoundedImageView headImage = (RoundedImageView) moreView.findViewById(R.id.iv_header);
            TextView name = (TextView) moreView.findViewById(R.id.tv_name);

            ImageLoader.loadImage(getActivity(), headImage, list.get(i).getHeadImage());

            // Html.fromHtml(String) is deprecated from API 24 (N), so newer devices use the
            // flag-based overload in legacy mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                name.setText(Html.fromHtml(list.get(i).getTitle(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                name.setText(Html.fromHtml(list.get(i).getTitle()));
            }

            views.add(moreView);
        }

        if (upview != null) {
            upview.setViews(views);
        }
    }

}
