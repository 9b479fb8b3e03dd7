package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.mine.adapter.MyReleasedRecordListAdapter;
import com.app.huataolife.pojo.ht.CardBagInfo;
import com.app.huataolife.pojo.ht.CardBagResponse;
import com.app.huataolife.pojo.ht.request.card.ReleaseCardRequest;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

import java.util.ArrayList;

/**
 * 银豆释放记录 of one card package: what each release paid out and when.
 */
public class MyReleasedRecordActivity extends BaseActivity {
    private ReUseListView mReUseListView;
    private RelativeLayout rlEmpty;
    private MyReleasedRecordListAdapter adapter;
    private CardBagInfo cardInfo;

    /** type is kept as an extra for the caller's mode (2 = opened from a released card). */
    public static void start(Context context, CardBagInfo info, int type) {
        Intent intent = new Intent(context, MyReleasedRecordActivity.class);
        intent.putExtra("cardInfo", info);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_tourist_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        cardInfo = (CardBagInfo) getIntent().getSerializableExtra("cardInfo");
        TopBarView topBarView = findViewById(R.id.top_bar_view);
        topBarView.setTitle(cardInfo != null ? cardInfo.getCardName() : "释放记录");
        mReUseListView = findViewById(R.id.mListView);
        rlEmpty = findViewById(R.id.rl_empty);
        adapter = new MyReleasedRecordListAdapter(this, new ArrayList<>());
        mReUseListView.setShowStick(false);
        mReUseListView.getSwipeList().setOnRefreshListener(() -> loadRecords());
        mReUseListView.getSwipeList().setEnableLoadMore(false);
        mReUseListView.setAdapter(adapter);
        loadRecords();
    }

    @SuppressLint("AutoDispose")
    private void loadRecords() {
        ReleaseCardRequest request = new ReleaseCardRequest();
        if (cardInfo != null) {
            request.cardPackageType = cardInfo.getCardPackageType();
        }
        ApiClient.getInstance().getApiService().getSilverBeanReleaseRecords(request)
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
                        boolean empty = response == null || response.getList() == null || response.getList().isEmpty();
                        adapter.setRecords(empty ? new ArrayList<>() : response.getList());
                        rlEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
