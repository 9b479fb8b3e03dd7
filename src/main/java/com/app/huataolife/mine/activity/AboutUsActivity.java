/*
 * Shows the app name with its version and two rows that open bundled HTML pages in
 * ShowWebActivity. initView wires both rows to one handler, onViewClicked, which picks the page by
 * the clicked view's id. onResume and onPause bracket the visible period with analytics session
 * calls and restyle the status bar on each return.
 */
package com.app.huataolife.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.activity.ShowWebActivity;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.view.TopBarView;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.AppHelper;

/**
 * 关于我们: the app version and the service agreement and privacy policy pages.
 */
public class AboutUsActivity extends BaseActivity {
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((TopBarView) findViewById(R.id.top_bar_view)).setTitle(getString(R.string.mine_about_us));
        // Both rows share one handler; any id other than rl_agreement falls to the privacy page,
        // so a third row wired here would open that page too.
        findViewById(R.id.rl_agreement).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rl_privacy).setOnClickListener(this::onViewClicked);
        ((TextView) findViewById(R.id.tv_current_version)).setText(getString(R.string.app_name) + " v" + AppHelper.getVersionName(this));
    }

    public void onViewClicked(View view) {
        // A click that ClickUtils.isFastClick flags for this view id is dropped, so rapid taps do
        // not stack several web screens.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.rl_agreement) {
            ShowWebActivity.start(this, "file:///android_asset/privacy/userRules.html", getString(R.string.mine_user_agreement));
        } else {
            ShowWebActivity.start(this, "file:///android_asset/privacy/rules.html", getString(R.string.mine_privacy_policy));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the analytics library can measure time spent on
        // this page.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume: dark status-bar text, with the content drawn under the bar
        // rather than fitted below it.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).init();
        MobclickAgent.onResume(this);
    }
}
