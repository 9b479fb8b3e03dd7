/*
 * Verifies the user's phone with an SMS code before the login password is set. initView attaches
 * the text watchers and then pre-fills the phone number from UserManager. The phone watcher keeps
 * phoneNumber current and sets the send button's state. Tapping send checks the number, starts a
 * 60-second countdown and requests a code. Confirm checks that both fields are filled and calls
 * the verify endpoint; on success it opens SetLoginPasswordActivity with the phone and code.
 * countDownDisposable is shared by startCountDown and onDestroy, and a PasswordEvent closes the
 * screen.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.PasswordEvent;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.CodeRequest;
import com.app.huataolife.pojo.ht.request.user.LoginPhoneRequest;
import com.app.huataolife.pojo.old.user.VfCodeBean;
import com.app.huataolife.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.PhoneUtils;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.UserManager;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetIdentityActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    public ClearEditText etPhone;
    @BindView(R.id.tv_send)
    public TextView tvSend;
    @BindView(R.id.et_code)
    public ClearEditText etCode;
    @BindView(R.id.tv_confirm)
    public TextView tvLogin;
    /**
     * Trimmed text of the phone field, rewritten by the watcher on every edit. Both requests send
     * it, and it starts empty, so confirm with nothing typed only shows a toast.
     */
    private String phoneNumber = "";
    /**
     * Null until the first send. Each startCountDown disposes the previous countdown before
     * storing the new one, so repeated sends never leave two countdowns writing to tvSend.
     */
    private Disposable countDownDisposable;
    /**
     * Read only by the phone watcher, which enables send at exactly this many trimmed characters.
     */
    private int phoneLength = 11;


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_set_identity;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Listeners go on before the phone is pre-filled, so setText runs the watcher and sets
        // phoneNumber and the send button state.
        initListener();
        // Starts disabled. The pre-filled phone alone does not enable it, because the code field
        // is still empty.
        tvLogin.setEnabled(false);
        // With no stored user info the phone field stays empty, and phoneNumber keeps its initial
        // empty value.
        UserInfo userInfo = UserManager.getUserInfo(this);
        if (userInfo != null) {
            etPhone.setText(userInfo.getPhone());
        }
    }

    /**
     * 开始倒计时
     */
    @SuppressLint("AutoDispose")
    private void startCountDown() {
        // Emits 0..60 one second apart, with the first value immediately: 61 ticks over 60
        // seconds. Completion comes right after the tick for 60.
        if (null != countDownDisposable) {
            countDownDisposable.dispose();
        }
        // observeOn moves the ticks from the interval's timer thread to the main thread, so the
        // view updates in doOnNext and doOnComplete run on the UI thread.
        countDownDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Shows the remaining seconds: tick 0 shows 60, tick 60 shows 0.
                        int time = (int) (60 - aLong);
                        // Ticks can arrive after the views are unbound, so tvSend is checked
                        // before each update.
                        if (null != tvSend) {
                            // This runs on every tick. An edit to the phone field during the
                            // countdown can re-enable send through the watcher, and the next tick
                            // disables it again within a second.
                            tvSend.setEnabled(false);
                            tvSend.setText(getString(R.string.count_down, String.valueOf(time)));
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (null != tvSend) {
                            tvSend.setEnabled(true);
                            tvSend.setText("重新获取");
                            // These two lines restore the orange text and outline that the send
                            // branch of onViewClicked switched to grey.
                            tvSend.setTextColor(ContextCompat.getColor(SetIdentityActivity.this, R.color.color_EF7E1A));
                            tvSend.setBackground(ContextCompat.getDrawable(SetIdentityActivity.this, R.drawable.bg_ef7e1a_round_line_1dp));
                        }
                    }
                }).subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard in case the screen closes some other way than the back button, which
        // already hides it.
        KeyboardUtils.hideSoftInput(SetIdentityActivity.this);

        // The countdown outlives the screen unless disposed here.
        if (null != countDownDisposable) {
            countDownDisposable.dispose();
        }
    }

    /**
     * EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PasswordEvent event) {
        // Any non-null PasswordEvent closes this screen.
        if (event != null) {
            // Finishing here removes this screen from the back stack once a PasswordEvent is
            // received.
            finish();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_send})
    public void onViewClicked(View view) {
        // The fast-click check runs before any branch, so a quick second tap on any of the three
        // views is dropped.
        if (FastClickFilter.isFastClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == com.wxcjym.R.id.iv_back) {
            //关闭软键盘
            KeyboardUtils.hideSoftInput(SetIdentityActivity.this);
            finish();
        } else if (id == R.id.tv_confirm) {
            //关闭软键盘
            KeyboardUtils.hideSoftInput(SetIdentityActivity.this);
            //确认
            submitVerification();
        } else if (id == R.id.tv_send) {
            // The 11-character check in the watcher only enables the button. The number format is
            // validated here.
            if (!PhoneUtils.isMobileNumber(phoneNumber)) {
                // An invalid number returns before startCountDown, so no countdown runs and no
                // code is requested.
                showToast(R.string.error_phone_num);
                return;
            }
            //开启倒计时
            startCountDown();
            // Set after startCountDown because the ticks only change enabled state and text, not
            // the colours.
            tvSend.setTextColor(ContextCompat.getColor(this,R.color.color_909399));
            tvSend.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_a6a6a6_round_line_20dp));
            // The countdown starts before the request, whether or not the request later succeeds.
            requestVerifyCode();
        }
    }

    /**
     * 提交验证
     */
    private void submitVerification() {
        // Only emptiness is checked on this path. The mobile-number format check happens only when
        // a code is requested.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getString(R.string.phone_print));
            return;
        }
        // A code of only spaces trims to empty and gets the toast, even though the login button
        // treated the raw text as filled.
        final String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.phone_code_print));
            return;
        }
        loginWithCode(code);
    }

    /**
     * 请求验证码
     */
    @SuppressLint("AutoDispose")
    private void requestVerifyCode() {
        // Sends phoneNumber as it stands at the tap. Later edits are not carried into this
        // request.
        CodeRequest request = new CodeRequest();
        request.setPhone(phoneNumber);
        ApiClient.getInstance().getApi().sendSmsCode(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<VfCodeBean>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // A failed request leaves the countdown running, so send stays disabled
                        // until it completes.
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(VfCodeBean data) {
                        // Success only shows a toast. The user still types the code in by hand.
                        showToast(getString(R.string.phone_code_success));
                    }
                });
    }

    /**
     * 验证码登录
     */
    @SuppressLint("AutoDispose")
    private void loginWithCode(final String code) {
        LoginPhoneRequest request = new LoginPhoneRequest();
        final String phone = phoneNumber;
        request.setPhone(phone);
        request.setVerificationCode(code);
        // On success this screen is not finished. It stays under the password screen until a
        // PasswordEvent closes it.
        ApiClient.getInstance().getApi().verifySmsCode(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The number sent with the request is passed on, so an edit made while
                        // waiting does not change it.
                        SetLoginPasswordActivity.launch(SetIdentityActivity.this, phone, code);
                    }
                });
    }

    private void initListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means 11 digits padded with spaces still enable send. For example, a
                // space followed by 11 digits has 12 raw characters but 11 after the trim.
                phoneNumber = s.toString().trim();
                // Send is enabled only at exactly phoneLength (11) trimmed characters. Any other
                // length disables it.
                if (phoneNumber.length() == phoneLength) {
                    tvSend.setEnabled(true);
                    tvSend.setTextColor(ContextCompat.getColor(SetIdentityActivity.this,R.color.color_EF7E1A));
                    tvSend.setBackground(ContextCompat.getDrawable(SetIdentityActivity.this,R.drawable.bg_ef7e1a_round_line_1dp));
                } else {
                    tvSend.setEnabled(false);
                    tvSend.setTextColor(ContextCompat.getColor(SetIdentityActivity.this,R.color.color_909399));
                    tvSend.setBackground(ContextCompat.getDrawable(SetIdentityActivity.this,R.drawable.bg_a6a6a6_round_line_20dp));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The login button tracks the raw text of both fields. submitVerification
                // re-checks the trimmed code.
                if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etCode.getText().toString())) {
                    tvLogin.setEnabled(false);
                    tvLogin.setBackground(ContextCompat.getDrawable( SetIdentityActivity.this,R.drawable.bg_ffcc99_round_10dp));
                } else {
                    tvLogin.setEnabled(true);
                    tvLogin.setBackground(ContextCompat.getDrawable( SetIdentityActivity.this,R.drawable.bg_ff8c1a_round_10dp));
                }
            }
        });

        // The code field repeats the phone field's check, so the login button follows edits in
        // either field. Neither watcher alone covers both fields.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etCode.getText().toString())) {
                    tvLogin.setEnabled(false);
                    tvLogin.setBackground(ContextCompat.getDrawable( SetIdentityActivity.this,R.drawable.bg_ffcc99_round_10dp));
                } else {
                    tvLogin.setEnabled(true);
                    tvLogin.setBackground(ContextCompat.getDrawable( SetIdentityActivity.this,R.drawable.bg_ff8c1a_round_10dp));
                }
            }
        });
    }


    @Override
    public boolean isTranslucentStatusBar() {
        // Returning true asks BaseActivity for a translucent status bar. onResume then sets dark
        // status bar icons through ImmersionBar.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the dark status bar style is applied again when the user
        // comes back from another screen.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2F).init();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
