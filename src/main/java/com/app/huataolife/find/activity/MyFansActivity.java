/*
 * Pages through the list: pageNum is the page to ask for, refresh resets it to 1, and load-more
 * increments it unless a pull refresh is running. Each loadPage picks the follow or fans endpoint
 * by type and keeps its own page number. On success a page-1 reply replaces the rows, later pages
 * append, a short page marks the end, the whole list goes to the adapter and the empty view is
 * toggled; on failure the increment is undone. A follow tap reloads from page 1 and posts a
 * FollowEvent with the intent's DynamicInfo.
 */
package com.app.huataolife.find.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.FollowEvent;
import com.app.huataolife.find.adapter.MyFansAdapter;
import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.DynamicInfo;
import com.app.huataolife.pojo.ht.FansInfo;
import com.app.huataolife.pojo.ht.FansResponse;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

/**
 * The signed-in user's follows (type 1) or fans (type 2), paged, each with a follow button
 * (MyFansAdapter → DynamicActionHelper.follow). After a follow changes, the list reloads and a
 * FollowEvent with the user's own page tells that page (its counts) and the following feed.
 */
public class MyFansActivity extends BaseActivity implements MyFansAdapter.OnFollowClickListener {
    public static final int TYPE_FOLLOW = 1;
    public static final int TYPE_FANS = 2;

    public View statusBar;
    public TopBarView topBarView;
    public ReUseListView mReUseListView;
    public RelativeLayout rlEmpty;

    private int type;
    private DynamicInfo dynamicInfo;
    private MyFansAdapter adapter;
    private final List<FansInfo> fans = new ArrayList<>();
    private int pageNum = 1;
    private final int pageSize = 20;

    public static void start(Activity activity, int type, DynamicInfo dynamicInfo) {
        Intent intent = new Intent(activity, MyFansActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("DynamicInfo", dynamicInfo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_fans;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Any value other than TYPE_FOLLOW, including a missing extra, loads the fans list and
        // title.
        type = getIntent().getIntExtra("type", TYPE_FANS);
        // May be null; then a follow tap only reloads the list and posts no event.
        dynamicInfo = (DynamicInfo) getIntent().getSerializableExtra("DynamicInfo");
        topBarView.setTitle(type == TYPE_FOLLOW ? "我的关注" : "我的粉丝");
        adapter = new MyFansAdapter(this, type);
        adapter.setOnFollowClickListener(this);
        mReUseListView.setShowStick(false);
        mReUseListView.getSwipeList().setOnRefreshListener(this::refresh);
        mReUseListView.getListView().setOnLoadMoreListener(() -> {
            // Skips load-more during a pull refresh, so page 2 is not requested while the list is
            // being reset to page 1.
            if (!mReUseListView.getSwipeList().isRefreshing()) {
                pageNum++;
                loadPage();
            }
        });
        mReUseListView.setAdapter(adapter);
        loadPage();
    }

    private void refresh() {
        // Clears the end-of-list state, so load-more works again after a refresh.
        mReUseListView.getListView().setNoMore(false);
        pageNum = 1;
        loadPage();
    }

    @SuppressLint("AutoDispose")
    private void loadPage() {
        CommonRequest request = new CommonRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        // pageNum can change before the reply arrives, so the success and failure paths decide by
        // the page this request asked for.
        final int page = pageNum;
        Observable<BaseResponse<FansResponse>> call = type == TYPE_FOLLOW
                ? ApiClient.getInstance().getApi().getFollowList(request)
                : ApiClient.getInstance().getApi().getFansList(request);
        call.compose(RxSchedulers.applySchedulers())
                .doFinally(() -> {
                    if (mReUseListView != null) {
                        mReUseListView.getSwipeList().setRefreshing(false);
                        mReUseListView.getListView().refreshComplete(pageSize);
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<FansResponse>(false) {
                    @Override
                    public void onSuccess(FansResponse data) {
                        List<FansInfo> list = data == null ? null : data.getList();
                        // A page-1 reply replaces the rows, while later pages only add to them.
                        if (page == 1) {
                            fans.clear();
                        }
                        if (list != null) {
                            fans.addAll(list);
                        }
                        // With pageSize 20, a page of 20 rows may have more after it, but 13 rows
                        // or a null list marks the end, and load-more stops until the next
                        // refresh.
                        if (list == null || list.size() < pageSize) {
                            mReUseListView.getListView().setNoMore(true);
                        }
                        // Hands over the same list instance on each call.
                        adapter.setFans(fans);
                        rlEmpty.setVisibility(fans.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // Undoes the increment only if this failed page is still the current one.
                        // For example, page 3 fails while pageNum is 3, so pageNum goes back to 2
                        // and the next load-more asks for 3 again; if a refresh has set pageNum to
                        // 1 in the meantime, it is left alone.
                        if (page > 1 && pageNum == page) {
                            pageNum--;
                        }
                        showToast(errorMsg);
                    }
                });
    }

    @Override
    public void onFollowClick(FansInfo fansInfo, int pos) {
        // Reloads from page 1 rather than patching the tapped row.
        refresh();
        if (dynamicInfo != null) {
            // A null status becomes 0 before posting, so receivers always get a non-null status.
            if (dynamicInfo.getStatus() == null) {
                dynamicInfo.setStatus(0);
            }
            EventBus.getDefault().post(new FollowEvent(dynamicInfo));
        }
    }
}
