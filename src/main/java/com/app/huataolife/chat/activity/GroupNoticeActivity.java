/*
 * Screen for editing a group notice with a sign-in option: a switch shows or hides the sign-in
 * section, and a record link opens GroupSignInActivity. Views are bound by annotation and initData
 * does no setup, so all behaviour here comes from click handling and the resume-time status bar
 * and keyboard settings.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;

public class GroupNoticeActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.chat_switch)
    public ImageView chatSwitch;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.et_tip)
    public ClearEditText etTip;
    @BindView(R.id.ll_sign)
    public LinearLayout llSign;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_group_notice;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Resize mode shrinks the window when the keyboard opens, so the edit fields stay
        // reachable.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .titleBar(statusBar)
                .init();
    }

    @OnClick({R.id.iv_back, R.id.chat_switch,R.id.tv_record})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        int id = view.getId();
        // The switch toggle is handled outside the isFastClick check, so rapid taps on it always
        // flip the state. Its selected state decides whether llSign is shown (VISIBLE) or removed
        // from layout (GONE).
        if (id == R.id.chat_switch) {
            chatSwitch.setSelected(!chatSwitch.isSelected());
            if (chatSwitch.isSelected()) {
                llSign.setVisibility(View.VISIBLE);
            } else {
                llSign.setVisibility(View.GONE);
            }
        } else {
            // Only back and record clicks pass through isFastClick.
            if (ClickUtils.isFastClick(id)) return;
            if (id == com.wxcjym.R.id.iv_back) {
                finish();
            } else if (id == R.id.tv_record) {
                // 签到记录
                openActivity(GroupSignInActivity.class, null);
            }
        }
    }
}
