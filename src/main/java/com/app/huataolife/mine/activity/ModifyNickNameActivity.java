/*
 * Lets the signed-in user edit their nickname and saves it to the server. initView fills the
 * editor from the stored user. A text watcher enables the confirm button only when the trimmed
 * text differs from the stored name. Confirm re-reads the text, rejects an empty value and sends
 * an update request. On success the stored user is updated, a refresh event is posted, the chat
 * SDK's user cache is refreshed and the screen closes.
 */
package com.app.huataolife.mine.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.UpdateUserRequest;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.MaxLengthFilter;
import lib.app.core.UserManager;
import shared.app.core.event.UserRefreshEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.rong.imkit.userinfo.RongUserInfoManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 昵称修改
 */
public class ModifyNickNameActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(com.wxcjym.R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;


    /**
     * Holds the trimmed editor text. The text watcher and submitNickname write it, and the success
     * callback reads it.
     */
    private String nickname = "";
    /**
     * Loaded in initView. When it is null, every edit enables the button, and a successful update
     * changes nothing locally.
     */
    public UserInfo userInfo;


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reapplied on every resume, so the status-bar styling and the statusBar spacer view are
        // set whenever the screen returns to the front.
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

    @Override
    public int getLayoutId(@Nullable Bundle bundle) {
        return R.layout.activity_modify_name;
    }

    @Override
    public void initView(@Nullable Bundle bundle) {

        // setFilters swaps the whole array, so MaxLengthFilter with 16 replaces any filters the
        // field already had.
        InputFilter[] filters = {new MaxLengthFilter(16)};
        etContent.setFilters(filters);

        userInfo = UserManager.getUserInfo(this);
        if (userInfo != null) {
            // The text is filled before the watcher is attached, so this does not trigger it, and
            // the button stays disabled until the user edits.
            etContent.setText(userInfo.getNickname());
        }

        ivBack.setOnClickListener(this::onBackClicked);
        tvConfirm.setEnabled(false);
        tvConfirm.setOnClickListener(this::onConfirmClicked);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with stored name "Tom", the text " Tom " trims to an equal value, so
                // the button is disabled and grey. "Tom2" enables it with the orange background.
                nickname = s.toString().trim();
                if (userInfo != null && nickname.equals(userInfo.getNickname())) {
                    tvConfirm.setEnabled(false);
                    tvConfirm.setBackground(ContextCompat.getDrawable(ModifyNickNameActivity.this, R.drawable.bg_a6a6a6_round_4dp));
                } else {
                    tvConfirm.setEnabled(true);
                    tvConfirm.setBackground(ContextCompat.getDrawable(ModifyNickNameActivity.this, R.drawable.bg_ff8c1a_round_4dp));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onConfirmClicked(View view) {
        submitNickname();
    }

    private void submitNickname() {
        nickname = etContent.getText().toString().trim();
        // Needed because the watcher enables the button for any text unlike the stored name,
        // including all-space text that trims to empty.
        if (TextUtils.isEmpty(nickname)) {
            showToast(R.string.set_modify_nick_name_hint);
            return;
        }

        UpdateUserRequest request = new UpdateUserRequest();
        request.setNickname(nickname);
        // Results arrive through RxSchedulers.applySchedulers. The subscription is bound to this
        // activity's lifecycle and is disposed at the event matching when it started. Since it is
        // started while resumed, it is dropped on pause.
        ApiClient.getInstance().getApiService()
                .updateUserInfo(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {

                    @Override
                    public void onError(String errorMsg, String errCode) {
                        LogUtils.e(logTag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // On failure the screen stays open with the text intact, so the user can
                        // retry.
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (userInfo != null) {
                            userInfo.setNickname(nickname);
                            // Saved before the event is posted, so subscribers that re-read the
                            // stored user see the new name.
                            UserManager.saveUserInfo(ModifyNickNameActivity.this, userInfo);
                            //更新
                            EventBus.getDefault().post(new UserRefreshEvent(1));


                            KeyboardUtils.hideSoftInput(ModifyNickNameActivity.this);
                            // The chat SDK identifies the user by the app's user id as a string,
                            // together with the new nickname and the current avatar.
                            io.rong.imlib.model.UserInfo userInfo1 = new io.rong.imlib.model.UserInfo(
                                    //此处的 id 值为应用中的用户 id
                                    String.valueOf(userInfo.getId()),
                                    nickname,
                                    Uri.parse(userInfo.getHeadImage())
                            );
                            //刷新融云用户信息缓存
                            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo1);

                            // The screen closes only when a stored user exists. Otherwise a
                            // successful update leaves it open.
                            finish();
                        }
                    }
                });
    }


}
