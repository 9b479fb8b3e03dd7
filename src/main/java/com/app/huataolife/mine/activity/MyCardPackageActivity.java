/*
 * Loads all of a screen's cards with one request and shows them in a pull-to-refresh list with
 * paging off, toggling an empty view. The class is a template: title, createAdapter, show and
 * cards are hooks, and initView calls title, then createAdapter, then loadCards, which calls cards
 * and later show. A subclass must therefore have any state those hooks read ready before calling
 * super.initView. loadCards is the single request path for both the first load and every pull to
 * refresh.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.mine.adapter.MyReleasedCPListAdapter;
import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.CardBagResponse;
import com.app.huataolife.pojo.ht.request.card.MyCardRequest;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;

import io.reactivex.Observable;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

/**
 * 我的卡包: the card packages the user holds; a card opens its release records.
 */
public class MyCardPackageActivity extends BaseActivity {
    private ReUseListView mReUseListView;
    private RelativeLayout rlEmpty;
    /**
     * Set by the base createAdapter; a subclass that overrides createAdapter leaves it null and so
     * must override show as well.
     */
    private MyReleasedCPListAdapter adapter;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_tourist_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        TopBarView topBarView = findViewById(R.id.top_bar_view);
        topBarView.setTitle(title());
        mReUseListView = findViewById(R.id.mListView);
        rlEmpty = findViewById(R.id.rl_empty);
        mReUseListView.setShowStick(false);
        mReUseListView.getSwipeList().setOnRefreshListener(() -> loadCards());
        // Load more stays off because cards() carries no page number; one response is the whole
        // list.
        mReUseListView.getSwipeList().setEnableLoadMore(false);
        // The adapter exists before the first loadCards, so show has somewhere to put the result.
        mReUseListView.setAdapter(createAdapter());
        loadCards();
    }

    /** The screen's title. */
    protected String title() {
        return getString(R.string.ht_card_bag);
    }

    /** The list's adapter, kept for {@link #show}. */
    protected RecyclerView.Adapter<?> createAdapter() {
        // Assigned inside the return so the field and the list view hold the same adapter.
        return adapter = new MyReleasedCPListAdapter(this);
    }

    /** Puts the loaded cards in the list (empty: none came). */
    protected void show(CardBagResponse response, boolean empty) {
        // An empty result replaces the list with a new empty one, so cards from an earlier load do
        // not stay on screen.
        adapter.setCards(empty ? new ArrayList<>() : response.getList());
    }

    /** The call that lists this screen's cards. */
    protected Observable<BaseResponse<CardBagResponse>> cards() {
        return ApiClient.getInstance().getApiService().getMyCards(new MyCardRequest());
    }

    @SuppressLint("AutoDispose")
    private void loadCards() {
        cards()
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> {
                    if (mReUseListView != null) {
                        mReUseListView.getSwipeList().setRefreshing(false);
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<CardBagResponse>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(CardBagResponse response) {
                        // Empty covers a null response, a null list and a list of zero items; show
                        // still receives the possibly null response, so an override must not read
                        // it when empty is true.
                        boolean empty = response == null || response.getList() == null || response.getList().isEmpty();
                        show(response, empty);
                        // On failure neither the list nor the empty view changes, so the last good
                        // load stays visible.
                        rlEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
