/*
 * Lazy loading starts a first-page request, and after that the parent drives paging. Each request
 * records the page number it sent, so its response knows whether to replace the list (page 1) or
 * append to it. The shared list collects every page and is handed whole to the adapter, and the
 * empty view follows its size. The callback gets a finished, end or no-more signal for each
 * outcome.
 */
package com.app.huataolife.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseLazyLoadFragment;
import com.app.huataolife.home.adapter.HtHomeDakaListAdapter;
import com.app.huataolife.pojo.ht.DaKaInfo;
import com.app.huataolife.pojo.ht.DaKaResponse;
import com.app.huataolife.pojo.ht.request.user.TypePageRequest;
import com.app.huataolife.view.XLinearLayoutManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import core.app.common.ui.callback.PageRefreshCallback;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

/**
 * One leaderboard page of the home screen: the gift-pack statistics of this week ("type" 0) or
 * this month ("type" 1), ten users a page. The home screen owns the pull-to-refresh and load-more
 * and calls {@link #refreshData()} and {@link #loadMoreData()}; this page reports back through
 * the {@link PageRefreshCallback}.
 */
public class HomeDakaFragment extends BaseLazyLoadFragment {
    private static final int PAGE_SIZE = 10;

    private RecyclerView rvDaka;
    private View rlEmpty;
    private HtHomeDakaListAdapter adapter;
    private PageRefreshCallback refreshCallback;
    /**
     * Holds every page loaded since the last page-1 response; after each success the adapter
     * receives this same list.
     */
    private final List<DaKaInfo> list = new ArrayList<>();
    private int type;
    /**
     * Next page to request: set to 1 by refreshData, raised by loadMoreData, and lowered again
     * when that page fails.
     */
    private int pageNum = 1;
    /**
     * Set by the first successful response and never cleared, so loadMoreData does nothing until
     * one page has arrived.
     */
    private boolean loaded;

    public void setRefreshCallback(PageRefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_daka, container, false);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // With no arguments or no "type" key, the page uses type 0.
        type = getArguments() != null ? getArguments().getInt("type", 0) : 0;
        rvDaka = requireView().findViewById(R.id.rv_daka);
        rlEmpty = requireView().findViewById(R.id.rl_empty);
        adapter = new HtHomeDakaListAdapter(requireActivity());
        rvDaka.setLayoutManager(new XLinearLayoutManager(requireActivity()));
        // Nested scrolling is turned off for this list; the home screen around it handles the
        // refresh and load-more gestures.
        rvDaka.setNestedScrollingEnabled(false);
        rvDaka.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        if (refreshCallback != null) {
            // The parent's refresh indicator is switched on before the first request, so it shows
            // while page 1 loads.
            refreshCallback.onRefreshing(true);
        }
        refreshData();
    }

    /** Reloads the first page. */
    public void refreshData() {
        pageNum = 1;
        request();
    }

    /** Loads the page after the last one shown. */
    public void loadMoreData() {
        if (!loaded) {
            return;
        }
        pageNum++;
        request();
    }

    @SuppressLint("AutoDispose")
    private void request() {
        TypePageRequest request = new TypePageRequest();
        request.pageNum = pageNum;
        request.pageSize = PAGE_SIZE;
        request.setType(type);
        // page keeps the number that was sent, because pageNum can change before the response
        // arrives; for example, a refresh while page 3 loads sets pageNum back to 1.
        final int page = pageNum;
        ApiClient.getInstance().getApiService().getGiftPackStatistics(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<DaKaResponse>(false) {
                    @Override
                    public void onSuccess(DaKaResponse response) {
                        loaded = true;
                        List<DaKaInfo> data = response == null ? null : response.getList();
                        // Only a page-1 response clears the list; later pages append, so the list
                        // holds the pages in the order their responses arrived.
                        if (page == 1) {
                            list.clear();
                        }
                        if (data != null) {
                            list.addAll(data);
                        }
                        adapter.setData(list);
                        if (rlEmpty != null) {
                            rlEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                        if (refreshCallback != null) {
                            if (page == 1) {
                                refreshCallback.onRefreshFinished();
                            } else {
                                refreshCallback.onLoadMoreEnd();
                            }
                            // A page with fewer than ten rows marks the end. With 23 records, page
                            // 3 returns 3 and onNoMoreData is sent. With exactly 20, page 2 is
                            // full, so one more request that returns none is needed before the end
                            // is signalled.
                            if (data == null || data.size() < PAGE_SIZE) {
                                refreshCallback.onNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // A failed load-more asks for the same page next time.
                        if (page > 1) {
                            // pageNum is only stepped back if no newer request has changed it. For
                            // example, if page 3 fails while pageNum is still 3, it drops to 2 and
                            // the next load-more asks for 3 again; if a refresh has reset it to 1
                            // meanwhile, it is left alone.
                            if (pageNum == page) {
                                pageNum--;
                            }
                            if (refreshCallback != null) {
                                refreshCallback.onLoadMoreEnd();
                            }
                        } else if (refreshCallback != null) {
                            // A failed first page leaves the list as it was and only ends the
                            // refresh indicator.
                            refreshCallback.onRefreshFinished();
                        }
                    }
                });
    }
}
