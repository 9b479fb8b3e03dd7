/*
 * Reads the UserInfo passed in the intent. On confirm, it sends the typed invite code to the bind
 * endpoint. On success it marks the user as bound, saves and logs the user in, opens HomeActivity,
 * posts LoginEvent and closes. On failure it shows the server's message and stays open.
 */
package com.app.huataolife.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.LoginEvent;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.db.DBFactory;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.UserBindingRequest;
import com.app.huataolife.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;

import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

/**
 * A new user whose invite code status is 0 binds an invite code here; LoginPhoneActivity waits
 * for the LoginEvent posted on success.
 */
public class LoginInviteCodeActivity extends BaseActivity {
    public ClearEditText etPhone;
    public TextView tvConfirm;
    private UserInfo userInfo;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login_invite_code;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The caller must pass a UserInfo under "userInfo"; onSuccess calls setInviteCodeStatus on
        // it.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.wxcjym.R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_confirm) {
            // Spaces around the code are trimmed. A blank field stops with a toast and sends no
            // request.
            String code = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入邀请码");
                return;
            }
            UserBindingRequest request = new UserBindingRequest();
            request.setInviteCode(code);
            ApiClient.getInstance().getHomeService().bindInviteCode(request)
                    .compose(RxSchedulers.<BaseResponse<Object>>ioMain())
                    .subscribe(new ApiObserver<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            // Status 1 is stored before saving, so the saved and logged-in copy
                            // shows the binding without fetching the user again.
                            userInfo.setInviteCodeStatus(1);
                            DBFactory.getInstance().getUserInfoDb().saveUserInfo(userInfo);
                            UserManager2.login(userInfo, LoginInviteCodeActivity.this, true);
                            openActivity(HomeActivity.class, null);
                            // LoginEvent is posted after HomeActivity is opened and before this
                            // screen finishes, so screens still waiting on the login can react.
                            EventBus.getDefault().post(new LoginEvent());
                            finish();
                        }

                        @Override
                        public void onFailure(String msg, String code) {
                            showToast(msg);
                        }
                    });
        }
    }
}
