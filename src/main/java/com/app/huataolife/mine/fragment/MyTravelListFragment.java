/*
 * Shows one status-filtered travel order list in pages. initData wires pull-to-refresh and
 * load-more, then loads page 1. loadOrders sends pageNum, pageSize and status, and passes the
 * answer to showOrders, which replaces or extends orders and hands the rows to TravelOrderAdapter.
 * Refresh and load-more set pageNum and isRefresh before each request. loadGeneration lets
 * refreshData drop answers and end-of-load handling from requests started before it.
 */
package com.app.huataolife.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.mine.activity.TourDetailActivity;
import com.app.huataolife.pojo.ht.TravelOrderInfo;
import com.app.huataolife.pojo.ht.TravelOrderResponse;
import com.app.huataolife.pojo.ht.request.travel.TravelOrderRequest;
import com.app.huataolife.view.ReUseListView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的出行: one tab of TravelListActivity. The tab position is the order status asked for
 * (0 all, 1 to travel, 2 finished); a row opens the order in TourDetailActivity.
 */
public class MyTravelListFragment extends BaseFragment {
    private ReUseListView mReUseListView;
    private RelativeLayout rlEmpty;
    private int position;
    /**
     * One-based. Load-more raises it before its request, and a failed load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Sent as the request's page size and also passed to refreshComplete when a load ends.
     */
    private final int pageSize = 10;
    /**
     * True while the pending request should replace rows. refreshData sets it, and load-more
     * clears it. The first load from initData relies on the initial true.
     */
    private boolean isRefresh = true;
    /**
     * Rows of every page loaded since the last refresh. The adapter receives them again after each
     * page.
     */
    private final List<TravelOrderInfo> orders = new ArrayList<>();
    /**
     * Created in initData, so showOrders needs initData to have run first.
     */
    private TravelOrderAdapter adapter;
    /**
     * Raised by refreshData; responses to requests made before the latest refresh are ignored.
     */
    private int loadGeneration;

    /**
     * Stores the tab index under "position", which onCreate reads back.
     */
    public static MyTravelListFragment newInstance(int position) {
        MyTravelListFragment fragment = new MyTravelListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * onCreate overwrites this value whenever the fragment has arguments, so a value set earlier
     * survives only without arguments.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives 0, the all-orders status.
            position = getArguments().getInt("position", 0);
        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up here because initData uses them right away.
        View view = inflater.inflate(R.layout.fragment_my_card_bag, container, false);
        mReUseListView = view.findViewById(R.id.mListView);
        rlEmpty = view.findViewById(R.id.rl_empty);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        adapter = new TravelOrderAdapter(requireActivity());
        mReUseListView.setShowStick(false);
        mReUseListView.getSwipeList().setOnRefreshListener(() -> refreshData());
        // Load-more is ignored while a pull-to-refresh runs, so a later page never mixes with a
        // reload of page 1. Example: page 1 is shown, load-more sets pageNum 2 and requests page 2
        // with isRefresh false.
        mReUseListView.getListView().setOnLoadMoreListener(() -> {
            if (!mReUseListView.getSwipeList().isRefreshing()) {
                isRefresh = false;
                pageNum++;
                loadOrders();
            }
        });
        mReUseListView.setAdapter(adapter);
        // The first load runs with pageNum 1, isRefresh true and generation 0, and shows no
        // refresh spinner.
        loadOrders();
    }

    @SuppressLint("AutoDispose")
    private void loadOrders() {
        TravelOrderRequest request = new TravelOrderRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        request.status = position;
        // Captures the generation current when the request starts. Example: page 2 is requested at
        // generation 0, then refreshData raises loadGeneration to 1. When page 2 arrives, 0
        // differs from 1, so its rows, error and finishLoading are all skipped, and the spinner
        // stays until the refresh's own answer.
        final int generation = loadGeneration;
        ApiClient.getInstance().getApiService().getTravelOrderList(request)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> {
                    if (generation == loadGeneration) {
                        finishLoading();
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<TravelOrderResponse>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // Steps back a failed load-more so the next attempt asks for the same
                        // page. Example: page 3 fails, pageNum goes back to 2, and the next
                        // load-more sends 3 again. A failed refresh keeps the rows already shown.
                        if (!isRefresh && pageNum > 1) {
                            pageNum--;
                        }
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(TravelOrderResponse response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // A null response is handled like an empty page.
                        showOrders(response == null ? null : response.getList());
                    }
                });
    }

