/*
 * Screen shown after the real-name step. It asks UserManager to refresh the user record, then
 * shows the passed or pending text depending on the verified flag. The back and confirm buttons
 * both just close it, and each resume re-applies the status bar style.
 */
package com.app.huataolife.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.pojo.ht.UserInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import lib.app.core.util.net.ApiCallback;

/**
 * The step after the real-name form: the identity was sent, and this screen reloads the user
 * record to tell whether the check passed (the stored record then carries the verified state the
 * real-name gate reads). "Done" closes it.
 */
public class FaceRecognizeTipActivity extends BaseActivity {

    private View statusBar;
    private TextView tvTip;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, FaceRecognizeTipActivity.class));
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_face_recognize_tip;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        statusBar = findViewById(R.id.status_bar);
        tvTip = findViewById(R.id.tv_tip);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> finish());
        // The refresh starts once per creation, and its callback can arrive after the user has
        // already closed the screen.
        UserManager.refreshUserInfo(new ApiCallback.ResultCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo user) {
                // If the screen is already finishing, the callback stops here, so no view is
                // touched on a closing screen.
                if (isFinishing()) {
                    return;
                }
                // Only verified == 1 counts as passed. Any other value, such as 0 or 2, shows the
                // pending text.
                tvTip.setText(user.getVerified() == 1 ? R.string.trade_real_name_passed : R.string.trade_real_name_pending);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing is paired with the call in onPause. The immersion bar call keeps dark
        // status-bar icons and sizes the statusBar view, and it is redone on each resume.
        MobclickAgent.onResume(this);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarView(statusBar).init();
    }
}
