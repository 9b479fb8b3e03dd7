/*
 * Pairs each resume and pause with the matching MobclickAgent call for analytics, sets up the
 * status bar on every resume, and closes the screen when back is tapped, unless the fast-click
 * filter drops the tap.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.app.huataolife.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.wxcjym.R;

import lib.app.core.util.StatusBarUtils;

/**
 * Static result screen; its only interaction is the back button. initData has nothing to load.
 */
public class TourResultActivity extends BaseActivity {


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        // The layout comes from the app module's R class, while the back button id comes from the
        // imported com.wxcjym.R.
        return com.app.huataolife.R.layout.activity_tour_result;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, so the status bar setup is reapplied whenever the user returns to
        // this screen.
        StatusBarUtils.initStatusBar(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Silences the lint warning for switching on resource ids, which are not compile-time
     * constants in library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Repeated fast clicks on the same view id are ignored.
        if (FastClickFilter.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                TourResultActivity.this.finish();
                break;
            default:
                break;
        }

    }
}
