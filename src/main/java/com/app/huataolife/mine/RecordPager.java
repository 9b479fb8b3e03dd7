/*
 * The constructor connects the swipe layout's refresh to refresh() and the list's load-more to the
 * next page, then attaches the adapter. Both paths go through load, which records the page number,
 * asks Request for that page and stops the indicators when the call ends. Successful pages, and a
 * failed first page, go to showRecords, which rebuilds the records, marks the end and gives
 * Display a copy. The caller supplies the views, adapter, Display and Request, and calls refresh
 * to start.
 */
package com.app.huataolife.mine;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.utils.LogUtils;
import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.RecordDetailInfo;
import com.app.huataolife.pojo.ht.RecordDetailResponse;
import com.app.huataolife.view.ReUseListView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

/**
 * The paged record list of the Mine screens: pull to refresh reloads page 1, scrolling to the end
 * loads the next page, and the empty view shows while there is no record. Pages hold
 * {@link #PAGE_SIZE} records.
 */
public class RecordPager {
    public static final int PAGE_SIZE = 10;

    /** Asks the server for one page. */
    public interface Request {
        Observable<BaseResponse<RecordDetailResponse>> page(int pageNum, int pageSize);
    }

    /** Hands the whole list collected so far to the adapter. */
    public interface Display {
        void show(List<RecordDetailInfo> records);
    }

    private final LifecycleOwner owner;
    private final ReUseListView listView;
    private final View emptyView;
    private final Display display;
    private final Request request;
    /**
     * Holds every record from page 1 up to the last page loaded; only showRecords changes it.
     */
    private final ArrayList<RecordDetailInfo> records = new ArrayList<>();
    /**
     * The page the next load asks for: raised on load-more and lowered again if that page fails.
     */
    private int pageNum = 1;

    public RecordPager(LifecycleOwner owner, ReUseListView listView, View emptyView,
                       RecyclerView.Adapter<?> adapter, Display display, Request request) {
        this.owner = owner;
        this.listView = listView;
        this.emptyView = emptyView;
        this.display = display;
        this.request = request;
        listView.setShowStick(false);
        listView.getSwipeList().setOnRefreshListener(this::refresh);
        listView.getListView().setOnLoadMoreListener(() -> {
            // A page is not appended while page 1 is being reloaded.
            if (!listView.getSwipeList().isRefreshing()) {
                pageNum++;
                load();
            }
        });
        listView.setAdapter(adapter);
    }

    /** Reloads page 1, replacing the records shown. */
    public void refresh() {
        // Clearing the no-more flag lets load-more fire again after an earlier short page has
        // stopped it.
        listView.getListView().setNoMore(false);
        pageNum = 1;
        load();
    }

    @SuppressLint("AutoDispose")
    private void load() {
        // A copy of pageNum is kept, because a refresh can reset the field before this response
        // arrives.
        final int page = pageNum;
        request.page(page, PAGE_SIZE)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> {
                    listView.getSwipeList().setRefreshing(false);
                    listView.getListView().refreshComplete(PAGE_SIZE);
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(new ApiObserver<RecordDetailResponse>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e("RecordPager", "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        if (page == 1) {
                            // A failed first page clears the records, shows the empty view and
                            // marks no more data, the same as if the server had returned no
                            // records.
                            showRecords(page, null);
                        } else if (pageNum == page) {
                            // For example, if page 4 fails while pageNum is still 4, it goes back
                            // to 3 and the next load-more asks for page 4 again; if a refresh has
                            // moved pageNum meanwhile, it is left as it is.
                            pageNum = page - 1;
                        }
                    }

                    @Override
                    public void onSuccess(RecordDetailResponse response) {
                        showRecords(page, response == null ? null : response.getList());
                    }
                });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showRecords(int page, List<RecordDetailInfo> list) {
        if (page == 1) {
            records.clear();
        }
        // A null or empty page adds nothing but still reaches the end check below.
        if (list != null && list.size() > 0) {
            records.addAll(list);
        }
        // A short page is the last one.
        if (list == null || list.size() < PAGE_SIZE) {
            // With 25 records, page 3 returns 5 and load-more stops. With exactly 20, page 3
            // returns none before it stops.
            listView.getListView().setNoMore(true);
        }
        // Display gets a new copy each time, so the list it holds is not the one that later pages
        // change.
        display.show(new ArrayList<>(records));
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
