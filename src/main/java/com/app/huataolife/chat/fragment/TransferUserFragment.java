/*
 * Shows a paged list of transfer records whose record type comes from the "position" argument.
 * loadData and pull-to-refresh request page 1 and replace the list, while scrolling to the end
 * increments page and appends to it. Each response goes through showRecords, which calls
 * groupByDate to insert month header items, hands the whole records list to the adapter and
 * toggles the empty view. Each request captures loadGeneration, so once refreshData starts a new
 * load, callbacks from earlier requests neither change the list nor stop the refresh indicator.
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
import com.app.huataolife.chat.activity.TransferDetailActivity;
import com.app.huataolife.chat.adapter.TransferBillDetailAdapter;
import com.app.huataolife.pojo.ht.chat.TransferRecordInfo;
import com.app.huataolife.pojo.ht.chat.TransferRecordResponse;
import com.app.huataolife.pojo.ht.request.chat.TransferListRequest;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;

import lib.app.core.util.ActivityStackManager;
import lib.app.core.util.DateFormatter;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class TransferUserFragment extends BaseLazyLoadFragment {

    @BindView(R.id.mListView)
    public ReUseListView mReUseListView;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    private TransferBillDetailAdapter adapter;

    /**
     * page is the next page to request. Load-more increments it before the request, and an error
     * on a later page rolls it back. isRefresh decides whether a response replaces records or
     * extends them.
     */
    public int page = 1;
    public int pageSize = 10;
    public boolean isRefresh = true;

    /**
     * Everything shown in the list, month header items included, in display order. The adapter
     * receives this same list object.
     */
    private ArrayList<TransferRecordInfo> records = new ArrayList<>();
    /**
     * Raised by refreshData; responses to requests made before the latest refresh are ignored.
     */
    private int loadGeneration;
    /**
     * The record type sent with each request, read once in onCreate from the "position" argument.
     */
    private int type = 0;

    public static TransferUserFragment newInstance(int position) {
        TransferUserFragment fragment = new TransferUserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only rewrites the stored argument. type is read from the arguments in onCreate, so a call
     * made after that does not change the type already in use.
     */
    public void setPosition(int position) {
        Bundle args = getArguments();
        if (args != null) {
            args.putInt("position", position);
        }
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_card_bag, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("position", 0);
        }
    }

    @Override
    public void loadData() {
        requestRecords();
    }

    private void requestRecords() {
        TransferListRequest request = new TransferListRequest();
        request.pageNum = page;
        request.pageSize = pageSize;
        request.setType(type);
        // Snapshot of loadGeneration for this request. If refreshData runs before the response
        // arrives, the numbers differ and the callbacks below return without touching the list.
        final int generation = loadGeneration;
        ApiClient.getInstance().getApiService().getTransferList(request)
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
                .subscribe(new ApiObserver<TransferRecordResponse>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // A failed load-more undoes its page++ so the next scroll asks for the
                        // same page again. For example, if page 3 fails, page goes back to 2.
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                        showEmpty();
                    }

                    @Override
                    public void onSuccess(TransferRecordResponse data) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // A null body changes nothing. A null or empty list still reaches
                        // showRecords, which marks the list as having no more pages.
                        if (data != null) {
                            List<TransferRecordInfo> pageData = data.getList();
                            showRecords(pageData);
                        }
                    }
                });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        adapter = new TransferBillDetailAdapter(getActivity());
        initListView();
    }

    private void initListView() {
        mReUseListView.setShowStick(false);
        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mReUseListView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped while a pull-to-refresh is running, so page is not bumped between
                // refreshData resetting it to 1 and that refresh's response.
                if (!mReUseListView.getSwipeList().isRefreshing()) {
                    isRefresh = false;
                    page++;
                    requestRecords();
                }
            }
        });
        mReUseListView.setAdapter(adapter);
        adapter.setListener(new TransferBillDetailAdapter.OnBillClickListener() {
            @Override
            public void onBillClick(String receiverBillId, String billId) {
                // Opens the detail screen only when some record is loaded, passing the two ids of
                // the clicked item and this fragment's type.
                if (records != null && records.size() > 0)
                    TransferDetailActivity.launch(
                            ActivityStackManager.getInstance().getCurrentActivity(),
                            receiverBillId,
                            billId,
                            type
                    );
            }
        });
    }

    public void refreshData() {
        // Re-enables load-more, which an earlier empty page may have switched off. It then bumps
        // loadGeneration before the request, so callbacks from any earlier request are ignored.
        mReUseListView.getListView().setNoMore(false);
        mReUseListView.getSwipeList().setRefreshing(true);
        loadGeneration++;
        isRefresh = true;
        page = 1;
        requestRecords();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showEmpty() {
        // Only a failed refresh clears the list; a failed load-more leaves the shown records in
        // place.
        if (!isRefresh) {
            return;
        }
        if (rlEmpty != null) {
            records.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void finishRefresh() {
        if (mReUseListView != null) {
            mReUseListView.getSwipeList().setRefreshing(false);
            mReUseListView.getListView().refreshComplete(10);
        }
    }

    /**
     * Returns the new page's records with a month header item inserted before each new month.
     */
    public List<TransferRecordInfo> groupByDate(List<TransferRecordInfo> pageData) {
        // Concatenates records with the new page but walks only the new part, starting at
        // records.size(), so the first new record is compared with the last shown one. For
        // example, with 5 shown items and 2 new ones, i runs over 5 and 6, and i = 5 is compared
        // with index 4. Every pass ends by adding a record, so the last element of records is
        // always a record and never a header.
        ArrayList<TransferRecordInfo> groupData = new ArrayList<>();
        List<TransferRecordInfo> totalData = new ArrayList<>();
        totalData.addAll(records);
        totalData.addAll(pageData);
        for (int i = records.size(); i < totalData.size(); i++) {
            // i is 0 only when records is empty, as after a refresh, so the first record of the
            // list always gets a header.
            if (i == 0) {
                TransferRecordInfo transferRecordInfo = new TransferRecordInfo();
                transferRecordInfo.setViewType(1);
                String formatDate = DateFormatter.formatDate(
                        totalData.get(i).getTransferTime(),
                        "yyyy-MM-dd HH:mm:ss",
                        "yyyy\u5e74MM\u6708"
                );
                transferRecordInfo.setTransferTime(formatDate);
                groupData.add(transferRecordInfo);
                groupData.add(totalData.get(i));
            } else {
                String currentYearMountDate = DateFormatter.formatDate(
                        totalData.get(i).getTransferTime(),
                        "yyyy-MM-dd HH:mm:ss",
                        "yyyy\u5e74MM\u6708"
                );
                // When the formatted month is null, no header is added. When only the previous
                // month is null, equals is false and a header is added.
                if (currentYearMountDate != null) {
                    String lastDate = DateFormatter.formatDate(
                            totalData.get(i - 1).getTransferTime(),
                            "yyyy-MM-dd HH:mm:ss",
                            "yyyy\u5e74MM\u6708"
                    );
                    boolean equals = currentYearMountDate.equals(lastDate);
                    if (!equals) {
                        TransferRecordInfo transferRecordInfo = new TransferRecordInfo();
                        transferRecordInfo.setViewType(1);
                        transferRecordInfo.setTransferTime(currentYearMountDate);
                        groupData.add(transferRecordInfo);
                    }
                }
                groupData.add(totalData.get(i));
            }
        }
        return groupData;
    }

    public void showRecords(List<TransferRecordInfo> pageData) {
        // A refresh clears the old list before groupByDate runs, so groupByDate starts at index 0
        // and puts a header before the first record.
        if (isRefresh) {
            records.clear();
        }
        // A null or empty page means nothing more to load, so load-more stays off until
        // refreshData turns it back on.
        if (pageData != null && pageData.size() > 0) {
            List<TransferRecordInfo> data = groupByDate(pageData);
            records.addAll(data);
        } else {
            if (mReUseListView != null) {
                mReUseListView.getListView().setNoMore(true);
            }
        }
        if (adapter != null) {
            adapter.setRecords(records);
        }
        // The empty view is hidden whenever records holds anything. Otherwise it is shown when the
        // adapter has no items or the list is on page 1.
        if (rlEmpty != null) {
            if (records != null && !records.isEmpty()) {
                rlEmpty.setVisibility(View.GONE);
            } else {
                if (adapter.getItemCount() == 0) {
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    if (page == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
