/*
 * Shows a paged list of chat groups from the API, with pull-to-refresh and load-more on a
 * ReUseListView. initView creates the adapter, then initListener attaches the swipe and load-more
 * listeners and requests page 1. Each request captures the current loadGeneration, and refreshList
 * raises it, so callbacks from requests made before a refresh neither touch the list nor stop the
 * indicators. Loaded pages are appended to groupList, which is cleared first on a refresh, and
 * handed to the adapter. A failed refresh empties the list and shows the empty view, while a
 * failed load-more rolls pageNum back.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.chat.adapter.GroupListAdapter;
import com.app.huataolife.pojo.ht.chat.GroupInfo;
import com.app.huataolife.pojo.ht.chat.GroupResponse;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    @BindView(R.id.mListView)
    public ReUseListView mReUseListView;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    private GroupListAdapter adapter;
    /**
     * Page numbers start at 1; onLoadMore raises pageNum before the request and onLoadFailed
     * lowers it after a failed load-more, so if page 3 fails it returns to 2 and the next scroll
     * asks for 3 again.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    //是否是刷新 false 只有刷新下，设置空数据
    public boolean isRefresh = true;
    /**
     * Holds the rows of every page loaded since the last refresh, and the same instance is passed
     * to the adapter after each load.
     */
    private ArrayList<GroupInfo> groupList = new ArrayList<>();
    /**
     * Raised by refreshList; responses to requests made before the latest refresh are ignored.
     */
    private int loadGeneration;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_common_line_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        topBarView.setTitle(getString(R.string.ht_chat_group));

        // The adapter has to exist before initListener, which attaches it to the list and starts
        // the first request.
        adapter = new GroupListAdapter(this);
        initListener();
    }
    private void initListener() {
        mReUseListView.setShowStick(false);
        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        mReUseListView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 下拉刷新进行中时不加载下一页
                if (!mReUseListView.getSwipeList().isRefreshing()) {
                    // Marks this request as an append, so onGroupsLoaded keeps the rows already
                    // shown.
                    isRefresh = false;
                    pageNum++;
                    requestGroupList();
                }
            }
        });
        mReUseListView.setAdapter(adapter);
        //请求数据
        requestGroupList();
    }

    private void requestGroupList() {
        CommonRequest request = new CommonRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        // Snapshot of the generation at request time, compared in every callback below.
        final int generation = loadGeneration;
        ApiClient.getInstance().getApiService().getGroupList(request)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Only a current request may stop the indicators; a stale load-more ending
                        // during a refresh would otherwise hide the refresh spinner early.
                        if (generation == loadGeneration) {
                            finishLoading();
                        }
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<GroupResponse>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        onLoadFailed();
                    }

                    @Override
                    public void onSuccess(GroupResponse data) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // A null body leaves the list as it is; only doFinally stops the
                        // indicators then.
                        if (data != null) {
                            List<GroupInfo> list = data.getList();
                            onGroupsLoaded(list);
                        }
                    }
                });
    }

    /**
     * On a refresh the old rows are dropped first, so page 1 replaces the list, while later pages
     * are added after it.
     */
    public void onGroupsLoaded(List<GroupInfo> data) {
        if (isRefresh) {
            groupList.clear();
        }
        // An empty or null page marks the end of the data, so with pageSize 10 a page 2 that
        // returns no rows stops further load-more calls.
        if (data != null && data.size() > 0) {
            groupList.addAll(data);
        } else {
            if (mReUseListView != null) {
                mReUseListView.getListView().setNoMore(true);
            }
        }
        if (adapter != null) {
            adapter.setGroups(groupList);
        }
        if (rlEmpty != null) {
            // The empty view is shown whenever groupList holds no rows and hidden once it has any.
            if (groupList == null || groupList.isEmpty()) {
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
    }

    @SuppressLint("NotifyDataSetChanged")
    public void onLoadFailed() {
        // A failed refresh clears the rows and shows the empty view, but only when that view is
        // bound.
        if (isRefresh) {
            if (rlEmpty != null) {
                groupList.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                rlEmpty.setVisibility(View.VISIBLE);
            }
        } else if (pageNum > 1) {
            pageNum--;
        }

    }

    public void refreshList() {
        // Clears the end-of-data flag, so load-more works again after an earlier page came back
        // empty.
        mReUseListView.getListView().setNoMore(false);
        mReUseListView.getSwipeList().setRefreshing(true);
        // Raising the generation before the request makes every response still in flight stale.
        loadGeneration++;
        isRefresh = true;
        pageNum = 1;
        requestGroupList();
    }

    /**
     * Called from doFinally of the current request, after success or failure.
     */
    public void finishLoading() {
        if (mReUseListView != null) {
            mReUseListView.getSwipeList().setRefreshing(false);
            mReUseListView.getListView().refreshComplete(10);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Umeng pause here pairs with the resume call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).init();
        MobclickAgent.onResume(this);
    }
}
