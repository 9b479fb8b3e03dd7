/*
 * Shows a paged list of users fetched from the direct-push list endpoint, with pull-to-refresh and
 * load-more. initView creates the adapter, and initListener wires the refresh and load-more
 * callbacks before issuing the first page request. Every request captures loadGeneration, and
 * refreshData raises it so that late responses from older requests are dropped and cannot stop the
 * new spinner. Successful pages flow into showTourists, which replaces or appends to the shared
 * tourists list, while failures go to showEmptyView. The listeners set pageNum and isRefresh
 * before loadTourists reads them.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.mine.adapter.MyTouristListAdapter;
import com.app.huataolife.pojo.ht.TeamUserInfo;
import com.app.huataolife.pojo.ht.TeamUserResponse;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class TouristListActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    @BindView(R.id.mListView)
    public ReUseListView mReUseListView;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    /**
     * One-based page index. Load-more increments it before the request and a failed load-more
     * decrements it again, so a failing page 3 leaves it at 2 and the next load-more asks for page
     * 3 again.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * True while the pending request should replace the list (first load or pull-to-refresh),
     * false when it should append a further page.
     */
    public boolean isRefresh = true;
    private MyTouristListAdapter adapter;
    /**
     * Backing list given to the adapter; it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<TeamUserInfo> tourists = new ArrayList<>();
    /**
     * Raised by refreshData; responses to requests made before the latest refresh are ignored.
     */
    private int loadGeneration;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_tourist_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        topBarView.setTitle(getString(R.string.ht_tourist_info));
        adapter = new MyTouristListAdapter(this);
        // initListener attaches the adapter and fires the first request, so the adapter has to be
        // created first.
        initListener();
    }

    @SuppressLint("AutoDispose")
    private void loadTourists() {
        CommonRequest request = new CommonRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        // Snapshot of the generation this request belongs to, compared in every callback below.
        final int generation = loadGeneration;
        ApiClient.getInstance().getApiService().getDirectPushList(request)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> {
                    // doFinally also runs for stale requests, so without this check an older
                    // load-more finishing late would stop the spinner of a newer refresh.
                    if (generation == loadGeneration) {
                        finishLoading();
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<TeamUserResponse>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // Only pages advanced by load-more are rolled back; a refresh already sits
                        // on page 1.
                        if (!isRefresh && pageNum > 1) {
                            pageNum--;
                        }
                        // showEmptyView acts only while isRefresh is true, so a failed load-more
                        // keeps the rows already shown.
                        showEmptyView();
                    }

                    @Override
                    public void onSuccess(TeamUserResponse response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // A null response leaves the list as it was; the spinner is still stopped
                        // by doFinally.
                        if (response != null) {
                            showTourists(response.getList());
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
            // Load-more is ignored while the refresh spinner shows, so pageNum cannot be advanced
            // past a refresh that is resetting it to 1.
            if (!mReUseListView.getSwipeList().isRefreshing()) {
                isRefresh = false;
                pageNum++;
                loadTourists();
            }
        });
        mReUseListView.setAdapter(adapter);
        loadTourists();
    }

    /**
     * Merges one page into the list. A refresh returning 10 users gives a list of 10; a later
     * load-more returning nothing sets the no-more flag, leaves the 10 rows and keeps the empty
     * view hidden.
     */
    public void showTourists(List<TeamUserInfo> tourists) {
        if (isRefresh) { //如果是true就是下拉刷新
            this.tourists.clear();
        }
        if (tourists != null && tourists.size() > 0) {//新请求回来的列表无数据，则提示无更多数据
            this.tourists.addAll(tourists);
        } else { //列表无数据
            if (mReUseListView != null) {
                mReUseListView.getListView().setNoMore(true);
            }
        }

        if (adapter != null) {
            adapter.setData(this.tourists);
        }

        if (rlEmpty != null) {
            // The field is never reassigned, so this branch depends only on whether the merged
            // list has any rows.
            if (this.tourists == null || this.tourists.isEmpty()) { //无数据啦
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

    @SuppressLint("NotifyDataSetChanged")
    public void showEmptyView() {
        if (isRefresh) {
            if (rlEmpty != null) {
                tourists.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                rlEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refreshData() {
        // Clears the end-of-list flag set by an earlier empty page, so load-more works again after
        // the refresh.
        mReUseListView.getListView().setNoMore(false);
        mReUseListView.getSwipeList().setRefreshing(true);
        // Raised before the request starts so the new request captures the new value and every
        // older in-flight request becomes stale.
        loadGeneration++;
        isRefresh = true;
        pageNum = 1;
        loadTourists();
    }

    public void finishLoading() {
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
        // Status bar styling is applied again on every resume with dark icons, without fitting
        // content to system windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .init();
        MobclickAgent.onResume(this);
    }
}
