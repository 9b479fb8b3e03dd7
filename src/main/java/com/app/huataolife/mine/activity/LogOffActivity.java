/*
 * Handles two uses of an SMS-code check, chosen by the userType extra. With 0, the code is sent to
 * the logout endpoint, and on success local user data is wiped and the app returns to the login
 * page. With any other value, the code is verified and then passed on to SetTradePasswordActivity.
 * The send button starts a 60-second countdown that blocks re-sending, and it requests a code for
 * the stored user's phone. A PasswordPayEvent closes the page.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.common.utils.ToastUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.PasswordPayEvent;
import com.app.huataolife.login.activity.LoginPhoneActivity;
import com.app.huataolife.pojo.db.DBFactory;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.CodeRequest;
import com.app.huataolife.pojo.ht.request.user.LoginPhoneRequest;
import com.app.huataolife.pojo.old.user.VfCodeBean;
import com.app.huataolife.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.ActivityStackManager;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.MaskUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 隐私注销
 */
public class LogOffActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;

    @BindView(R.id.et_code)
    public ClearEditText etCode;

    @BindView(R.id.tv_send)
    public TextView tvSend;

    @BindView(R.id.tv_phone)
    public TextView tvPhone;

    @BindView(com.wxcjym.R.id.tv_title)
    public TextView tvTitle;

    /**
     * Read from the "userType" extra in initView and defaults to 0. It picks both the title and
     * which request the confirm button sends.
     */
    private int userType = 0;

    private UserInfo userInfo;

    /**
     * Kept so onDestroy can stop a running countdown.
     */
    private Disposable countDownDisposable;

    /**
     * Sends only the code. On success logOff clears local state, and on error the server message
     * is shown as a toast.
     */
    private void verifyLogoffCode(String verificationCode){
        LoginPhoneRequest request = new LoginPhoneRequest();
        request.setVerificationCode(verificationCode);
        ApiClient.getInstance().getApiService().logout(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {

                    @Override
                    public void onError(String errorMsg, String errCode) {
                        LogUtils.e(TAG,"errorMsg="+errorMsg+"; errCode="+errCode);
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object resp) {
                        logOff();
                    }
                });
    }

    /**
     * 开启验证码发送的倒计时
     */
    @SuppressLint("AutoDispose")
    private void startCountDown(){
        // intervalRange emits 0 through 60, one per second starting at once, so the label counts
        // 60, 59 … 0. After the last tick, doOnComplete re-enables the button.
        countDownDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int progress = (int) (60 - aLong);
                        if (tvSend != null) {
                            tvSend.setEnabled(false);
                            // The button stays disabled for every tick, so no second code can be
                            // requested mid-countdown.
                            tvSend.setText(getString(R.string.count_down, String.valueOf(progress)));
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // This null check guards against the view being unbound while the timer
                        // still runs.
                        if (tvSend != null) {
                            tvSend.setEnabled(true);
                            tvSend.setText("重新获取");
                            tvSend.setTextColor(ContextCompat.getColor(LogOffActivity.this, R.color.color_EF7E1A));

                            // 设置neibian边框
                            tvSend.setBackground(ContextCompat.getDrawable(LogOffActivity.this, R.drawable.bg_ef7e1a_round_line_1dp));
                        }
                    }
                })
                .subscribe();
    }

    /**
     * 发送验证码
     */
    @SuppressLint("AutoDispose")
    private void sendVerificationCode() {

        CodeRequest request = new CodeRequest();
        // Without stored user info, the request goes out with no phone set.
        if(userInfo != null) {
            request.setPhone(userInfo.getPhone());
        }
        ApiClient.getInstance().getApiService().sendSmsCode(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<VfCodeBean>(false) {

                    @Override
                    public void onError(String errorMsg, String errCode) {
                        //提醒
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(VfCodeBean resp) {
                        showToast(getString(R.string.phone_code_success)); //验证码发送成功
                    }
                });
    }

    /**
     * 注销成功后清除用户数据并返回登录页
     */
    private void logOff() {
        // Local logout state is set and the user database cleared before navigating, so the login
        // page starts with no saved user.
        UserManager2.setLoggedOut(true);
        DBFactory.getInstance().getUserInfoDb().deleteAll();
        ToastUtils.showToastShort(LogOffActivity.this,"注销成功");

        launchActivity(LoginPhoneActivity.class,null);
        // The login page is started first, then every activity except the login class is finished,
        // leaving login as the destination.
        ActivityStackManager.getInstance().finishAllExcept(LoginPhoneActivity.class);
    }


    /**
     * Puts userType into the extras under "userType", the key initView reads.
     */
    public static void launch(Context context, int userType) {
        Intent intent = new Intent(context, LogOffActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("userType",userType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean supportsBackSwipe() {
        return true;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_log_off;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        //userType
        //如果是0   则跳转到注销
        //否则      则跳转到身份验证
        userType = getIntent().getIntExtra("userType",0);

        // 0 titles the page "注销账号". Any other value titles it "身份验证".
        if(userType == 0) {
            tvTitle.setText("注销账号");
        }else{
            tvTitle.setText("身份验证");
        }

        // The same userInfo supplies the masked phone shown here and the phone sent in the SMS and
        // verify requests.
        userInfo = UserManager2.getUserInfo(LogOffActivity.this);

        if (userInfo != null) {
            //把手机号的一些数字改成星星
            String phoneMask = MaskUtils.maskPhone(userInfo.getPhone());
            tvPhone.setText(phoneMask);
        }

        tvSend.setTextColor(ContextCompat.getColor(LogOffActivity.this, R.color.color_EF7E1A));

        // 设置neibian边框
        tvSend.setBackground(ContextCompat.getDrawable(LogOffActivity.this, R.drawable.bg_ef7e1a_round_line_1dp));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the countdown ticks, which would otherwise outlive the page.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PasswordPayEvent event) {
        // Any non-null PasswordPayEvent closes this page.
        if(event != null) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(LogOffActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar uses dark icons on white. The status_bar view is passed in as its
        // placeholder.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(statusBar)
                .barColor(R.color.color_white)
                .init();


        MobclickAgent.onResume(LogOffActivity.this);
    }

    @OnClick({com.wxcjym.R.id.iv_back, R.id.tv_send, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // A repeated tap on the same id within the checker's window is dropped. This comes on top
        // of the binding's own click debouncing.
        if(fastClickChecker.isFastClick(view.getId())){
            return;
        }

        switch (view.getId()) {
            case com.wxcjym.R.id.iv_back:
                finish();
                break;

            case R.id.tv_send:
                //开启验证码发送的定时器
                startCountDown();
                // The countdown starts and the button turns grey before the request is sent, so
                // this happens even if sending later fails.
                tvSend.setTextColor(ContextCompat.getColor(LogOffActivity.this, R.color.color_909399));
                // 设置neibian边框
                tvSend.setBackground(ContextCompat.getDrawable(LogOffActivity.this, R.drawable.bg_a6a6a6_round_line_20dp));
                sendVerificationCode();
                break;

            case R.id.tv_confirm:
                //   隐藏软键盘啊
                KeyboardUtils.hideKeyboard(LogOffActivity.this);

                // The code is taken as typed. Only an empty string is rejected, with a prompt
                // toast.
                final String code = etCode.getText().toString();

                if(TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.phone_code_print)); //请输入验证码
                    return;
                }

                // userType 0 sends the logout request. Any other value sends the identity check.
                if(userType == 0) {
                    verifyLogoffCode(code);
                }else{
                    verifyIdentity(code);
                }

                break;

            default:

                break;
        }
    }

    @SuppressLint("AutoDispose")
    private void verifyIdentity(String verificationCode) {
        LoginPhoneRequest request = new LoginPhoneRequest();

        if(userInfo != null) {
            request.setPhone(userInfo.getPhone());
        }
        // Sends the stored phone with the code. On success the same code goes to
        // SetTradePasswordActivity with mode 1.
        request.setVerificationCode(verificationCode);

        ApiClient.getInstance().getApiService().verifySmsCode(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {

                    @Override
                    public void onError(String errorMsg, String errCode) {
                        //提醒
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object resp) {
                        SetTradePasswordActivity.launch(LogOffActivity.this,1,verificationCode);
                    }
                });
    }
}
