/*
 * Shows a paged, pull-to-refresh list of red packet records filtered by amount type and record
 * type taken from the arguments, plus the current user's id when known. onCreate turns the
 * arguments into the two types, initView builds the adapter, wires the refresh and load-more
 * listeners and loads the first page at once, and refresh starts over. Each request captures
 * loadGeneration, and its callbacks and finishing step are skipped once a refresh has raised the
 * counter, so late pages cannot mix into a fresh list. pageNum, isRefresh and records are shared
 * state: callers set the first two before requesting, and showRecords or showEmpty apply the
 * reply.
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
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.chat.adapter.RedPacketRecordListAdapter;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.chat.RedPacketRecordInfo;
import com.app.huataolife.pojo.ht.chat.RedPacketRecordResponse;
import com.app.huataolife.pojo.ht.request.chat.RedPacketRecordRequest;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;

import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class RedPacketRecord2Fragment extends BaseFragment {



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
    private RedPacketRecordListAdapter adapter;

    /**
     * Rows gathered across all loaded pages; the adapter is given this same list object.
     */
    private ArrayList<RedPacketRecordInfo> records = new ArrayList<>();
    /**
     * Raised by refresh; responses to requests made before the latest refresh are ignored.
     */
    private int loadGeneration;

    private int recordType = 0;
    /**
     * Amount type sent to the server, derived in onCreate from the position argument; stays 0
     * without arguments.
     */
    private int amountType = 0;

    /**
     * The first value is stored as the position argument, not the final amount type; onCreate
     * converts it.
     */
    public static RedPacketRecord2Fragment newInstance(int amountType, int recordType) {
        Bundle args = new Bundle();
        args.putInt("position", amountType);
        args.putInt("topType", recordType);
        RedPacketRecord2Fragment fragment = new RedPacketRecord2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only rewrites the stored arguments, which are read in onCreate, so a fragment already
     * created keeps its current types.
     */
    public void updateArguments(int amountType, int recordType){
        Bundle args = getArguments();
        if(args != null){
            args.putInt("position", amountType);
            args.putInt("topType", recordType);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        adapter = new RedPacketRecordListAdapter(getActivity());
        initListView();

        // Loads page 1 as soon as the list is set up, using the default pageNum and isRefresh
        // values.
        requestRecords();
    }

    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_card_bag, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int position =  getArguments().getInt("position", 0);
            // Position 0 maps to amount type 1 and any other position skips one value, e.g. 1 maps
            // to 3 and 2 maps to 4.
            if(position == 0){
                amountType = position + 1;
            }else {
                amountType = position + 2;
            }
            recordType = getArguments().getInt("topType", 0);
        }

    }

    /**
     * Lets the anonymous load-more listener start a request on the given fragment.
     */
    public static void requestPage(RedPacketRecord2Fragment recommendFragment) {
        recommendFragment.requestRecords();
    }


    /**
     * Asks for page pageNum of size pageSize for the current types, so callers must set pageNum
     * and isRefresh first.
     */
    private void requestRecords(){
        RedPacketRecordRequest request = new RedPacketRecordRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        request.recordType = recordType;
        request.amountType = amountType;
        UserInfo userInfo = UserManager2.getUserInfo(getActivity());
        // Without a stored user the request goes out with userId left at its default.
        if(userInfo != null){
            request.userId = userInfo.getId();
        }
        // Snapshot of the counter; if refresh runs before this reply arrives, the two values
        // differ and the reply is ignored.
        final int generation = loadGeneration;
        ApiClient.getInstance().getChatApi().getRedPacketRecords(request)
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
                .subscribe(new ApiObserver<RedPacketRecordResponse>(false) {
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
                    public void onSuccess(RedPacketRecordResponse response) {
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
    public void showRecords(List<RedPacketRecordInfo> list){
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
            adapter.setRecords(records);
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
                    requestPage(RedPacketRecord2Fragment.this);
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
