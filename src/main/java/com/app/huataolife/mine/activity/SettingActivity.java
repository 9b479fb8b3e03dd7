/*
 * Shows the account settings page and routes each row to a screen or action. initView fills the
 * labels from the cached user info and the stored banner-recommend flag. It then either shows the
 * version text or starts checkUpdate, depending on the review status in the config. Taps go
 * through onViewClicked, which opens other activities, starts real-name or WeChat binding, toggles
 * the banner flag, shows the update popup or asks to confirm logout. Two EventBus handlers refresh
 * the WeChat and login password labels from the cache, and onDestroy releases the binder and popup
 * singletons.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.common.utils.ToastUtils;
import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.BindEvent;
import com.app.huataolife.event.PasswordEvent;
import com.app.huataolife.login.activity.LoginPhoneActivity;
import com.app.huataolife.pojo.db.DBFactory;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.old.UpdateVersion;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.TopBarView;
import com.app.huataolife.view.messagebox.MessageBox;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import lib.app.core.event.BannerRecommendEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.ActivityStackManager;
import lib.app.core.util.AppHelper;
import lib.app.core.util.MaskUtils;
import lib.app.core.util.PopupManager;
import lib.app.core.util.PreferenceStore;
import app.redpacket.LoginManager;
import app.redpacket.ThirdPartyBinder;
import lib.app.core.widget.message.MessageDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_real)
    public TextView tvReal;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    /**
     * Shows the WeChat bind state, which the BindEvent handler refreshes from the cache.
     */
    @BindView(R.id.tv_wetchat)
    public TextView tvWetchat;
    /**
     * Selected means the stored banner-recommend flag is false; initView and the click handler
     * both keep this inverse.
     */
    @BindView(R.id.iv_switch)
    public ImageView ivSwitch;
    @BindView(R.id.tv_current_version)
    public TextView tvCurrentVersion;
    @BindView(R.id.line_service)
    public View lineService;
    @BindView(R.id.rl_service)
    public RelativeLayout rlService;
    @BindView(R.id.tv_update2)
    public TextView tvUpdate2;
    /**
     * Shown only when the server reports a newer version code; tapping it opens the update popup.
     */
    @BindView(R.id.ll_update)
    public LinearLayout llUpdate;
    /**
     * Shows the plain current version when there is no newer build, or in review mode.
     */
    @BindView(R.id.tv_update_version)
    public TextView tvUpdateVersion;

    /**
     * Read from the cached user info; it only decides the text of the login password row.
     */
    private int passwordStatus = 0;//0 未设置 1 已设置密码
    /**
     * 是否被审核中
     */
    private boolean isReviewVersion;


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }


    @Override
    public boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        topBarView.setTitle(getString(R.string.set_the_set));

        UserInfo userInfo = UserManager2.getUserInfo(this);
        if (userInfo != null) {
            tvPhone.setText(MaskUtils.maskPhone(userInfo.getPhone()));
            // Real-name state comes from LoginManager, not from the cached user info.
            if (LoginManager.getInstance().isRealNameVerified()) {
                tvReal.setText("已实名");
            } else {
                tvReal.setText("未实名");
            }
            // Any status other than 0 counts as bound.
            if (userInfo.getWechatBindStatus() == 0) {
                tvWetchat.setText("点击绑定");
            } else {
                tvWetchat.setText("已绑定");
            }
            passwordStatus = userInfo.getPasswordStatus();
            if (passwordStatus == 0) {
                tvLogin.setText("设置登录密码");
            } else {
                tvLogin.setText("修改登录密码");
            }
        }
        boolean isBannerRecommend = PreferenceStore.get(this).getBoolean("qutao_isBannerRecommend");
        // The switch shows the inverse of the stored flag, so a selected switch means
        // recommendations are off.
        ivSwitch.setSelected(!isBannerRecommend);

        // Without a config, neither the version text nor the update check is set up, so both rows
        // keep their layout state.
        if (UserManager.getConfig() != null) {
            isReviewVersion = UserManager.getConfig().getAndroidVersionReviewStatus();
            // In review mode no update check runs, and taps on the update row are ignored.
            if (isReviewVersion) {
                tvUpdateVersion.setText("当前版本v" + AppHelper.getVersionName(this));
            } else {
                checkUpdate();
            }
        }
    }

    /**
     * Set only by a successful check, and passed to the update popup when the update row is
     * tapped.
     */
    private UpdateVersion latestVersion;

    /**
     * 版本更新
     */
    private void checkUpdate() {
        //升级
        RequestBaseBean requestBaseBean = new RequestBaseBean();
        // AutoDispose ties the subscription to this activity's lifecycle, so it is disposed at the
        // matching lifecycle event.
        ApiClient.getInstance().getUserApi().checkVersion(requestBaseBean)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<UpdateVersion>(false) {

                    @Override
                    public void onError(String errorMsg, String errCode) {
                        LogUtils.e("UpdateManager", "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }

                    @Override
                    public void onSuccess(final UpdateVersion data) {
                        if (data != null) {
                            // The server's forced-update flag is cleared before the version is
                            // stored for the popup.
                            data.setForciblyUpdate(false);
                            latestVersion = data;
                            try {
                                // Example: a local code of 105 against a server code of 106 shows
                                // the update row with the current version name, while a server
                                // code of 105 or lower shows the plain version text. A local code
                                // that fails to parse leaves both views unchanged.
                                long versionCode = Long.parseLong(AppHelper.getVersionCode(SettingActivity.this));
                                if (data.getNewVersionCode() > versionCode) {
                                    llUpdate.setVisibility(View.VISIBLE);
                                    tvUpdateVersion.setVisibility(View.GONE);
                                    tvUpdate2.setText("当前版本v" + AppHelper.getVersionName(SettingActivity.this) + "，发现最新版");
                                } else {
                                    llUpdate.setVisibility(View.GONE);
                                    tvUpdateVersion.setVisibility(View.VISIBLE);
                                    tvUpdateVersion.setText("当前版本v" + AppHelper.getVersionName(SettingActivity.this));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no data, the update row is hidden and the version view is
                            // shown, but its text is not set here.
                            llUpdate.setVisibility(View.GONE);
                            tvUpdateVersion.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 退出登陆
     */
    private void logout() {
        //登出
        UserManager2.setLogout(true);
        // The local user info rows are deleted after the logout flag is set.
        DBFactory.getInstance().getUserInfoDb().deleteAll();
        Toast.makeText(HuaTaoApplication.getAppContext(), "登出成功", Toast.LENGTH_SHORT).show();
        // The login screen is started first, and then clearTo is asked to clear the activity stack
        // down to it.
        startActivity(LoginPhoneActivity.class, null);
        ActivityStackManager.getInstance().clearTo(LoginPhoneActivity.class);
    }

    /**
     * 退出登陆弹窗
     */
    private void showLogoutDialog(String content) {
        // Cancel only dismisses the dialog; the confirm button starts the server logout.
        final MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage(content);
        builder.setNegativeButton(getString(R.string.set_logout_cancel),
                new MessageDialog.ButtonListener() {
                    @Override
                    public void onClick(final MessageDialog dialog) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(getString(R.string.set_logout_sure),
                new MessageDialog.ButtonListener() {
                    @Override
                    public void onClick(final MessageDialog dialog) {
                        RequestBaseBean param = new RequestBaseBean();
                        // Local logout runs only after the server confirms. On error only the
                        // message is shown and the dialog is closed.
                        ApiClient.getInstance().getAccountApi().exitLogin(param).compose(RxSchedulers.ioToMain())
                                .subscribe(new ApiObserver<Object>(false) {
                                    @Override
                                    public void onError(String errorMsg, String errCode) {
                                        ToastUtils.showToastShort(SettingActivity.this, errorMsg);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onSuccess(Object obj) {
                                        logout();
                                    }
                                });
                    }
                });
        builder.create().show();
    }

    /**
     * Each id listed here needs a case in the switch below; an id without one falls to default and
     * does nothing.
     */
    @OnClick({R.id.tv_logout, R.id.rl_login, R.id.rl_pay, R.id.rl_about_us, R.id.rl_wetchat, R.id.rl_info, R.id.rl_phone, R.id.rl_real,
            R.id.iv_switch, R.id.rl_service, R.id.ll_update, R.id.rl_log_off})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        int id = view.getId();
        if (ClickUtils.isFastClick(id)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_logout:
                showLogoutDialog(getString(R.string.set_logout_content));
                break;
            case R.id.rl_login:
                startActivity(SetIdentityActivity.class, null);
                break;
            case R.id.rl_pay:
                startActivity(PaySettingActivity.class, null);
                break;
            case R.id.rl_about_us:
                startActivity(AboutUsActivity.class, null);
                break;
            case R.id.rl_info:
                startActivity(UserInfoActivity.class, null);
                break;
            case R.id.rl_phone:
                startActivity(ModifyPhoneActivity.class, null);
                break;
            case R.id.rl_real:
                // A user who is already verified gets no action.
                if (!LoginManager.getInstance().isRealNameVerified()) {
                    LoginManager.getInstance().verifyRealName(true, 1);
                }
                break;
            case R.id.rl_service:
                //客服
                startActivity(SetCustomerServiceActivity.class, null);
                break;
            case R.id.rl_wetchat:
                // On API levels above Q, package visibility rules can hide installed apps, so the
                // app-list permission is checked instead of looking up the WeChat package. Both
                // paths show the same toast and stop.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    if (!AppHelper.hasAppListPermission(this)) {
                        ToastUtils.showToastShort(this, getString(R.string.ht_open_applist1));
                        return;
                    }
                } else {
                    if (!AppHelper.isAppInstalled(this, "com.tencent.mm")) {
                        ToastUtils.showToastShort(this, getString(R.string.ht_open_applist1));
                        return;
                    }
                }
                UserInfo userInfo = UserManager2.getUserInfo(this);
                if (userInfo != null) {
                    // Only unbound users start authorization; a bound account does nothing here.
                    // The label changes only through the BindEvent handler.
                    if (userInfo.getWechatBindStatus() == 0) {
                        //0 未绑定，发起绑定
                        ThirdPartyBinder.getInstance().authorize(this);
                    }
                }

                break;
            case R.id.iv_switch:
                // The switch is toggled first and the inverse is then stored: selected stores
                // false, unselected stores true.
                ivSwitch.setSelected(!ivSwitch.isSelected());
                // In review mode the change is also posted as a BannerRecommendEvent carrying the
                // stored value; otherwise it is only saved.
                if (isReviewVersion) {
                    //审核了版本
                    if (ivSwitch.isSelected()) {
                        PreferenceStore.get(this).putBoolean("qutao_isBannerRecommend", false);
                        //这里发送推荐有关通知
                        EventBus.getDefault().post(new BannerRecommendEvent(false));
                    } else {
                        PreferenceStore.get(this).putBoolean("qutao_isBannerRecommend", true);
                        //这里发送推荐有关通知
                        EventBus.getDefault().post(new BannerRecommendEvent(true));
                    }
                } else {
                    if (ivSwitch.isSelected()) {
                        PreferenceStore.get(this).putBoolean("qutao_isBannerRecommend", false);
                    } else {
                        PreferenceStore.get(this).putBoolean("qutao_isBannerRecommend", true);
                    }
                }
                break;
            case R.id.ll_update:
                // Ignored in review mode, where no check ran and latestVersion was never set.
                if (!isReviewVersion) {
                    PopupManager.getInstance().showUpdate(SettingActivity.this, latestVersion);
                }

                break;
            case R.id.rl_log_off:
                startActivity(LogOffTipActivity.class, null);
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8 with RESULT_OK dismisses the popup; any other result leaves it as it
        // is.
        if (requestCode == 8) {
            if (resultCode == RESULT_OK) {
                PopupManager.getInstance().dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared binder and popup manager used by this page are released when it is destroyed.
        ThirdPartyBinder.getInstance().release();
        PopupManager.getInstance().release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindEvent event) {
        // The event's contents are not read; the handler only re-reads the cached user info.
        if (event == null) {
            return;
        }
        UserInfo userInfo = UserManager2.getUserInfo(this);
        if (userInfo != null) {
            if (userInfo.getWechatBindStatus() == 0) {
                tvWetchat.setText("点击绑定");
            } else {
                tvWetchat.setText("已绑定");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PasswordEvent event) {
        if (event == null) {
            return;
        }
        UserInfo userInfo = UserManager2.getUserInfo(this);
        if (userInfo != null) {
            // Same rule as initView: 0 shows the set-password text, and any other value shows the
            // change-password text.
            passwordStatus = userInfo.getPasswordStatus();
            if (passwordStatus == 0) {
                tvLogin.setText("设置登录密码");
            } else {
                tvLogin.setText("修改登录密码");
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics library can track time spent on this
        // page.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .init();
        MobclickAgent.onResume(this);
    }
}
