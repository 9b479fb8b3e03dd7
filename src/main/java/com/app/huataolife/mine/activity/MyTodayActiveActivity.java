/*
 * Builds a RecordPager over the shared list layout and calls refresh to load the first page. The
 * pager gets the adapter, adapter::setData for loaded rows, and a function that turns a page
 * number and size into a getUserActivity request; paging, spinner and empty view are handled by
 * RecordPager.
 */
package com.app.huataolife.mine.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.mine.RecordPager;
import com.app.huataolife.mine.adapter.MyTodayActiveAdapter;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.view.TopBarView;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.net.ApiClient;

/**
 * Activity records: who and what added to the user's activity, newest first, paged.
 */
public class MyTodayActiveActivity extends BaseActivity {
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_common_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((TopBarView) findViewById(R.id.top_bar_view)).setTitle("活跃度");
        // This screen uses its own adapter with mode value 2, not the adapter the contribution and
        // silver bean screens share.
        MyTodayActiveAdapter adapter = new MyTodayActiveAdapter(this, 2);
        // Called by RecordPager for each page; this endpoint takes a CommonRequest, not the
        // TypePageRequest those two screens send.
        new RecordPager(this, findViewById(R.id.mListView), findViewById(R.id.rl_empty), adapter, adapter::setData, (pageNum, pageSize) -> {
            CommonRequest request = new CommonRequest();
            request.pageNum = pageNum;
            request.pageSize = pageSize;
            return ApiClient.getInstance().getApiService().getUserActivity(request);
        }).refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume to bound this page's analytics session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume: dark status-bar text, content drawn under the bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).init();
        MobclickAgent.onResume(this);
    }
}
