/*
 * Runs a two-entry trade password setup screen and submits the result to the server. initView
 * reads the mode and verification code that launch puts in the intent. Each completed entry from
 * the code input view then goes through onComplete into handlePasswordInput, which keeps the first
 * entry in tradePassword and the next in confirmPassword. Tapping confirm compares the two and,
 * when they are equal, calls submitPassword. A successful submit marks the cached user as having a
 * trade password and shows a dialog that posts PasswordPayEvent and finishes. In mode 2 one extra
 * entry is taken before this two-step setup begins.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.PasswordPayEvent;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.PasswordRequest;
import com.app.huataolife.view.inputview.VerificationCodeInputView;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.wxcjym.R;

import lib.app.core.TaskScheduler;
import lib.app.core.UserManager2;
import app.ui.AppListChecker;
import app.ui.DialogHelper;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.AppContext;
import lib.app.core.util.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

public class SetTradePasswordActivity extends BaseActivity {

    /**
     * Code entry view whose onComplete callback drives every password step; it is cleared between
     * steps.
     */
    @BindView(com.app.huataolife.R.id.splitEditText)
    public VerificationCodeInputView splitEditText;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.app.huataolife.R.id.tv_desc)
    public TextView tvDesc;
    /**
     * Made visible after the first setup entry and given a new background once a confirmation
     * entry exists; the click still goes through the comparison in onViewClicked.
     */
    @BindView(com.app.huataolife.R.id.tv_confirm)
    public TextView tvConfirm;
    /**
     * Overwritten in initView from the intent, where a missing extra gives 0. Mode 0 matches
     * neither branch, so no title is set and completed entries are ignored.
     */
    private int type = 1;//1 设置密码 2 修改密码
    /**
     * Holds the first entry of the setup step. In mode 2 it briefly holds the entry made before
     * setup begins. submitPassword sends whatever it holds.
     */
    private String tradePassword;
    private String confirmPassword;
    /**
     * Comes from the codeStr extra given to launch and is sent unchanged with the password
     * request.
     */
    private String verificationCode;
    /**
     * Used only in mode 2; it becomes true once the entry before setup has been taken.
     */
    private boolean confirmStarted;

    /**
     * Set as soon as the first setup entry completes, before the delayed update runs, so the next
     * completion is treated as the confirmation.
     */
    private boolean firstEntered;


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return com.app.huataolife.R.layout.activity_set_password;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        verificationCode = getIntent().getStringExtra("codeStr");
        if (type == 1) {
            tvTitle.setText("设置交易密码");
            tvDesc.setText("请设置示例商城交易密码，用于支付验证。");
        } else if (type == 2) {
            tvTitle.setText("修改密码");
            tvDesc.setText("请输入交易密码，以验证身份。");
        }
        // The listener is attached only after type is read, because onComplete branches on it.
        initListener();
    }

    private void initListener() {
        splitEditText.setOnInputListener(new VerificationCodeInputView.InputListener() {
            @Override
            public void onInputChanged() {

            }

            @Override
            public void onComplete(String password) {
                // Mode 1 trace: entry A and then entry B leave tradePassword as A and
                // confirmPassword as B.
                if (type == 1) {
                    handlePasswordInput(password);
                } else if (type == 2) {
                    // In type 2, the first completion is kept in tradePassword and firstEntered is
                    // left false. The next completion therefore goes to the first-entry branch of
                    // handlePasswordInput, which starts the set-and-confirm step.
                    if (!confirmStarted) {
                        tradePassword = password;
                        confirmPassword = "";
                        confirmStarted = true;
                        firstEntered = false;
                        // The one-second delay leaves the completed entry on screen before the
                        // view is cleared. The null checks cover views that unbind has already
                        // nulled if the screen closes first.
                        TaskScheduler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (tvTitle != null && tvDesc != null) {
                                    tvTitle.setText("设置交易密码");
                                    tvDesc.setText("请设置示例商城交易密码，用于支付验证。");
                                }
                                if (splitEditText != null) {
                                    splitEditText.clearInput();
                                }
                            }
                        }, 1000);
                    } else {
                        handlePasswordInput(password);
                    }
                }
            }

        });
    }

    /**
     * The first call schedules the switch to the confirmation prompt. Each later call replaces
     * confirmPassword, so the last completed entry is the one compared on confirm.
     */
    private void handlePasswordInput(final String password) {
        if (!firstEntered) {
            TaskScheduler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The value is stored inside the runnable, so tradePassword takes the new
                    // entry only after the one-second delay.
                    tradePassword = password;
                    confirmPassword = "";
                    if (tvConfirm != null && tvDesc != null) {
                        tvConfirm.setVisibility(View.VISIBLE);
                        tvDesc.setText("请再次填写以确认");
                    }
                    if (splitEditText != null) {
                        splitEditText.clearInput();
                    }
                }
            }, 1000);
            firstEntered = true;
        } else {
            confirmPassword = password;
            // Only the button's look changes here; nothing is submitted until confirm is tapped.
            tvConfirm.setBackground(ContextCompat.getDrawable(this, com.app.huataolife.R.drawable.bg_ff8c1a_round_10dp));
        }
    }

    /**
     * These extras keys must match the ones read in initView. type picks the mode and codeStr
     * becomes verificationCode.
     */
    public static void launch(Activity context, int type, String codeStr) {
        Intent intent = new Intent(context, SetTradePasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("codeStr", codeStr);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void showGiveUpDialog() {
        DialogHelper dialogHelper = new DialogHelper();

        // Finishes only when the callback reports 0; any other result keeps the user on this
        // screen.
        dialogHelper.showAlertWithTitle(this, "是否放弃设置交易密码?", "放弃设置", "继续设置", new DialogHelper.IntCallback() {
            @Override
            public void onResult(int which) {
                if (which == 0)
                    finish();
            }
        });
    }


    /**
     * 显示设置成功的弹窗
     */
    public void showSetSuccessDialog() {
        AppListChecker appListChecker = new AppListChecker();
        // Every callback result posts PasswordPayEvent before finishing, so subscribers hear of
        // the new password however the dialog is closed.
        appListChecker.showTipDialog(this, "交易密码已设置", "", new DialogHelper.IntCallback() {
            @Override
            public void onResult(int which) {
                EventBus.getDefault().post(new PasswordPayEvent());
                finish();
            }
        });
    }


    @SuppressLint({"CheckResult", "AutoDispose"})
    public void submitPassword() {
        PasswordRequest request = new PasswordRequest();
        request.tradePassword = tradePassword;
        request.verificationCode = verificationCode;
        // The request runs off the main thread and results are delivered on the main thread, so
        // both callbacks may touch views.
        ApiClient.getInstance().getUserApi().setTradePassword(request).compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        ToastUtils.showToastShort(AppContext.get(), errorMsg);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // Updates the locally cached user so its trade password status reads as
                        // set. If no user is cached, only the dialog is shown.
                        UserInfo userInfo = UserManager2.getUserInfo(AppContext.get());
                        if (userInfo != null) {
                            userInfo.setTradePasswordStatus(1);
                            UserManager2.saveUserInfo(AppContext.get(), userInfo);
                        }
                        showSetSuccessDialog();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so the analytics library can track time
        // spent on this page.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets dark status bar icons, with the layout not fitted to the system windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .init();
        MobclickAgent.onResume(this);
    }

    @OnClick({com.app.huataolife.R.id.tv_confirm, R.id.iv_back})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        int id = view.getId();
        // Repeated taps on the same id that the guard flags as too fast are dropped before the
        // keyboard is hidden.
        if (ClickUtils.isFastClick(id)) {
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        if (id == com.app.huataolife.R.id.tv_confirm) {
            // A missing confirmation also fails this check: confirmPassword is null or empty until
            // the second entry, and tradePassword is null before any entry.
            if (tradePassword != null && tradePassword.equals(confirmPassword)) {
                submitPassword();
            } else {
                showToast("两次密码输入不一致");

            }
        } else if (id == R.id.iv_back) {
            showGiveUpDialog();
        }
    }
}
