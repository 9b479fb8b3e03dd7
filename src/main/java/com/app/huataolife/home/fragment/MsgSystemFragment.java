/*
 * Shows one category of messages, chosen by the "type" argument, as a paged list with
 * pull-to-refresh and load-more. refresh resets pageNum to 1 and sends a request. Each accepted
 * page replaces the adapter contents (page 1) or extends them, then advances pageNum, and a page
 * shorter than pageSize ends load-more. Every request's doFinally stops the refresh spinner. On
 * start the fragment also marks the category read on the server, and on success posts a
 * MessageRefreshEvent on EventBus.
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
import lib.app.core.UserManager;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.core.event.MessageRefreshEvent;
import com.app.huataolife.home.adapter.MsgAdapter;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.app.huataolife.pojo.ht.MessageInfo;
import com.app.huataolife.pojo.ht.MessageResponse;
import com.app.huataolife.pojo.ht.request.TypeRequest;
import com.app.huataolife.pojo.ht.request.user.TypePageRequest;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgSystemFragment extends BaseFragment {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    @BindView(R.id.mListView)
    public ReUseListView mReUseListView;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    /**
     * Passed to refreshComplete in onRequestFinished, while the short-page test uses pageSize;
     * both are 10 as long as pageSize is not changed.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * 1-based page to request next; only onMessagesLoaded advances it and only refresh resets it.
     */
    private int pageNum = 1;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private boolean loadEnabled = true;

    private List<MessageInfo> messages = new ArrayList<>();
    private MsgAdapter adapter;
    /**
     * Read from the arguments in initView; the values 0, 1 and 2 each set a title, and any other
     * value leaves the title untouched.
     */
    private int type;

    private void requestMessages() {
        TypePageRequest request = new TypePageRequest();
        request.pageNum = pageNum;
        // Snapshot of the page being asked for. Example: page 3 is in flight, the user refreshes
        // so pageNum becomes 1, and the late page-3 reply then fails the match in onSuccess.
        final int requestedPage = pageNum;
        request.pageSize = pageSize;
        request.setType(type);
        // Schedulers are applied before doFinally, and AutoDispose ties the subscription to the
        // fragment's lifecycle so callbacks stop once it is disposed.
        ApiClient.getInstance().getApi().getMessagesByType(request)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on success, error or disposal alike, so the spinner is stopped
                        // whichever way the request ends.
                        onRequestFinished();
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<MessageResponse>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        LogUtils.e(tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // An error marks the list as having no more pages, so load-more stays off
                        // until the next refresh clears the flag.
                        onLoadError(errorMsg);
                    }

                    @Override
                    public void onSuccess(MessageResponse body) {
                        // With a null body nothing is shown and pageNum is not advanced. A response
                        // for a page other than the current one (e.g. after a refresh) is dropped.
                        if (body != null && requestedPage == pageNum) {
                            // System notices are hidden while the Android version is under review
                            if(type == 2 && UserManager.getAppConfig() != null && UserManager.getAppConfig().getAndroidVersionReviewStatus()){
                                // Clearing yields an empty page, which onMessagesLoaded treats as
                                // the last one and which can bring up the empty view.
                                body.getList().clear();
                            }
                            onMessagesLoaded(body.getList());
                        }
                    }
                });
    }

    /**
     * Must run before refresh, because refresh and onMessagesLoaded use the adapter and list
     * callbacks set up here.
     */
    private void initList() {
        adapter = new MsgAdapter(getActivity());
        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mReUseListView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // While a refresh is running pageNum may already be back at 1, so skipping here
                // avoids a second request for the same page.
                if (mReUseListView.getSwipeList().isRefreshing()) {
                    return;
                }
                requestMessages();
            }
        });
        mReUseListView.setAdapter(adapter);
    }

    /**
     * The spinner is turned on through post, so it appears after the current work on the list's
     * message queue; pageNum and the no-more flag are reset immediately, before the request goes
     * out.
     */
    private void refresh() {
        mReUseListView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mReUseListView.getSwipeList().setRefreshing(true);
            }
        });
        pageNum = 1;
        mReUseListView.getListView().setNoMore(false);
        requestMessages();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // getArguments() must not be null here; a missing "type" key falls back to 0.
        type = getArguments().getInt("type", 0);
        if (type == 0) {
            topBarView.setTitle(getString(R.string.home_msg_announcement));
        } else if (type == 1) {
            topBarView.setTitle(getString(R.string.home_msg_earning_news));
        } else if (type == 2) {
            topBarView.setTitle(getString(R.string.home_msg_system_inform));
        }
        initList();
        refresh();
        // Sent once per initView, independently of the list request.
        notifyMessagesRead();
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg_list, container, false);
    }

    /**
     * The error callback is empty, so a failed mark-read posts no event and shows nothing.
     */
    @SuppressLint("AutoDispose")
    public void notifyMessagesRead() {
        TypeRequest request = new TypeRequest();
        request.setType(type);
        ApiClient.getInstance().getApi().markMessageRead(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onSuccess(Object body) {
                        EventBus.getDefault().post(new MessageRefreshEvent());
                    }

                    @Override
                    public void onError(String errorMsg, String errCode) {

                    }
                });
    }

    public void onLoadError(String errorMsg) {
        if (null != mReUseListView) {
            mReUseListView.getListView().setNoMore(true);
        }
    }

    /**
     * The null checks cover a request that ends after the views were unbound and set to null.
     */
    public void onRequestFinished() {
        if (null != mReUseListView) {
            mReUseListView.getSwipeList().setRefreshing(false);
            mReUseListView.getListView().refreshComplete(DEFAULT_PAGE_SIZE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void onMessagesLoaded(List<MessageInfo> list) {
        // Page 1 replaces the items, so a refresh drops old entries; later pages are appended.
        if (pageNum == 1) {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addItems(list);
            adapter.notifyDataSetChanged();
        }
        // Example: with pageSize 10, a page of 7 items ends load-more; a page of exactly 10 leaves
        // it on, and an empty next page then ends it.
        if (list.size() < pageSize && null != mReUseListView) {
            mReUseListView.getListView().setNoMore(true);
        }
        if (null != rlEmpty) {
            if (adapter.getItemCount() == 0) {
                rlEmpty.setVisibility(View.VISIBLE);
            }else{
                rlEmpty.setVisibility(View.GONE);
            }
        }
        // Advanced only after a page is shown, so a failed or dropped response leaves the same
        // page to be requested again.
        pageNum++;
    }
}
