/*
 * Shows a paged list of messages of one type, given in the "type" argument, and marks that type
 * read when opened. initView wires pull-to-refresh and load-more, then calls reload, which resets
 * to page 1 and calls requestMessages. Each accepted response goes through appendMessages, which
 * replaces or extends the adapter rows, sets the no-more flag, toggles the empty view and advances
 * pageNum. pageNum is the state all of these share, and doFinally ends both loading indicators
 * whatever the outcome. A successful mark-read posts a MessageRefreshEvent on the default
 * EventBus.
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
import com.app.core.event.MessageRefreshEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.home.adapter.MsgTravelAdapter;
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

public class MsgTravelFragment extends BaseFragment {

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;

    @BindView(R.id.mListView)
    public ReUseListView mReUseListView;

    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    private static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * Next page to request, starting at 1; only reload resets it and only appendMessages advances
     * it.
     */
    private int pageNum = 1;
    /**
     * A page shorter than this is taken as the last one.
     */
    private int pageSize = DEFAULT_PAGE_SIZE;

    private List<MessageInfo> messages = new ArrayList<>();

    private MsgTravelAdapter adapter;

    private boolean canRefresh = true;

    /**
     * Message type from the arguments, defaulting to 0; sent with both the list request and the
     * mark-read request.
     */
    private int type;


    @Override
    public View createContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_msg_travel_list, viewGroup, false);
        return view;
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        type = getArguments().getInt("type", 0);

        topBarView.setTitle(this.getString(R.string.home_msg_travel));


        setupListView();

        // The list load is started before the mark-read call; the two requests run independently
        // and either can finish first.
        reload();

        sendRefreshEvent();
    }

    /**
     * A failed mark-read is ignored and posts no event, so subscribers are only told to refresh
     * after the server accepted the call.
     */
    @SuppressLint("AutoDispose")
    public void sendRefreshEvent() {
        TypeRequest request = new TypeRequest();
        request.setType(type);
        ApiClient.getInstance().getApi().markMessageRead(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)
                )).subscribe(new ApiObserver<Object>(false) {
            @Override
            public void onSuccess(Object baseResponse) {
                EventBus.getDefault().post(new MessageRefreshEvent());
            }

            @Override
            public void onFailure(String msg, String code) {

            }
        });
    }



    private void reload() {
        // Posting defers the spinner to the view's message queue instead of setting it directly
        // during initView.
        mReUseListView.getSwipeList().post(
                new Runnable() {
                    @Override
                    public void run() {
                        mReUseListView.getSwipeList()
                                .setRefreshing(true);
                    }
                }
        );

        pageNum = 1;

        // Clears a no-more flag left by a short last page or by a failure, so load-more works
        // again after a refresh.
        mReUseListView.getListView().setNoMore(false);

        requestMessages();

    }


    private void setupListView() {
        adapter = new MsgTravelAdapter(getActivity());


        mReUseListView.getSwipeList()
                .setOnRefreshListener(
                        new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                reload();
                            }
                        }
                );

        mReUseListView.getListView().setOnLoadMoreListener(
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // 正在刷新时不加载更多
                        if (!mReUseListView.getSwipeList().isRefreshing()) {
                            // During a refresh pageNum is back at 1 and the page-1 request is in
                            // flight, so skipping here keeps a second page-1 request from being
                            // sent.
                            requestMessages();
                        }
                    }
                }
        );

        mReUseListView.setAdapter(adapter);
    }


    @SuppressLint("NotifyDataSetChanged")
    public void appendMessages(List<MessageInfo> data) {
        // 第一页替换数据，之后追加
        if (pageNum == 1) {
            // Example: after a reload with pageNum 1, a response of 10 rows replaces every row;
            // the next load-more asks for page 2 and appends.
            adapter.setItems(data);

            adapter.notifyDataSetChanged();
        } else {
            adapter.addItems(data);

            adapter.notifyDataSetChanged();
        }


        // 没有更多数据了
        if (data.size() < pageSize && mReUseListView != null) {
            // Example: with pageSize 10, a response of 7 rows marks the list as ended; exactly 10
            // rows leaves load-more on, and a following empty page then ends it.
            mReUseListView.getListView().setNoMore(true);
        }

        if (rlEmpty != null) {
            // Checked against the adapter's total, not this page, so an empty later page keeps the
            // existing rows visible.
            if (adapter.getItemCount() == 0) {
                rlEmpty.setVisibility(View.VISIBLE);
            } else {
                rlEmpty.setVisibility(View.GONE);
            }
        }


        // Advanced only for accepted responses; a failed or dropped request leaves pageNum on the
        // same page.
        pageNum++;

    }

    private void requestMessages() {
        TypePageRequest request = new TypePageRequest();
        request.pageNum = pageNum;
        // Snapshot of the page asked for, compared with pageNum on arrival. Example: page 3 is in
        // flight when the user pulls to refresh; pageNum drops to 1, so the page-3 response fails
        // the check and only the page-1 response is applied.
        final int requestedPage = pageNum;
        request.pageSize = pageSize;
        request.setType(type);
        ApiClient.getInstance().getApi().getMessagesByType(request)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        stopLoading();
                    }
                })
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)
                ))
                .subscribe(new ApiObserver<MessageResponse>(false) {
                    @Override
                    public void onSuccess(MessageResponse response) {
                        // A null response leaves the rows and pageNum unchanged. A response for a
                        // page other than the current one (e.g. after a reload) is dropped.
                        if (response != null && requestedPage == pageNum) {
                            appendMessages(response.getList());
                        }
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        LogUtils.e(tag, "errorMsg=" + msg + "; errCode=" + code);
                        // The failure message is only logged; showNoMore sets the no-more flag so
                        // load-more stops until the next reload.
                        showNoMore(msg);
                    }
                });
    }

    public void stopLoading() {
        // The null check covers callbacks that arrive after unbind has cleared the bound view
        // fields.
        if (mReUseListView != null) {
            mReUseListView.getSwipeList().setRefreshing(false);
            mReUseListView.getListView().refreshComplete(DEFAULT_PAGE_SIZE);
        }
    }

    public void showNoMore(String msg) {
        if (mReUseListView != null) {
            mReUseListView.getListView().setNoMore(true);
        }
    }

}
