/*
 * Shows a paged, pull-to-refresh list of contribution records for one tab; the record type sent to
 * the server comes from the tab index in the arguments. onCreate reads that type, initView builds
 * the adapter and wires the list's refresh and load-more listeners, and lazyLoad or refresh start
 * requestRecords. Each request captures loadGeneration, and its callbacks and finishing step are
 * skipped if a refresh has raised the counter since then, so late pages cannot mix into a fresh
 * list. pageNum, isRefresh and records are shared state: callers set the first two before a
 * request, and showRecords or showEmpty apply the reply to records and the empty view.
 */
package com.app.huataolife.chat.fragment;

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
import com.app.huataolife.mine.adapter.MyContributionListAdapter;
import com.app.huataolife.pojo.ht.RecordDetailInfo;
import com.app.huataolife.pojo.ht.RecordDetailResponse;
import com.app.huataolife.pojo.ht.request.user.TypePageRequest;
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

public class GroupSignInFragment extends BaseLazyLoadFragment {



    @BindView(R.id.mListView)
    public ReUseListView mReUseListView;
    @BindView(R.id.rl_empty)
   public RelativeLayout rlEmpty;



    /**
     * Page index sent to the server, starting at 1; load-more raises it before requesting and a
     * failed load-more lowers it again.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * True when the next reply should replace the list rather than append to it; refresh sets it
     * and load-more clears it.
     */
    public boolean isRefresh = true;
    private MyContributionListAdapter adapter;

    /**
     * Rows gathered across all loaded pages; the adapter is given this same list object.
     */
    private ArrayList<RecordDetailInfo> records = new ArrayList<>();
    /**
     * Raised by refresh; responses to requests made before the latest refresh are ignored.
     */
    private int loadGeneration;

    private int tabIndex = 0;
    /**
     * Type sent with each request, one above the tab index, e.g. tab 0 asks for type 1 and tab 2
     * for type 3; it stays 0 when there are no arguments.
     */
    private int recordType = 0;

    public static GroupSignInFragment newInstance(int tabIndex) {
        Bundle args = new Bundle();
        args.putInt("position", tabIndex);
        GroupSignInFragment fragment = new GroupSignInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only rewrites the stored argument, which is read in onCreate, so a fragment that is already
     * created keeps its current type.
     */
    public void setPosition(int position){
        Bundle args = getArguments();
        if(args != null){
            args.putInt("position", position);
        }
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        adapter = new MyContributionListAdapter(getActivity(), 2);
        initListView();
    }

    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_card_bag, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("position", 0);
            recordType =  tabIndex + 1;
        }

    }

    /**
     * Lets the anonymous load-more listener start a request on the given fragment.
     */
    public static void requestPage(GroupSignInFragment recommendFragment) {
        recommendFragment.requestRecords();
    }


    @Override
    public void lazyLoad() {
        requestRecords();
    }

    /**
     * Asks for page pageNum of size pageSize for recordType, so callers must set pageNum and
     * isRefresh first.
     */
    private void requestRecords(){
        TypePageRequest request = new TypePageRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        request.setType(recordType);
        // Snapshot of the counter; if refresh runs before this reply arrives, the two values
        // differ and the reply is ignored.
        final int generation = loadGeneration;
        ApiClient.getInstance().getUserApi().getUserContribution(request)
                .compose(RxSchedulers.ioToMain())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (generation == loadGeneration) {
                            finishRefresh();
                        }
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<RecordDetailResponse>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // Undoes the increment made by load-more so the same page is asked for
                        // next time, e.g. a failed request for page 3 leaves pageNum at 2.
                        if (!isRefresh && pageNum > 1) {
                            pageNum--;
                        }
                        showEmpty();
                    }

                    @Override
                    public void onSuccess(RecordDetailResponse response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // A null response leaves the list as it is; doFinally still ends the
                        // spinner.
                        if(response != null){
                            showRecords(response.getList());
                        }
                    }
                });
    }

    /**
     * Replaces the rows on refresh and appends them on load-more; an empty or null page marks the
     * list as having no more pages.
     */
    public void showRecords(List<RecordDetailInfo> list){
        if(isRefresh){
            records.clear();
        }
        if(list != null && list.size() > 0){
            records.addAll(list);
        }else{
            if(mReUseListView != null) {
                mReUseListView.getListView().setNoMore(true);
            }
        }
        if(adapter != null){
            adapter.setData(records);
        }
        if(rlEmpty != null){
            // With no rows the empty view shows, except when the adapter still reports items and
            // this is not page 1.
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
            if(rlEmpty != null) {
                records.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                rlEmpty.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Stops the pull spinner and ends the list's loading state; does nothing once the views are
     * unbound.
     */
    public void finishRefresh() {
        if (mReUseListView != null) {
            mReUseListView.getSwipeList().setRefreshing(false);
            mReUseListView.getListView().refreshComplete(10);
        }

    }

    /**
     * Uses mReUseListView without a null check, so this must run after the views are bound.
     */
    private void initListView() {
        mReUseListView.setShowStick(false);
        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refresh();
            }
        });

        mReUseListView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // While a pull refresh runs, load-more does nothing, so it cannot raise pageNum
                // for a list that is about to be reset.
                if (mReUseListView.getSwipeList().isRefreshing() == true) {
                } else {
                    isRefresh = false;
                    pageNum++;
                    requestPage(GroupSignInFragment.this);
                }
            }
        });

        mReUseListView.setAdapter(adapter);

    }



    /**
     * Starts over from page 1: turns load-more back on, shows the spinner and raises
     * loadGeneration before requesting, so replies still in flight are dropped.
     */
    public void refresh(){
        mReUseListView.getListView().setNoMore(false);
        mReUseListView.getSwipeList().setRefreshing(true);
        loadGeneration++;
        isRefresh = true;
        pageNum = 1;
        requestRecords();
    }
}
