/*
 * Shows whether a trade password exists, read from the cached UserInfo, and relabels the row when
 * a PasswordPayEvent arrives. A tap on the row starts the verification flow with mode 1 whether a
 * password is set or not. The label comes from the cache in both cases, so it only changes once
 * the new status has been saved there.
 */
package com.app.huataolife.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.PasswordPayEvent;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.view.TopBarView;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付设置: the trade password row. Setting or changing it first verifies the user by an SMS code
 * (LogOffActivity in identity mode), which then opens SetTradePasswordActivity with that code.
 */
public class PaySettingActivity extends BaseActivity {
    public TextView tvPassword;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_pay_setting;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((TopBarView) findViewById(R.id.top_bar_view)).setTitle(getString(R.string.mine_pay_setting));
        tvPassword = findViewById(R.id.tv_password);
        findViewById(R.id.rl_password).setOnClickListener(this::onViewClicked);
        showPasswordStatus();
    }

    private void showPasswordStatus() {
        UserInfo userInfo = UserManager2.getUserInfo(this);
        // The status is a boxed value: it is checked for null before comparing to 1 to avoid
        // unboxing a null, and null or any value other than 1 counts as not set.
        boolean set = userInfo != null && userInfo.getTradePasswordStatus() != null && userInfo.getTradePasswordStatus() == 1;
        // Only the label differs between the two states; the row's action is the same.
        tvPassword.setText(set ? R.string.mine_modify_trade_password : R.string.mine_set_trade_password);
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        // Mode 1 is the same launch for both setting and changing the password.
        LogOffActivity.launch(this, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PasswordPayEvent event) {
        showPasswordStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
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
