/*
 * Lets the user set or reset a login password after phone verification: launch passes the phone
 * and code as extras, and initView reads them and picks the wording from the stored user's
 * password status. The two password fields enable the confirm button once both have text. Confirm
 * validates both entries and sends phone, code and password to the setPassword API. On a non-null
 * result, applyUserInfo marks the cached user as having a password, shows a toast, posts a
 * PasswordEvent and closes the screen; passwordStatus, read once in initView, decides the wording
 * of both the title and the success toast.
 */
package com.app.huataolife.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.KeyboardUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.PasswordEvent;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.LoginPhoneRequest;
import com.app.huataolife.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

public class SetLoginPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_confirm)
    public TextView tvLogin;
    @BindView(R.id.et_password)
    public ClearEditText etPassword;
    @BindView(R.id.et_password2)
    public ClearEditText etPassword2;
    @BindView(R.id.iv_eye)
    public ImageView ivEye;
    @BindView(R.id.iv_eye2)
    public ImageView ivEye2;
    @BindView(com.wxcjym.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    private String phone = "";
    private String code = "";
    private boolean show = false;
    private boolean show2 = false;

    /**
     * 0 means no password has been set yet; any other value is treated as a reset. It is assigned
     * only in initView.
     */
    private int passwordStatus = 0;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_set_login_password;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initListener();
        // Starts disabled because both fields begin empty; the text watchers enable it.
        tvLogin.setEnabled(false);
        // The values come from the extras written by launch; if the activity is started without
        // them, these become null instead of the empty defaults.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");

        UserInfo userInfo = UserManager2.getUserInfo(this);
        // With no stored user, passwordStatus stays 0 and the title and description keep whatever
        // the layout defines.
        if (userInfo != null) {
            passwordStatus = userInfo.getPasswordStatus().intValue();
            if (passwordStatus == 0) {
                tvTitle.setText("设置密码");
                tvDesc.setText("设置登录密码，长度不少于 6 位");
            } else {
                tvTitle.setText("重置密码");
                tvDesc.setText("设置新的登录密码，长度不少于 6 位");
            }
        }

    }


    /**
     * Both watchers run the same check on both fields, so typing in either one updates the button;
     * for example, "abc" in the first field and nothing in the second keeps it disabled with the
     * disabled background.
     */
    private void initListener() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etPassword.getText().toString()) && !TextUtils.isEmpty(etPassword2.getText().toString())) {
                    tvLogin.setEnabled(true);
                    tvLogin.setBackground(ContextCompat.getDrawable(SetLoginPasswordActivity.this, R.drawable.bg_ff8c1a_round_10dp));
                } else {
                    tvLogin.setEnabled(false);
                    tvLogin.setBackground(ContextCompat.getDrawable(SetLoginPasswordActivity.this, R.drawable.bg_ffcc99_round_10dp));
                }
            }
        });
        etPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etPassword.getText().toString()) && !TextUtils.isEmpty(etPassword2.getText().toString())) {
                    tvLogin.setEnabled(true);
                    tvLogin.setBackground(ContextCompat.getDrawable(SetLoginPasswordActivity.this, R.drawable.bg_ff8c1a_round_10dp));
                } else {
                    tvLogin.setEnabled(false);
                    tvLogin.setBackground(ContextCompat.getDrawable(SetLoginPasswordActivity.this, R.drawable.bg_ffcc99_round_10dp));
                }
            }
        });
    }

    /**
     * The keys "phone" and "code" must match the ones initView reads back.
     */
    public static void launch(Context context, String phone, String code) {
        Intent intent = new Intent(context, SetLoginPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the analytics library can time the visit to this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, requesting dark status-bar text.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true, 0.2f).init();
        MobclickAgent.onResume(this);
    }


    @OnClick({com.wxcjym.R.id.iv_back, R.id.tv_confirm, R.id.iv_eye, R.id.iv_eye2})
    public void onViewClicked(View view) {
        // The eye toggles are handled here and return early, so they skip the fast-click filter
        // below; only back and confirm reach it.
        switch (view.getId()) {
            case R.id.iv_eye:
                // show records whether the first field currently shows plain text; each tap flips
                // it together with the icon.
                if (!show) {
                    ivEye.setImageResource(R.mipmap.icon_ht_login_eye);
                    //密文可见
                    HideReturnsTransformationMethod method =
                            HideReturnsTransformationMethod.getInstance();
                    etPassword.setTransformationMethod(method);
                    show = true;
                } else {
                    ivEye.setImageResource(R.mipmap.icon_ht_login_no_eye);
                    //密文不可见
                    PasswordTransformationMethod method =
                            PasswordTransformationMethod.getInstance();
                    etPassword.setTransformationMethod(method);
                    show = false;
                }
                // After the transformation changes, the cursor is moved to the end of the text,
                // for example to position 8 for an 8-character password.
                CharSequence charSequence = etPassword.getText();
                int length = charSequence.toString().length();
                etPassword.setSelection(length);
                return;
            case R.id.iv_eye2:
                if (!show2) {
                    ivEye2.setImageResource(R.mipmap.icon_ht_login_eye);
                    //密文可见
                    HideReturnsTransformationMethod method =
                            HideReturnsTransformationMethod.getInstance();
                    etPassword2.setTransformationMethod(method);
                    show2 = true;
                } else {
                    ivEye2.setImageResource(R.mipmap.icon_ht_login_no_eye);
                    //密文不可见
                    PasswordTransformationMethod method =
                            PasswordTransformationMethod.getInstance();
                    etPassword2.setTransformationMethod(method);
                    show2 = false;
                }
                CharSequence charSequence2 = etPassword2.getText();
                int length2 = charSequence2.toString().length();
                etPassword2.setSelection(length2);
                return;
        }
        // Drops the click when FastClickFilter.isFastClick reports it for this id, so a rapid
        // second tap does not reach confirm or finish again.
        if (FastClickFilter.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case com.wxcjym.R.id.iv_back:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.tv_confirm:
                KeyboardUtils.hideKeyboard(this);
                confirm();
                break;
        }
    }

    private void confirm() {
        // Checks run in order and stop at the first failure: empty first field, first shorter than
        // 6, empty second field, second shorter than 6, then mismatch; for example, "abc123" and
        // "abc12" stop at the second length check with sea_password_length.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.sea_password_print));
            return;
        }
        if (password.length() < 6) {
            showToastRes(R.string.sea_password_length);
            return;
        }
        String password2 = etPassword2.getText().toString();
        if (TextUtils.isEmpty(password2)) {
            showToast(getString(R.string.sea_password_print2));
            return;
        }
        if (password2.length() < 6) {
            showToastRes(R.string.sea_password_length);
            return;
        }
        if (!password.equals(password2)) {
            showToastRes(R.string.sea_diff_password);
            return;
        }
        // The request reuses the phone and verification code handed over through the launch
        // extras.
        LoginPhoneRequest loginRequest = new LoginPhoneRequest();
        loginRequest.setPhone(phone);
        loginRequest.setVerificationCode(code);
        loginRequest.setPassword(password);

        // AutoDispose ties the subscription to this activity's lifecycle, so the callbacks stop
        // once that scope ends.
        ApiClient.getInstance().getApi().setPassword(loginRequest).compose(RxSchedulers.applySchedulers()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new ApiObserver<UserInfo>(false) {


            @Override
            public void onError(String message, String errorCode) {
                // An error only shows the message, and the screen stays open so the user can try
                // again.
                SetLoginPasswordActivity.this.showToast(message);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null result ends silently, with no toast or event, and the screen stays open.
                if (userInfo != null) {
                    applyUserInfo(userInfo);
                }
            }
        });
    }

    /**
     * Static entry point that forwards to the private applyUserInfo on the given instance.
     */
    public static void applyUserInfo(SetLoginPasswordActivity setLoginPasswordActivity, UserInfo userInfo) {
        setLoginPasswordActivity.applyUserInfo(userInfo);
    }

    private void applyUserInfo(UserInfo userInfo) {
        // Only the cached copy is updated; without a cached user nothing is saved, but the toast,
        // event and finish still happen.
        UserInfo localUserInfo = UserManager2.getUserInfo(this);
        if (localUserInfo != null) {
            localUserInfo.setPasswordStatus(1);
            UserManager2.saveUserInfo(this, localUserInfo);
        }
        // Uses the status read at startup, so a first-time set reports setting rather than
        // resetting.
        if (passwordStatus == 0) {
            showToast("设置密码成功");
        } else {
            showToast("重置密码成功");
        }
        // Notifies EventBus subscribers that the password changed, before this screen closes.
        EventBus.getDefault().post(new PasswordEvent());
        finish();
    }
}
