/*
 * Lets the user submit a new phone number: initView wires the back and modify buttons and caches
 * the saved user, and submitPhone sends the trimmed number through updateUserInfo. On success the
 * cached user gets the new phone, is saved, a UserRefreshEvent is posted, the keyboard is hidden
 * and the screen closes; on error the server message is shown and the screen stays open for
 * another try. onResume restyles the status bar and reports the page to analytics each time the
 * screen returns.
 */
package com.app.huataolife.mine.activity;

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
import com.app.huataolife.pojo.ht.request.user.UpdateUserRequest;
import com.app.huataolife.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.KeyboardUtils;
import lib.app.core.UserManager;
import shared.app.core.event.UserRefreshEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号码修改
 */
public class ModifyPhoneActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(com.wxcjym.R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_modify)
    public TextView tvModify;
    @BindView(R.id.et_phone)
    public ClearEditText etPhone;
    @BindView(R.id.et_code)
    public ClearEditText etCode;


    /**
     * Holds the trimmed number from the latest submit; onSuccess reads this field rather than a
     * local copy, so it writes whatever the last submit stored.
     */
    private String inputText = "";
    /**
     * Stays null when no user is saved, which turns a successful request into a no-op on this
     * screen.
     */
    public UserInfo userInfo;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The back button closes the screen; tv_modify submits the new phone.
        ivBack.setOnClickListener(this::onBackClicked);
        tvModify.setOnClickListener(v -> submitPhone());
        // The user is read once when the view is built; later changes are not picked up until the
        // screen is opened again.
        userInfo = UserManager.getUserInfo(this);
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
        // Runs on every resume, so the status bar style set here is reapplied after returning from
        // another screen, with statusBar as the placeholder view.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarView(statusBar)
                .init();        
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }


    private void onBackClicked(View view) {
        finish();
    }

    private void submitPhone() {
        // Trimmed, so input made only of spaces counts as empty and nothing is sent.
        inputText = etPhone.getText().toString().trim();
        // Example: input "   " trims to "", which is empty, so only the hint toast appears.
        if (TextUtils.isEmpty(inputText)) {
            showToast(R.string.phone_print);
            return;
        }

        UpdateUserRequest request = new UpdateUserRequest();
        request.setPhone(inputText);
        // AutoDispose ties the subscription to this activity's lifecycle, so the callbacks below
        // are not delivered once the matching end event has passed.
        ApiClient.getInstance().getApiService()
                .updateUserInfo(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {

                    @Override
                    public void onError(String errorMsg, String errCode) {
                        // Nothing is cleared on failure, so the typed number stays in place for a
                        // retry.
                        LogUtils.e(logTag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Saving, the refresh event and closing happen only when a cached user was
                        // loaded in initView.
                        if (userInfo != null) {
                            // The user is updated and saved before the event is posted, so any
                            // listener that reloads the saved user sees the new number.
                            userInfo.setPhone(inputText);
                            UserManager.saveUserInfo(ModifyPhoneActivity.this, userInfo);
                            //更新
                            EventBus.getDefault().post(new UserRefreshEvent(1));
                            KeyboardUtils.hideSoftInput(ModifyPhoneActivity.this);
                            finish();
                        }
                    }
                });
    }
}
