/*
 * Builds a RecordPager over the shared list layout and calls refresh to load the first page. The
 * pager gets the adapter, adapter::setData to deliver rows, and a function that turns a page
 * number and size into a getSilverBeanRecords request, leaving paging, spinner and empty view to
 * RecordPager.
 */
package com.app.huataolife.mine.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.mine.RecordPager;
import com.app.huataolife.mine.adapter.MyContributionListAdapter;
import com.app.huataolife.pojo.ht.request.user.TypePageRequest;
import com.app.huataolife.view.TopBarView;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.net.ApiClient;

/**
 * Silver bean records: every change of the user's silver beans, newest first, paged.
 */
public class MySilverBeanRecordActivity extends BaseActivity {
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_common_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((TopBarView) findViewById(R.id.top_bar_view)).setTitle("银豆记录");
        // Same adapter class and mode value as the contribution screen; only the endpoint differs.
        MyContributionListAdapter adapter = new MyContributionListAdapter(this, 1);
        // Called by RecordPager for each page; each call builds a new request from the numbers it
        // is given.
        new RecordPager(this, findViewById(R.id.mListView), findViewById(R.id.rl_empty), adapter, adapter::setData, (pageNum, pageSize) -> {
            TypePageRequest request = new TypePageRequest();
            request.pageNum = pageNum;
            request.pageSize = pageSize;
            return ApiClient.getInstance().getApiService().getSilverBeanRecords(request);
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