    /** A refresh replaces the rows, a later page appends; an empty page ends loading more. */
    private void showOrders(List<TravelOrderInfo> page) {
        // A refresh clears the rows even when the new page is empty, which lets the empty view
        // appear.
        if (isRefresh) {
            orders.clear();
        }
        // A null or empty page sets no-more, including an empty first page.
        if (page != null && page.size() > 0) {
            orders.addAll(page);
        } else if (mReUseListView != null) {
            mReUseListView.getListView().setNoMore(true);
        }
        // The adapter copies the whole accumulated list each time, not just the new page.
        adapter.setData(orders);
        if (rlEmpty != null) {
            // Visibility depends on all accumulated rows, so an empty later page keeps earlier
            // rows on screen.
            rlEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshData() {
        // Clears an earlier end-of-list so load-more works again after the reload.
        mReUseListView.getListView().setNoMore(false);
        mReUseListView.getSwipeList().setRefreshing(true);
        // Raised before loadOrders so the new request captures the new value and every earlier
        // answer is dropped.
        loadGeneration++;
        isRefresh = true;
        pageNum = 1;
        loadOrders();
    }

    /**
     * The null check covers a call before the view is built.
     */
    private void finishLoading() {
        if (mReUseListView != null) {
            mReUseListView.getSwipeList().setRefreshing(false);
            mReUseListView.getListView().refreshComplete(pageSize);
        }
    }

    /** Rows of travel orders: cover, title, travel time, pick-up point and status. */
    static class TravelOrderAdapter extends RecyclerView.Adapter<TravelOrderAdapter.OrderViewHolder> {
        /**
         * The adapter's own list, replaced whole by setData.
         */
        private final List<TravelOrderInfo> items = new ArrayList<>();
        private final Context context;

        TravelOrderAdapter(Context context) {
            this.context = context;
        }

        @SuppressLint("NotifyDataSetChanged")
        void setData(List<TravelOrderInfo> data) {
            items.clear();
            items.addAll(data);
            // A full notify, because setData replaces every row at once.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tourist_route_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
            TravelOrderInfo info = items.get(position);
            holder.titleView.setText(info.getTravelCardTitle());
            // Joins the travel time and pick-up point into one line with fixed Chinese labels.
            holder.timeView.setText("出行时间：" + info.getTravelTime() + "  上车点：" + info.getStartPlace());
            Integer status = info.getStatus();
            // Status 2 shows the finished label. Any other value, including null or 1, shows the
            // to-travel label.
            holder.numView.setText(status != null && status == 2 ? "已完成" : "待出行");
            ImageLoader.loadImage(context, holder.coverView, info.getTravelCardImage());
            holder.itemView.setOnClickListener(v -> {
                // The tap is ignored when FastClickChecker reports a rapid repeat, or when the
                // order has no id to open.
                if (new FastClickChecker().isFastClick(v.getId()) || info.getId() == null) {
                    return;
                }
                // Opens the order-detail type of TourDetailActivity for this row's id.
                TourDetailActivity.launch(v.getContext(), TourDetailActivity.TYPE_ORDER_DETAIL, info.getId(), "");
            });
        }

        /**
         * Caches the four row views so binding does no lookups. numView holds the status text.
         */
        static class OrderViewHolder extends RecyclerView.ViewHolder {
            final ImageView coverView;
            final TextView titleView;
            final TextView timeView;
            final TextView numView;

            OrderViewHolder(@NonNull View itemView) {
                super(itemView);
                coverView = itemView.findViewById(R.id.img_cover);
                titleView = itemView.findViewById(R.id.tv_title);
                timeView = itemView.findViewById(R.id.tv_time);
                numView = itemView.findViewById(R.id.tv_num);
            }
        }
    }
}
