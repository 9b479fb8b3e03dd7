/*
 * Shows a logout notice page whose confirm button opens LogOffActivity in account-logout mode
 * (userType 0), and whose back button closes it. onResume sets up a white status bar with dark
 * icons, and onPause and onResume report the page to analytics.
 */
package com.app.huataolife.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 隐私注销
 */
public class LogOffTipActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_log_off_tip;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is white with dark icons. The status_bar view fills the bar area.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(statusBar)
                .barColor(R.color.color_white)
                .init();

        MobclickAgent.onResume(this);
    }

    @OnClick({com.wxcjym.R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // A repeated tap on the same view id within the checker's window is ignored.
        if(fastClickChecker.isFastClick(view.getId())){
            return;
        }

        switch (view.getId()) {
            case com.wxcjym.R.id.iv_back:
                finish();
                break;

            case R.id.tv_confirm:
                // Mode 0 makes LogOffActivity send the logout request, not the identity check.
                LogOffActivity.launch(this,0);
                break;

            default:

                break;
        }
    }
}
