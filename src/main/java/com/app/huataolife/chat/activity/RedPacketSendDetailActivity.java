/*
 * Shows a send-detail layout with analytics and a tinted status bar, and answers two clicks: back
 * closes the screen and tv_right opens the record screen. onPause and onResume pair MobclickAgent
 * calls so each resumed session is closed on pause. Both clicks go through one handler, with a
 * debounce check by view id first.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.view.FixRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;

/**
 * initData is empty, so nothing here sets the bound views.
 */
public class RedPacketSendDetailActivity extends BaseActivity {

    @BindView(R.id.userIcon)
    public RoundedImageView userIcon;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.mListView)
    public FixRecyclerView mListView;
    @BindView(R.id.status_bar)
    public View statusBar;

    /**
     * The layout must hold every id bound above, because the generated binding uses
     * findRequiredView, which throws when an id is absent.
     */
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_red_packet_send_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }


    /***
     * act 生命周期
     */

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not just once, so the dark status-bar font is applied again
        // each time the screen comes back.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).titleBar(statusBar).init();
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // A click rejected here returns before the switch, so neither finish nor the record screen
        // runs.
        if (ClickUtils.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Unlike RedPacketRecordActivity.start, no select or source is given here. That
                // screen reads -1 for each missing extra, which means the first tab and a source
                // of -1.
                openActivity(RedPacketRecordActivity.class, null);
                break;
            default:
                break;
        }
    }
}
