/*
 * Collects a user's real name and identity number and submits them to the user API for real-name
 * verification. initView wires the back and submit buttons by hand with lambdas. submit checks
 * both inputs for emptiness before building the request. On success, and only when stored user
 * info exists, it hides the keyboard, opens the face-recognition tip page and closes itself; a
 * failure logs the error and shows the server message.
 */
package com.app.huataolife.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.RealNameRequest;
import com.app.huataolife.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.KeyboardUtils;
import lib.app.core.UserManager;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 实名认证
 */
public class RealNameActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(com.wxcjym.R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.et_name)
    public ClearEditText etName;
    @BindView(R.id.et_code)
    public ClearEditText etCode;

    /**
     * Hold the trimmed input from the latest submit attempt; the identity number is refreshed only
     * when the name check passes.
     */
    private String realName = "";
    private String identityNumber = "";
    public UserInfo userInfo;

    public static void start(Activity context) {
        Intent intent = new Intent(context, RealNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_real_name;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Listeners are attached directly instead of through an @OnClick method.
        ivBack.setOnClickListener(view -> onBackClick(view));
        tvSubmit.setOnClickListener(view -> onSubmitClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSubmitClick(View view) {
        submit();
    }

    private void submit() {
        // Trimming comes first, so input of only spaces counts as empty and triggers the prompt.
        realName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            showMessage("请输入真实姓名");
            return;
        }
        // Only emptiness is checked here; the format of the identity number is left to the
        // server's response.
        identityNumber = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(identityNumber)) {
            showMessage("请输入身份证号");
            return;
        }

        RealNameRequest request = new RealNameRequest();
        request.realName = realName;
        request.identityNumber = identityNumber;

        // AutoDispose ties the request to this activity's lifecycle, so no callback runs after the
        // activity is destroyed.
        ApiClient.getInstance().userApi().submitRealName(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onSuccess(Object data) {
                        // When no user info is stored, a successful response leaves the page open
                        // with no message. Otherwise the keyboard is hidden before switching
                        // pages, and finish removes this page from the back stack.
                        if (UserManager.getUserInfo(RealNameActivity.this) != null) {
                            KeyboardUtils.hideSoftInput(RealNameActivity.this);
                            FaceRecognizeTipActivity.start(RealNameActivity.this);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // Logs both the message and the code, but shows the user only the message.
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showMessage(errorMsg);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Reports the page to the analytics agent on each resume and re-applies the status-bar styling
     * against the statusBar placeholder view.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarView(statusBar)
                .init();
    }
}
