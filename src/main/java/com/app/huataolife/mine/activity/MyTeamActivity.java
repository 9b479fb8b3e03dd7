/*
 * Two independent requests fill the screen: getTeamInfos writes five counters into the header, and
 * getDirectPushList fills a paged member list. refresh resets paging and starts both; load more
 * asks for the next page unless a refresh is running. pageNum and loadGeneration are the shared
 * state: pageNum advances only when a page succeeds, and a member response is applied only if no
 * refresh began after its request. That keeps a late page from an older load from landing in the
 * list a newer refresh is building.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.adapter.SimpleAdapter;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.holder.SimpleViewHolder;
import com.app.huataolife.pojo.ht.TeamInfo;
import com.app.huataolife.pojo.ht.TeamUserInfo;
import com.app.huataolife.pojo.ht.TeamUserResponse;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.ImageLoader;

/**
 * 我的团队: the team's sizes (getTeamInfos) over the paged list of the users the user invited
 * directly (getDirectPushList, 10 a page, pull to refresh, load more).
 */
public class MyTeamActivity extends BaseActivity {
    /**
     * Also the last-page threshold: a page with fewer rows than this ends loading more.
     */
    private static final int PAGE_SIZE = 10;

    private ReUseListView mReUseListView;
    private View rlEmpty;
    private TeamUserAdapter adapter;
    /**
     * The 1-based page the next loadMembers requests.
     */
    private int pageNum = 1;
    /** Raised by refresh; responses to requests made before the latest refresh are ignored. */
    private int loadGeneration;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_team;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((TopBarView) findViewById(R.id.top_bar_view)).setTitle(getString(R.string.home_my_team));
        mReUseListView = findViewById(R.id.mListView);
        rlEmpty = findViewById(R.id.rl_empty);
        adapter = new TeamUserAdapter(this);
        mReUseListView.setShowStick(false);
        mReUseListView.getSwipeList().setOnRefreshListener(this::refresh);
        // Skipped during a refresh, which is already fetching page 1; a load more at that moment
        // would request a page past the one being replaced.
        mReUseListView.getListView().setOnLoadMoreListener(() -> {
            if (!mReUseListView.getSwipeList().isRefreshing()) {
                loadMembers();
            }
        });
        mReUseListView.setAdapter(adapter);
        refresh();
    }

    private void refresh() {
        // Raised first, so every member request already in flight holds the old generation and is
        // ignored when it answers.
        loadGeneration++;
        pageNum = 1;
        // Clears the end-of-list state so load more works again after an earlier load reached the
        // end.
        mReUseListView.getListView().setNoMore(false);
        loadTeamInfo();
        loadMembers();
    }

    @SuppressLint("AutoDispose")
    private void loadTeamInfo() {
        ApiClient.getInstance().getApiService().getTeamInfos(new RequestBaseBean())
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<TeamInfo>(false) {
                    @Override
                    public void onSuccess(TeamInfo info) {
                        // A null result leaves the counters as they were.
                        if (info == null) {
                            return;
                        }
                        ((TextView) findViewById(R.id.tv_team_total)).setText(String.valueOf(info.getTotalTeamNumber()));
                        ((TextView) findViewById(R.id.tv_direct)).setText(String.valueOf(info.getTotalDirectPushNumber()));
                        ((TextView) findViewById(R.id.tv_indirect)).setText(String.valueOf(info.getTotalIndirectPushNumber()));
                        ((TextView) findViewById(R.id.tv_today)).setText(String.valueOf(info.getTodayDirectPushNumber()));
                        ((TextView) findViewById(R.id.tv_verified)).setText(String.valueOf(info.getVerifiedNumber()));
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        showToast(errorMsg);
                    }
                });
    }

    @SuppressLint("AutoDispose")
    private void loadMembers() {
        CommonRequest request = new CommonRequest();
        request.pageNum = pageNum;
        request.pageSize = PAGE_SIZE;
        // The requested page is captured so pageNum is set from it, not from a field another call
        // may have changed; a successful page 2 sets pageNum to 3.
        final int page = pageNum;
        final int generation = loadGeneration;
        ApiClient.getInstance().getApiService().getDirectPushList(request)
                .compose(RxSchedulers.ioToMain())
                .doFinally(() -> {
                    // A stale request must not stop the spinner or finish the loading state of the
                    // newer refresh.
                    if (generation == loadGeneration && mReUseListView != null) {
                        mReUseListView.getSwipeList().setRefreshing(false);
                        mReUseListView.getListView().refreshComplete(PAGE_SIZE);
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<TeamUserResponse>(false) {
                    @Override
                    public void onSuccess(TeamUserResponse response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // A null response counts as a page with no rows.
                        List<TeamUserInfo> list = response == null ? null : response.getList();
                        // Page 1 replaces the list, clearing it when no rows came; later pages
                        // append, and a null later page adds nothing.
                        if (page == 1) {
                            adapter.setItems(list != null ? list : new ArrayList<>());
                        } else if (list != null) {
                            adapter.addItems(list);
                        }
                        adapter.notifyDataSetChanged();
                        // Ten rows leave more possible, seven rows end it; when the last page
                        // holds exactly ten, the next request returns none and ends it then.
                        if (list == null || list.size() < PAGE_SIZE) {
                            mReUseListView.getListView().setNoMore(true);
                        }
                        // Advanced only here, so after a failure pageNum is unchanged and the next
                        // load more retries the same page.
                        pageNum = page + 1;
                        // Based on all items held, not this page, so an empty later page does not
                        // show the empty view.
                        rlEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // A stale request's failure is dropped without a toast, since a newer load
                        // has replaced it.
                        if (generation != loadGeneration) {
                            return;
                        }
                        LogUtils.e(tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showToast(errorMsg);
                    }
                });
    }

    /** One invited user: avatar, nickname, level, masked phone, team size and join time. */
    static class TeamUserAdapter extends SimpleAdapter<TeamUserInfo, SimpleViewHolder> {

        TeamUserAdapter(Context context) {
            super(context);
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return inflater.inflate(R.layout.item_my_team_user, parent, false);
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            TeamUserInfo item = getItem(position);
            // A null item leaves this row unbound.
            if (item == null) {
                return;
            }
            ImageLoader.loadHeadImage(getContext(), (ImageView) holder.getBinding().findView(R.id.iv_icon), item.getHeadImage());
            ((TextView) holder.getBinding().findView(R.id.tv_name)).setText(item.getNickname());
            ((TextView) holder.getBinding().findView(R.id.tv_level)).setText(item.getMemberLevelName());
            ((TextView) holder.getBinding().findView(R.id.tv_phone)).setText(item.getPhone());
            ((TextView) holder.getBinding().findView(R.id.tv_team)).setText("团队 " + item.getTotalTeamNumber());
            ((TextView) holder.getBinding().findView(R.id.tv_time)).setText(item.getCreateTime());
        }
    }
}
