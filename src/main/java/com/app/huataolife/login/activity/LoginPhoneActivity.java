/*
 * Phone login screen with two modes: verification code, which is the default, and password,
 * switched from the other-login icon. Text watchers enable or disable the send and login buttons
 * as the phone, code and password fields change. Taps go through onViewClicked, which checks the
 * input and hands a LoginPhoneRequest to the LoginPresenter. Results come back through the
 * LoginContract.View callbacks, where a successful login connects chat when an IM token is present
 * and then either finishes login or opens the invite-code screen. A 60-second countdown on the
 * send button is held in countDownDisposable and disposed when a new one starts and in onDestroy.
 */
package com.app.huataolife.login.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.activity.ShowWebActivity;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.LoginEvent;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.mine.activity.SetIdentityActivity;
import com.app.huataolife.pojo.db.DBFactory;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.LoginPhoneRequest;
import com.app.huataolife.pojo.old.user.VfCodeBean;
import com.app.huataolife.view.ClearEditText;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import app.ui.DialogHelper;
import common.app.base.login.contract.LoginContract;
import common.app.base.login.model.LoginModel;
import common.app.base.login.presenter.LoginPresenter;
import lib.app.core.util.ActivityStackManager;
import lib.app.core.util.AppContext;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.PhoneUtils;
import lib.app.core.util.PreferenceStore;
import common.app.base.util.im.ConnectCallback;
import app.calvirel.chat.rongyun.RongYunManager;
import common.app.base.widget.loading.LoadingUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPhoneActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
  @BindView(R.id.iv_other_login)
  public ImageView ivOtherLogin;
  @BindView(R.id.et_phone)
  public ClearEditText etPhone;
  @BindView(R.id.tv_send)
  public TextView tvSend;
  @BindView(R.id.et_code)
  public ClearEditText etCode;
  @BindView(R.id.rl_code)
  public RelativeLayout rlCode;
  @BindView(R.id.et_password)
  public ClearEditText etPassword;
  @BindView(R.id.iv_eye)
  public ImageView ivEye;
  @BindView(R.id.rl_password)
  public RelativeLayout rlPassword;
  @BindView(R.id.tv_forget_key)
  public TextView tvForgetKey;
  @BindView(R.id.tv_phone_register)
  public TextView tvPhoneRegister;
  @BindView(R.id.checkbox)
  public CheckBox checkbox;
  @BindView(R.id.tv_desc)
  public TextView tvDesc;

  /**
   * Trimmed phone text, refreshed by the phone watcher on every change; sending a code and
   * submitting a login both read this copy rather than the field.
   */
  private String phone = "";
  /**
   * Exact length that turns the send button on: 11 characters enable it, while 10 or 12 leave it
   * disabled.
   */
  private int maxPhoneLength = 11;
  private boolean passwordVisible = false;
  /**
   * False means code mode; only updateLoginMode flips it, and submitLogin reads it to choose
   * between sending the password and sending the code.
   */
  private boolean passwordLoginMode = false;
  /**
   * Kept so that a new countdown or onDestroy can stop the running one.
   */
  private Disposable countDownDisposable;

  @Override
  public boolean supportsBackSwipe() {
    return true;
  }

  @Override public int getLayoutId(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_login_phone;
  }

  @Override public void initView(@Nullable Bundle savedInstanceState) {
    DisplayUtils
        .expandTouchArea(checkbox, DisplayUtils.dp2px(this, 30), DisplayUtils.dp2px(this, 30));
    // The presenter gets this activity as its view, so its results arrive through the
    // LoginContract callbacks below.
    presenter = new LoginPresenter(new LoginModel(), this);
    initListener();
    UserManager.update(null);
  }

  private void initOptional() {
  }

  private void initListener() {
    etPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        //s即为输入框中的内容
        phone = s.toString().trim();
        // Runs on every edit, so the send button turns off again as soon as a character is removed
        // from a full number.
        if (phone.length() == maxPhoneLength) {
          tvSend.setEnabled(true);
          tvSend.setTextColor(ContextCompat.getColor(LoginPhoneActivity.this, R.color.color_EF7E1A));
          tvSend.setBackground(
              ContextCompat.getDrawable(LoginPhoneActivity.this, R.drawable.bg_ef7e1a_round_line_1dp));
        } else {
          tvSend.setEnabled(false);
          tvSend.setTextColor(
              ContextCompat.getColor(LoginPhoneActivity.this, R.color.color_909399));
          tvSend.setBackground(
              ContextCompat.getDrawable(LoginPhoneActivity.this, R.drawable.bg_a6a6a6_round_line_20dp));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    etCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        String code = s.toString().trim();
        // The login button turns on once the phone and the code are both non-empty; the phone is
        // read from the raw field text here, not from the trimmed copy.
        if (!TextUtils.isEmpty(etPhone.getText().toString()) && !TextUtils.isEmpty(code)) {
          tvPhoneRegister.setEnabled(true);
          tvPhoneRegister.setBackground(
              ContextCompat.getDrawable(LoginPhoneActivity.this, R.drawable.bg_ff8c1a_round_10dp));
        } else {
          tvPhoneRegister.setEnabled(false);
          tvPhoneRegister.setBackground(
              ContextCompat.getDrawable(LoginPhoneActivity.this, R.drawable.bg_ffcc99_round_10dp));
        }
      }
    });
    etPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        String psw = s.toString();
        if (!TextUtils.isEmpty(etPhone.getText().toString()) && !TextUtils.isEmpty(psw)) {
          // Password login needs at least six characters: "12345" keeps the button disabled and
          // "123456" enables it.
          if (psw.length() >= 6) {
            tvPhoneRegister.setEnabled(true);
            tvPhoneRegister.setBackground(
                ContextCompat.getDrawable(LoginPhoneActivity.this, R.drawable.bg_ff8c1a_round_10dp));
          } else {
            tvPhoneRegister.setEnabled(false);
            tvPhoneRegister.setBackground(
                ContextCompat.getDrawable(LoginPhoneActivity.this, R.drawable.bg_ffcc99_round_10dp));
          }
        } else {
          tvPhoneRegister.setEnabled(false);
          tvPhoneRegister.setBackground(
              ContextCompat.getDrawable(LoginPhoneActivity.this, R.drawable.bg_ffcc99_round_10dp));
        }
      }
    });
  }

  @Override
  public void showErrorMessage(String message) {
    LoadingUtils.showError(this, message);
  }

  @Override public void showLoading() {
    LoadingUtils.show(LoginPhoneActivity.this);
  }

  @Override public void hideLoading() {
    LoadingUtils.hide(LoginPhoneActivity.this);
  }

  @Override
  public void onCodeSent(VfCodeBean vfCodeBean) {
    showToast(getString(R.string.phone_code_success));
  }

  @Override
  public void onLoginSuccess(UserInfo userInfo) {
    // Without an IM token, chat is skipped and a toast reports the failed chat connection, but the
    // login itself still continues below.
    if (!TextUtils.isEmpty(userInfo.getImToken())) {
      // Sets up the chat kit (providers, listeners) if the start did not, before connecting.
      RongYunManager.getInstance().initRongCloud();
      // An already connected session is logged out first so that the connection for the new token
      // replaces it; any exception from that logout is ignored.
      if (RongIMClient.getInstance().getCurrentConnectionStatus()
          == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
        try {
          RongIM.getInstance().logout();
        } catch (Exception e) {

        }
      }
      RongYunManager.getInstance().connectIfNeeded(userInfo.getImToken(), true, false, new ConnectCallback<String>() {
        @Override
        public void onSuccess(String t) {
          // Saves the id passed to onSuccess under a fixed preference key, inside an Observable
          // that is subscribed right away.
          Observable.create(emitter -> {
            PreferenceStore.getInstance(HuaTaoApplication.getInstance()).putString("qutao_rongyun_user_id", t);
          }).subscribe();
        }

        @Override
        public void onError(int errorCode) {
        }
      });
    } else {
      showToast("聊天连接失败");
    }
    // A non-zero invite-code status completes login here: the user is saved, Home opens unless it
    // is already on the activity stack, and this screen closes. Status 0 saves only the token and
    // passes the whole UserInfo to the invite-code screen, leaving this screen open.
    if (userInfo.getInviteCodeStatus() != 0) {
      DBFactory.getInstance().getUserInfoDb().saveUserInfo(userInfo);
      UserManager2.login(userInfo, this, true);
      if (!ActivityStackManager.getInstance().contains(HomeActivity.class)) {
        openActivity(HomeActivity.class, null);
      }
      finish();
    } else {
      UserManager2.saveToken(userInfo.getToken());
      Bundle bundle = new Bundle();
      bundle.putSerializable("userInfo", userInfo);
      openActivity(LoginInviteCodeActivity.class, bundle);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void finishLogin(LoginEvent loginEvent) {
    // Closes this screen when any LoginEvent arrives on the main thread; a null event is ignored.
    if (loginEvent != null) {
      finish();
    }
  }

  @OnClick({R.id.checkbox,R.id.tv_protocol, R.id.tv_privacy, R.id.tv_phone_register, R.id.tv_send, R.id.tv_forget_key,
      R.id.iv_eye, R.id.iv_other_login})
  @SuppressLint("NonConstantResourceId")
  public void onViewClicked(View view) {
    int i = view.getId();
    // The agreement box keeps its state in the selected flag, which the login branch reads. This
    // box, the mode icon and the eye icon return before the fast-click guard, so they are never
    // throttled.
    if (i == R.id.checkbox) {
      checkbox.setSelected(!checkbox.isSelected());
      return;
    }
    if (i == R.id.iv_other_login) {
      updateLoginMode();
      return;
    }

    if (i == R.id.iv_eye) {
      togglePasswordVisibility();
      return;
    }

    // The remaining ids are throttled per view id, so a quick repeat tap on send or login is
    // dropped.
    if (ClickUtils.isFastClick(i)) {
      return;
    }

    if (i == R.id.tv_send) {
      if (!PhoneUtils.isPhoneNumber(phone)) {
        showToast(R.string.error_phone_num);
        return;
      }
      // The countdown starts and the button turns grey before the request goes out, so the button
      // is already disabled while the code is being requested.
      startCountDown();
      tvSend.setTextColor(
          ContextCompat.getColor(LoginPhoneActivity.this, R.color.color_909399));
      tvSend.setBackground(ContextCompat.getDrawable(LoginPhoneActivity.this,
          R.drawable.bg_a6a6a6_round_line_20dp));
      requestVerificationCode();
    } else if (i == R.id.tv_forget_key) {
      openActivity(SetIdentityActivity.class, null);
    } else if (i == R.id.tv_phone_register) {
      // Login goes ahead only after the agreement box is selected; otherwise a toast asks the user
      // to tick it.
      if (checkbox.isSelected()) {
        KeyboardUtils.hideKeyboard(this);
        submitLogin();
      } else {
        showToast("请先勾选示例应用服务协议和隐私政策");
      }

    } else if (i == R.id.tv_privacy) {
      ShowWebActivity.start(AppContext.get(), "file:///android_asset/privacy/rules.html", "隐私政策");
    } else if (i == R.id.tv_protocol) {
      ShowWebActivity.start(AppContext.get(), "file:///android_asset/privacy/userRules.html", "示例应用服务协议");
    }
  }

  /**
   * Used for one specific login error; a result of 1 from the dialog switches the login mode
   * through updateLoginMode.
   */
  public void showCodeLoginDialog(String message) {
    DialogHelper dialogHelper =new DialogHelper();
    dialogHelper.showAlertWithTitle(this, message, "取消", "验证码登录", new DialogHelper.IntCallback() {
      @Override
      public void onResult(int result) {
        if(result==1){
          updateLoginMode();
        }
      }
    });
  }

  @SuppressLint("AutoDispose")
  private void startCountDown() {
    if (countDownDisposable != null) {
      countDownDisposable.dispose();
    }
    // Emits 0 through 60, one value per second and the first one at once, so the label shows 60,
    // 59, … 0 over 61 ticks. On completion the button is enabled again with a retry label and the
    // orange style. The null checks cover ticks that arrive once the views are gone.
    countDownDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            final long num = 60 - aLong;
            if (tvSend != null) {
              tvSend.setEnabled(false);
              tvSend.setText(getString(R.string.count_down, String.valueOf(num)));
            }
          }
        }).doOnComplete(new Action() {
          @Override
          public void run() throws Exception {
            if (tvSend != null) {
              tvSend.setEnabled(true);
              tvSend.setText("重新获取");
              tvSend.setTextColor(ContextCompat.getColor(LoginPhoneActivity.this, R.color.color_EF7E1A));
              tvSend.setBackground(
                  ContextCompat.getDrawable(LoginPhoneActivity.this, R.drawable.bg_ef7e1a_round_line_1dp));
            }
          }
        }).subscribe();

  }

  private void updateLoginMode() {
    // Switching to password mode shows the password row and the forgot link and hides the code
    // row. The login button is then checked against the now visible field, and here only
    // non-emptiness of the phone and the password is tested.
    if (!passwordLoginMode) {
      rlPassword.setVisibility(View.VISIBLE);
      rlCode.setVisibility(View.GONE);
      tvForgetKey.setVisibility(View.VISIBLE);
      ivOtherLogin.setImageResource(R.mipmap.icon_ht_login_phone_code);
      passwordLoginMode = true;
      if (!TextUtils.isEmpty(etPhone.getText().toString()) && !TextUtils
          .isEmpty(etPassword.getText().toString())) {
        tvPhoneRegister.setEnabled(true);
        tvPhoneRegister.setBackground(
            ContextCompat.getDrawable(LoginPhoneActivity.this, R.drawable.bg_ff8c1a_round_10dp));
      } else {
        tvPhoneRegister.setEnabled(false);
        tvPhoneRegister.setBackground(
            ContextCompat.getDrawable(LoginPhoneActivity.this, R.drawable.bg_ffcc99_round_10dp));
      }
      tvDesc.setText("使用已经注册过的手机号登录");
    } else {
      // Switching back to code mode reverses the visibility and checks the login button against
      // the code field instead.
      rlPassword.setVisibility(View.GONE);
      rlCode.setVisibility(View.VISIBLE);
      tvForgetKey.setVisibility(View.GONE);
      ivOtherLogin.setImageResource(R.mipmap.icon_ht_login_password);
      passwordLoginMode = false;
      if (!TextUtils.isEmpty(etPhone.getText().toString()) && !TextUtils
          .isEmpty(etCode.getText().toString())) {
        tvPhoneRegister.setEnabled(true);
        tvPhoneRegister.setBackground(
            ContextCompat.getDrawable(LoginPhoneActivity.this, R.drawable.bg_ff8c1a_round_10dp));
      } else {
        tvPhoneRegister.setEnabled(false);
        tvPhoneRegister.setBackground(
            ContextCompat.getDrawable(LoginPhoneActivity.this, R.drawable.bg_ffcc99_round_10dp));
      }
      tvDesc.setText("手机验证登录，新号码自动注册");
    }
  }

  private void togglePasswordVisibility() {
    if (!passwordVisible) {
      ivEye.setImageResource(R.mipmap.icon_ht_login_eye);
      HideReturnsTransformationMethod method = HideReturnsTransformationMethod
          .getInstance();
      etPassword.setTransformationMethod(method);
      passwordVisible = true;
    } else {
      ivEye.setImageResource(R.mipmap.icon_ht_login_no_eye);
      PasswordTransformationMethod method = PasswordTransformationMethod
          .getInstance();
      etPassword.setTransformationMethod(method);
      passwordVisible = false;
    }
    // Moves the cursor to the end of the text after each transformation change, so typing
    // continues after the last character.
    int index = etPassword.getText().toString().length();
    etPassword.setSelection(index);
  }

  private void submitLogin() {
    // Checks run in this order: empty phone, invalid phone, then the field for the current mode.
    // The first failure shows a toast and no request is sent.
    if (TextUtils.isEmpty(phone)) {
      this.showToast(getString(R.string.phone_print));
      return;
    }

    if (!PhoneUtils.isPhoneNumber(phone)) {
      showToast(R.string.error_phone_num);
      return;
    }
    LoginPhoneRequest request = new LoginPhoneRequest();
    if (passwordLoginMode) {

      String password = etPassword.getText().toString();
      if (TextUtils.isEmpty(password)) {
        this.showToast(getString(R.string.sea_password_print));
        return;
      }
      // Matches the watcher's six-character minimum; for example, a five-character password shows
      // the length message.
      if (password.length() < 6) {
        this.showToast(getString(R.string.sea_password_length));
        return;
      }
      request.setPassword(password);
    } else {
      // The code is trimmed, so a code made only of spaces counts as empty.
      String code = etCode.getText().toString().trim();
      if (TextUtils.isEmpty(code)) {
        this.showToast(getString(R.string.phone_code_print));
        return;
      }
      request.setVerificationCode(code);
    }
    request.setPhone(phone);
    presenter.login(request);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    KeyboardUtils.hideKeyboard(this);
    // Disposing here stops any pending countdown ticks from updating tvSend after the screen is
    // destroyed.
    if (countDownDisposable != null) {
      countDownDisposable.dispose();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // The analytics pause call here pairs with the resume call in onResume.
    MobclickAgent.onPause(this);
  }

  @Override

  public void onResume() {
    super.onResume();
    // The dark status-bar text is set again on every resume.
    ImmersionBar.with(this)
        .statusBarDarkFont(true, 0.2f).init();
    MobclickAgent.onResume(this);
  }

  @Override
  public void onLoginError(String message, String code) {
    // For the error code "11006", the password field is cleared and a dialog offers to switch to
    // code login; any other code is shown as a toast.
    if ("11006".equals(code)){
      etPassword.setText("");
      this.showCodeLoginDialog(message);
    }else {
      this.showToast(message);
    }

  }

  private void requestVerificationCode() {
    // Sends the trimmed phone, which the send branch has already checked with PhoneUtils.
    presenter.sendVerificationCode(phone);
  }

  @Override
  public void showMessage(String message) {
    this.showToast(message);
  }
}
