/*
 * Shows the customer-service screen: initView titles the top bar, fills the WeChat label from a
 * string resource and sends both rows to onViewClicked, which copies the label's text for the
 * WeChat row and opens feedback for any other view. onResume and onPause report the page to Umeng
 * analytics, and onResume also sets a dark-font status bar.
 */
package com.app.huataolife.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.view.TopBarView;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.AppHelper;

/**
 * 客服中心: the customer-service WeChat id (a tap copies it) and the way to feedback.
 */
public class SetCustomerServiceActivity extends BaseActivity {
    public TextView tvWechat;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((TopBarView) findViewById(R.id.top_bar_view)).setTitle(getString(R.string.mine_customer_service));
        tvWechat = findViewById(R.id.tv_wechat);
        // Both rows share onViewClicked, which tells them apart by view id.
        findViewById(R.id.rl_wechat).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rl_feedback).setOnClickListener(this::onViewClicked);
        tvWechat.setText(R.string.mine_service_wechat_id);
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.rl_wechat) {
            // Copies the label's current text, which initView set from mine_service_wechat_id.
            AppHelper.copyText(this, tvWechat.getText().toString());
            showToast(R.string.mine_copied);
        } else {
            SetFeedbackActivity.start(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, so the status-bar style is set again when the user comes back
        // from another screen.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).init();
        MobclickAgent.onResume(this);
    }
}
