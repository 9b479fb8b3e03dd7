/*
 * Shows a paged list of records from getGiftPackCommission for a dayType read from the "position"
 * argument. The first page loads lazily. Pull-to-refresh resets to page 1, and load-more
 * increments pageNum. Each request captures loadGeneration, and a refresh raises it, so callbacks
 * from requests started before that refresh are ignored. showRecords replaces the list on refresh
 * and appends otherwise, and rlEmpty is shown when nothing is left.
 */
package com.app.huataolife.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseLazyLoadFragment;
import com.app.huataolife.mine.adapter.MyTodayActiveAdapter;
import com.app.huataolife.pojo.ht.RecordDetailInfo;
import com.app.huataolife.pojo.ht.RecordDetailResponse;
import com.app.huataolife.pojo.ht.request.DayTypeRequest;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class EarningsFragment extends BaseLazyLoadFragment {

    @BindView(R.id.mListView)
    public ReUseListView mReUseListView;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    /**
     * pageNum is 1-based; pageSize 10 also matches refreshComplete(10) in finishRefresh.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * True means the next response replaces records; false means it is appended.
     */
    public boolean isRefresh = true; // 是否刷新
    private ArrayList<RecordDetailInfo> records = new ArrayList<>();
    /**
     * Raised by onRefresh2; responses to requests made before the latest refresh are ignored.
     */
    private int loadGeneration;
    private MyTodayActiveAdapter adapter;
    /**
     * Set only in onCreate from the "position" argument, defaulting to 0; setPosition changes the
     * arguments, not this field.
     */
    private int dayType = 0;

    /**
     * Static entry used by the load-more listener.
     */
    public static void loadRecords(EarningsFragment earningsFragment) {
        earningsFragment.requestRecords();
    }

    public static String getLogTag(EarningsFragment earningsFragment) {
        // Returns the tag field inherited from the base fragment, used for the error log.
        return earningsFragment.tag;
    }


    private void requestRecords() {
        DayTypeRequest request = new DayTypeRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        request.setDayType(dayType);
        // Example: a refresh raises the value from 3 to 4; a request captured at 3 then finishes,
        // and neither the spinner stop nor its data applies.
        final int generation = loadGeneration;
        ApiClient.getInstance().getApiService().getGiftPackCommission(request).compose(RxSchedulers
                .ioToMain()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // doFinally runs after both success and failure, so the spinner stops even when
                // data is null.
                if (generation == loadGeneration) {
                    finishRefresh();
                }
            }
        }).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new ApiObserver<RecordDetailResponse>(false) {

            @Override
            public void onFailure(String msg, String errCode) {
                if (generation != loadGeneration) {
                    return;
                }
                LogUtils.e(getLogTag(EarningsFragment.this), "errorMsg=" + msg + "; errCode=" + errCode);
                // Rolls back a failed load-more, e.g. a failed page 3 sets pageNum to 2, so the
                // next scroll asks for page 3 again.
                if (!isRefresh && pageNum > 1) {
                    pageNum--;
                }
                // Has an effect only during a refresh; a failed load-more keeps the rows already
                // shown.
                showEmpty();
            }

            @Override
            public void onSuccess(RecordDetailResponse data) {
                if (generation != loadGeneration) {
                    return;
                }
                if (data != null) {
                    showRecords(data.getList());
                }
            }
        });
    }


    private void initListView() {
        mReUseListView.setShowStick(false);
        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefresh2();
            }
        });
        mReUseListView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while the refresh spinner is active, so the two never run
                // at once.
                if (!mReUseListView.getSwipeList().isRefreshing()) {
                    isRefresh = false;
                    pageNum++;
                    loadRecords(EarningsFragment.this);
                }
            }
        });
        mReUseListView.setAdapter(adapter);
    }

    public static EarningsFragment newInstance(int position) {
        EarningsFragment earningsFragment = new EarningsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        earningsFragment.setArguments(bundle);
        return earningsFragment;
    }

    public void setPosition(int position) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putInt("position", position);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter must exist before initListView attaches it.
        adapter = new MyTodayActiveAdapter(getActivity(), 1);
        initListView();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_card_bag, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dayType = getArguments().getInt("position", 0);
        }
    }

    @Override
    public void lazyLoad() {
        requestRecords();
    }

    public void showRecords(List<RecordDetailInfo> recordDetailInfoList) {
        // On refresh the old rows are dropped before the new page is added.
        if (isRefresh) {
            records.clear();
        }
        if (recordDetailInfoList != null && recordDetailInfoList.size() > 0) {
            records.addAll(recordDetailInfoList);
        } else {
            if (mReUseListView != null) {
                // A null or empty page marks the list as having no more data.
                mReUseListView.getListView().setNoMore(true);
            }
        }
        if (adapter != null) {
            adapter.setData(records);
        }
        if (rlEmpty != null) {
            // With records empty, the empty view shows if the adapter has no items, or if it still
            // has items and pageNum is 1. It is hidden only when the adapter has items and pageNum
            // is above 1.
            if (records == null || records.isEmpty()) {
                if (adapter.getItemCount() == 0) {
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    if (pageNum == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                    }
                }
            } else {
                rlEmpty.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showEmpty() {
        if (isRefresh) {
            if (rlEmpty != null) {
                records.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                rlEmpty.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 刷新完成
     */
    public void finishRefresh() {
        if (mReUseListView != null) {
            mReUseListView.getSwipeList().setRefreshing(false);
            mReUseListView.getListView().refreshComplete(10);
        }
    }

    /**
     * 刷新数据
     */
    public void onRefresh2() {
        // The generation is raised before the request is sent, so any response still in flight is
        // discarded.
        mReUseListView.getListView().setNoMore(false);
        mReUseListView.getSwipeList().setRefreshing(true);
        loadGeneration++;
        isRefresh = true;
        pageNum = 1;
        requestRecords();
    }
}
