/*
 * Shows a paged list of records from the API service's getRecords call in a reusable swipe-refresh
 * list, with an empty-state layout when nothing is shown. Pull-to-refresh goes through onRefresh3,
 * which resets to page 1, bumps refreshGeneration and refetches. Load-more raises pageIndex and
 * fetches the next page, but only while no refresh is spinning. Each fetch captures the generation
 * it started under, so results, failures and the spinner reset from a request overtaken by a newer
 * refresh are dropped. Pages build up in records, which is cleared only while refreshing is set,
 * and the whole list goes to the adapter after each page.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.common.utils.LogUtils;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.mine.adapter.MyTiXianRecordAdapter;
import com.app.huataolife.pojo.ht.TixianRecordInfo;
import com.app.huataolife.pojo.ht.TixianRecordResponse;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TiXianRecordActivity extends BaseActivity {

    @BindView(R.id.mListView)
    public ReUseListView mReUseListView;
    /**
     * 1-based page number sent as pageNum. Load-more increments it, a refresh resets it to 1, and
     * a failed load-more rolls it back.
     */
    public int pageIndex = 1;
    /**
     * Rows requested per page. finishRefreshing also passes 10 to refreshComplete.
     */
    public int pageSize = 10;
    private MyTiXianRecordAdapter adapter;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    /**
     * True while the current fetch replaces the list (the first load and pull-to-refresh), false
     * for load-more, which appends. showRecords and showEmptyState read it to decide whether to
     * clear records.
     */
    public boolean refreshing = true;
    /**
     * Counts refreshes. A fetch compares its captured copy against this value to tell whether it
     * still belongs to the newest refresh cycle.
     */
    private int refreshGeneration = 0;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    /**
     * Every page loaded so far, in order. The adapter is always handed this same list.
     */
    private ArrayList<TixianRecordInfo> records = new ArrayList<>();

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_common_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        topBarView.setTitle(getString(R.string.ht_ti_xian_record));

        // The adapter must exist before initListener, which attaches it to the list and starts the
        // first fetch.
        adapter = new MyTiXianRecordAdapter(this);
        initListener();
    }

    private void initListener() {
        mReUseListView.setShowStick(false);
        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefresh3();
            }
        });
        mReUseListView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while a pull-to-refresh spins, so the page number and
                // refreshing flag are not changed under a running refresh.
                if (!mReUseListView.getSwipeList().isRefreshing()) {
                    refreshing = false;
                    pageIndex++;
                    fetchRecords();
                }
            }
        });
        mReUseListView.setAdapter(adapter);
        mReUseListView.getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The stick view is hidden again on every scroll step, matching
                // setShowStick(false) above.
                mReUseListView.stickView.setVisibility(View.GONE);
            }
        });
        // First load: refreshing starts true and pageIndex 1, so the list is filled from scratch.
        fetchRecords();
    }

    private void fetchRecords() {
        CommonRequest commonRequest = new CommonRequest();
        commonRequest.pageNum = pageIndex;
        commonRequest.pageSize = pageSize;
        // Captured before the request. If onRefresh3 runs meanwhile, refreshGeneration moves on
        // and this request's callbacks do nothing. Example: a page-2 load starts at generation 0
        // and the user pulls to refresh (generation 1). The late page-2 result is then ignored
        // rather than appended to the refreshed list.
        final int generation = refreshGeneration;
        ApiClient
                .getInstance()
                .getApiService()
                .getRecords(commonRequest)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, failure or disposal. Stopping the spinner
                        // only for the current generation keeps an outdated request from hiding
                        // the spinner of a refresh still in flight.
                        if (generation == refreshGeneration) {
                            finishRefreshing();
                        }
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        new ApiObserver<TixianRecordResponse>(false) {
                            @Override
                            public void onFailure(String errMsg, String errCode) {
                                LogUtils.e(TAG, "errorMsg=" + errMsg + "; errCode=" + errCode);
                                if (generation != refreshGeneration) {
                                    return;
                                }
                                // Undoes the load-more increment so the next scroll retries the
                                // same page. Example: page 3 fails, pageIndex returns to 2, and
                                // the next load-more asks for page 3 again.
                                if (!refreshing && pageIndex > 1) {
                                    pageIndex--;
                                }
                                // showEmptyState only acts while refreshing, so a failed load-more
                                // keeps the rows already shown.
                                showEmptyState();
                            }

                            @Override
                            public void onSuccess(TixianRecordResponse obj) {
                                if (obj != null && generation == refreshGeneration) {
                                    showRecords(obj.getList());
                                }
                            }
                        }
                );
    }

    public void showRecords(List<TixianRecordInfo> recordInfos) {
        // A refresh result replaces earlier pages, while a load-more result is appended to them.
        if (refreshing) {
            records.clear();
        }
        if (recordInfos != null && recordInfos.size() > 0) {
            records.addAll(recordInfos);
        } else {
            // A null or empty page marks the list as having no more pages, which stops load-more
            // until onRefresh3 clears the flag.
            if (mReUseListView != null) {
                mReUseListView.getListView().setNoMore(true);
            }
        }

        adapter.setData(records);
        // The empty layout is hidden whenever any row is held. Otherwise it is shown when the
        // adapter has no items or on page 1.
        if (records != null && !records.isEmpty()) {
            rlEmpty.setVisibility(View.GONE);
        } else if (adapter.getItemCount() == 0) {
            rlEmpty.setVisibility(View.VISIBLE);
        } else if (pageIndex == 1) {
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            rlEmpty.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showEmptyState() {
        // Only a failed refresh or first load wipes the list and shows the empty layout.
        if (refreshing) {
            if (rlEmpty != null) {
                records.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                rlEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onRefresh3() {
        // Clears an earlier no-more mark so load-more works again after the reload.
        mReUseListView.getListView().setNoMore(false);
        mReUseListView.getSwipeList().setRefreshing(true);
        refreshing = true;
        pageIndex = 1;
        // Invalidates every request still in flight, whether a load-more or an older refresh.
        refreshGeneration++;
        fetchRecords();
    }

    public void finishRefreshing() {
        if (mReUseListView != null) {
            mReUseListView.getSwipeList().setRefreshing(false);
            mReUseListView.getListView().refreshComplete(10);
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
        // Dark status-bar icons, without the layout fitting system windows.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).init();
        MobclickAgent.onResume(this);
    }

}
