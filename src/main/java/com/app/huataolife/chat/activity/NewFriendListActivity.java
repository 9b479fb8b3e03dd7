/*
 * Drives the "new friends" screen: it loads pending contact requests from the API one page at a
 * time into a swipe-refresh list and lets the user accept one. A pull-to-refresh, an
 * AddContactEvent or a successful accept all go through refreshList, which resets to page 1 and
 * bumps loadGeneration so late replies from older requests are dropped. Scrolling to the end
 * raises pageNum and appends the next page. showFriends and showLoadError share the friends list
 * and the refreshing flag to choose between replacing and appending rows and to decide whether the
 * empty view shows.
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
import com.app.huataolife.chat.adapter.NewFriendListAdapter;
import com.app.huataolife.event.AddContactEvent;
import com.app.huataolife.event.ConcatEvent;
import com.app.huataolife.pojo.ht.FriendResponse;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.pojo.ht.request.chat.AffirmContactRequest;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.calvirel.chat.rongyun.RongYunManager;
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

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class NewFriendListActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    @BindView(R.id.mListView)
    public ReUseListView mReUseListView;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    private NewFriendListAdapter adapter;

    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * True for page-1 loads, whose results replace the list; set false by load-more so results
     * append.
     */
    public boolean refreshing = true;
    private ArrayList<FriendsBean> friends = new ArrayList<>();
    /**
     * Raised by refreshList; responses to requests made before the latest refresh are ignored.
     */
    private int loadGeneration;
    /**
     * Set while an accept request is in flight so repeated taps on add send only one request.
     */
    private boolean requesting = false;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId(@Nullable Bundle bundle) {
        return R.layout.activity_new_friend_list;
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        topBarView.setTitle(getString(R.string.ht_chat_new_friend));
        // Posts null to the chat manager's received-messages value when this screen opens.
        RongYunManager.getInstance().getReceivedMessages().postValue(null);

        adapter = new NewFriendListAdapter(this);
        // The listeners and adapter are attached before the first fetch so its result has an
        // adapter to fill.
        initListener();
        fetchFriends();

    }

    /**
     * Sends an accept for one request; status 0 is the only value passed here and the only one
     * that shows the success toast.
     */
    @SuppressLint("AutoDispose")
    private void sendAffirmRequest(int status, FriendsBean bean) {
        requesting = true;
        AffirmContactRequest content = new AffirmContactRequest();
        content.status = status;
        // With a null bean the request goes out without either user id.
        if (bean != null) {
            content.inviteUserId = Long.parseLong(bean.getHtUserId());
            content.beInviteUserId = Long.parseLong(bean.getContactsHtUserId());
        }
        ApiClient.getInstance().getApi().affirmContact(content).compose(RxSchedulers.applySchedulers()).subscribe(new ApiObserver<Object>(false) {
            @Override
            public void onFailure(String errorMsg, String errCode) {
                showToast(errorMsg);
                // Reset on failure too, or the add button would stay blocked for the life of the
                // screen.
                requesting = false;
            }

            @Override
            public void onSuccess(Object o) {
                requesting = false;
                // A reply that arrives after the screen starts finishing does not refresh it or
                // post the event.
                if (isFinishing())
                    return;
                if (status == 0) {
                    showToast("添加成功");
                }
                // Other screens listening for ConcatEvent learn the contact list changed, then
                // this list reloads from page 1 so the accepted entry drops out.
                EventBus.getDefault().post(new ConcatEvent());
                refreshList();
            }
        });
    }

    private void fetchFriends() {
        CommonRequest content = new CommonRequest();
        content.pageNum = pageNum;
        content.pageSize = pageSize;
        // Captures the generation at request time; a refresh started meanwhile makes the callbacks
        // below ignore this reply.
        final int generation = loadGeneration;
        ApiClient.getInstance().getApi().getNewFriendList(content)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Only the newest load may stop the spinner, so an old request finishing
                        // cannot hide the spinner of a refresh still running.
                        if (generation == loadGeneration) {
                            finishLoading();
                        }
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<FriendResponse>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // Rolls back a failed load-more so the next scroll asks for the same page
                        // again. For example, page 3 fails and pageNum returns to 2, then the next
                        // load-more raises it back to 3.
                        if (!refreshing && pageNum > 1)
                            pageNum--;
                        showLoadError();
                    }

                    @Override
                    public void onSuccess(FriendResponse friendResponse) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (friendResponse != null) {
                            showFriends(friendResponse.getList());
                        }
                    }
                });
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
                // A load-more during a pull-to-refresh is ignored so the two cannot both change
                // pageNum.
                if (mReUseListView.getSwipeList().isRefreshing()) return;
                refreshing = false;
                pageNum++;
                fetchFriends();
            }
        });
        mReUseListView.setAdapter(adapter);
        adapter.setOnAddClickListener(new NewFriendListAdapter.OnAddClickListener() {
            @Override
            public void onAddClick(FriendsBean friendsBean, int position) {
                if (!requesting)
                    sendAffirmRequest(0, friendsBean);
            }
        });
    }

    /**
     * Merges a page into friends: it clears first when refreshing, and an empty or null page marks
     * the list as having no more pages.
     */
    public void showFriends(List<FriendsBean> friendsList) {
        if (refreshing) {
            friends.clear();
        }
        if (friendsList != null && friendsList.size() > 0) {
            friends.addAll(friendsList);
        } else {
            if (mReUseListView != null)
                mReUseListView.getListView().setNoMore(true);
        }
        if (adapter != null)
            adapter.setFriends(friends);
        if (rlEmpty != null) {
            // With no rows, the empty view shows when the adapter is also empty or on page 1. It
            // is hidden only in the remaining case of a later page with adapter rows.
            if (friends == null || friends.isEmpty() == true) {
                if (adapter.getItemCount() == 0)
                    rlEmpty.setVisibility(View.VISIBLE);
                else if (pageNum == 1)
                    rlEmpty.setVisibility(View.VISIBLE);
                else
                    rlEmpty.setVisibility(View.GONE);
            } else {
                rlEmpty.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showLoadError() {
        if (!refreshing)
            return;
        if (rlEmpty != null) {
            friends.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bumps the generation before fetching so that any request still in flight is discarded when
     * it answers.
     */
    public void refreshList() {
        // Clears the no-more state set by an earlier empty page so load-more works again after the
        // reset.
        mReUseListView.getListView().setNoMore(false);
        mReUseListView.getSwipeList().setRefreshing(true);
        loadGeneration++;
        refreshing = true;
        pageNum = 1;
        fetchFriends();
    }

    /**
     * Stops the pull-to-refresh spinner and ends the list's load state; the null check covers
     * calls after the views are unbound.
     */
    public void finishLoading() {
        if (mReUseListView != null) {
            mReUseListView.getSwipeList().setRefreshing(false);
            mReUseListView.getListView().refreshComplete(10);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddContactEvent msg) {
        if (msg != null) {
            refreshList();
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
        // Status bar styling is applied on every resume rather than once in initView.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).init();
        // Paired with the onPause call so the analytics library sees this screen's visible period.
        MobclickAgent.onResume(this);
    }
}
