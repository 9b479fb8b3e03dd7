/*
 * Runs the launch sequence: first-run bookkeeping, consent to the user agreement, runtime
 * permissions and the choice of the next screen. initView gates everything on the stored agreement
 * flag. Once consent exists, it continues through checkSdkPermissions, first waiting for
 * UserManager.loadShenHeInfo when a user is logged in and no review info is cached. Every
 * permission outcome, whether granted, denied or never-ask-again, ends in initData. initData opens
 * the guide until it has been shown once, and otherwise calls jumpToHome, which picks home or
 * phone login by whether user info is stored.
 */
package com.app.huataolife.launcher.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.login.activity.LoginPhoneActivity;
import com.app.huataolife.pojo.ht.ShenHeInfo;
import com.app.huataolife.pojo.old.PlateBean;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lib.app.core.UserManager2;
import lib.app.core.UserManager;
import lib.app.core.util.AgreementHelper;
import lib.app.core.util.PermissionHelper;
import lib.app.core.util.PreferenceStore;
import lib.app.core.util.net.ApiCallback.ResultCallback;
import app.ui.AgreementDialog;
import app.ui.DialogHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Type;

public class StartUpActivity extends BaseActivity {

    @BindView(R.id.iv_launch_bg)
    public ImageView ivLaunchBg;

    private AgreementDialog agreementDialog;
    /**
     * onRequestPermissionsResult acts only on this request code; other codes reach super alone.
     */
    private static final int PERMISSION_REQUEST_CODE = 6;

    /**
     * Requested together at startup; no outcome blocks launch, since every callback continues to
     * initData.
     */
    private String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };
    public int launchState = 1;

    /**
     * 获取缓存的启动页banner数据
     */
    private PlateBean getCachedBanner() {
        // A null or empty string returns null, so the caller falls back to the bundled background;
        // malformed JSON is not caught here, so Gson's exception reaches the caller.
        String json = PreferenceStore.getInstance(StartUpActivity.this).getString("bannerBeans");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            Type type = new TypeToken<PlateBean>() {
            }.getType();
            return gson.fromJson(json, type);
        } else {
            return null;
        }
    }

    /**
     * 根据用户登录状态跳转至下一页面
     */
    private void jumpToHome() {
        // 查询用户数据
        if (UserManager2.getUserInfo(HuaTaoApplication.getInstance()) == null) {
            startActivity(new Intent(StartUpActivity.this, LoginPhoneActivity.class));
            finish();
        } else {
            startActivity(new Intent(StartUpActivity.this, HomeActivity.class));
            finish();
        }
    }

    /**
     * 根据缓存的banner数据加载启动页背景
     */
    private void loadLaunchBackground() {
        PlateBean currentBanner = getCachedBanner();

        // The remote image is used only when a banner is cached and its image URL is non-empty;
        // otherwise the bundled launcher image is set as the background directly.
        if (currentBanner != null && !TextUtils.isEmpty(currentBanner.getImage())) {
            // 配置Glide请求选项
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.mipmap.icon_launcher_bg);

            // 使用Glide异步加载图片
            Glide.with(HuaTaoApplication.getAppContext())
                    .load(currentBanner.getImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // 加载失败时设置默认背景
                            if (ivLaunchBg != null) {
                                // The bundled image goes on the view's background, behind the
                                // image Glide manages; returning false still lets Glide run its
                                // own failure handling on the target.
                                ivLaunchBg.setBackgroundResource(R.mipmap.icon_launcher_bg);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide place the drawable into ivLaunchBg as
                            // usual.
                            return false;
                        }
                    })
                    .apply(requestOptions)
                    .into(ivLaunchBg);

            // 设置空的点击事件
            ivLaunchBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else {
            // 如果没有缓存的banner数据，设置默认背景
            if (ivLaunchBg != null) {
                ivLaunchBg.setBackgroundResource(R.mipmap.icon_launcher_bg);
            }
        }
    }


    /**
     * 根据SDK版本处理权限申请
     */
    private void checkSdkPermissions() {
        // Runtime permission requests exist only from API 23; on older versions permissions come
        // at install time, so initialization starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRuntimePermissions();
        } else {
            initData();
        }
    }

    /**
     * 统一处理运行时权限申请
     */
    private void requestRuntimePermissions() {
        // All three outcomes call initData, so a refusal never stops the launch.
        PermissionHelper.requestPermissions(this, permissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // 权限已授予，继续初始化
                initData();
            }

            @Override
            public void onDenied(String... permissions) {
                // 权限被拒绝，但继续初始化
                initData();
            }

            @Override
            public void onNeverAskAgain(String... permissions) {
                // 权限被永久拒绝，但继续初始化
                initData();
            }
        });
    }


    /**
     * 显示协议确认弹窗
     */
    private void showAgreementDialog() {
        agreementDialog = new AgreementDialog(this);
        // Not cancelable, so Back or an outside tap cannot close it without a choice.
        agreementDialog.setCancelable(false);
        agreementDialog.show();
        agreementDialog.setListener(new AgreementDialog.AgreementListener() {

            @Override
            public void onCancel() {
                // Declining asks again in a confirm dialog: result 0 exits the app, 1 records
                // consent the same way as onConfirm, and any other value does nothing.
                DialogHelper helper = new DialogHelper();
                helper.showConfirmDialog(
                        StartUpActivity.this,
                        getString(R.string.warm_prompt),
                        getString(R.string.app_agree_content_tip),
                        "不同意退出",
                        getString(R.string.agree),
                        Gravity.CENTER,
                        new DialogHelper.IntCallback() {
                            @Override
                            public void onResult(int result) {
                                if (result == 0) {
                                    // Every tracked activity is finished before the process is
                                    // killed.
                                    HuaTaoApplication.getInstance().finishAllActivities();
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    System.exit(0);
                                } else if (result == 1) {
                                    AgreementHelper.markAgreed();

                                    // Both AgreementHelper and the stored flag are set; initView
                                    // reads the flag on later launches to skip this dialog.
                                    PreferenceStore.getInstance(StartUpActivity.this).putBoolean(AgreementDialog.AGREEMENT_KEY, true);
                                    resumeLaunch(StartUpActivity.this);
                                }
                            }
                        });
            }

            @Override
            public void onConfirm() {
                AgreementHelper.markAgreed();

                PreferenceStore.getInstance(StartUpActivity.this).putBoolean(AgreementDialog.AGREEMENT_KEY, true);
                resumeLaunch(StartUpActivity.this);
            }
        });
    }

    /**
     * 初始化主要业务逻辑
     */
    private void initData() {
        // GuideActivity.initView writes this flag, so the guide appears only until it has been
        // opened once.
        boolean isShowGuide = PreferenceStore.getInstance(StartUpActivity.this).getBoolean("qutao_isShowGuide");
        if (isShowGuide) {
            jumpToHome();
        } else {
            navigateTo(GuideActivity.class, null);
            finish();
        }
    }

    /**
     * 显示权限申请对话框
     */
    private void showPermissionDialog(final String[] permissions, final DialogInterface.OnClickListener listener) {
        // The only button runs the given listener, and setCancelable(false) leaves it as the only
        // way out.
        new AlertDialog.Builder(this)
                .setTitle("申请权限")
                .setCancelable(false)
                .setMessage("APP需要相关的权限才能正常运行")
                .setPositiveButton("确定", listener)
                .show();
    }


    /**
     * 显示权限说明对话框
     */
    private void showPermissionRationaleDialog() {
        new AlertDialog.Builder(this)
                .setTitle("需要权限")
                .setCancelable(false)
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's settings page, then finishes this activity after 2000
                        // ms; the Handler is created during the click on the UI thread, so finish
                        // runs there.
                        PermissionHelper.openAppSettings(StartUpActivity.this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * 恢复启动流程
     */
    public static void resumeLaunch(StartUpActivity activity) {
        // Static entry back into the permission step, called after consent is recorded or after
        // review info loads.
        activity.checkSdkPermissions();
    }

    /**
     * 权限申请完成后初始化数据
     */
    public static void initDataAfterPermission(StartUpActivity activity) {
        activity.initData();
    }


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_launcher;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // 首次启动标记
        String isFirstStart = PreferenceStore.getInstance(StartUpActivity.this).getString("qutao_isFirstStart");
        if (TextUtils.isEmpty(isFirstStart)) PreferenceStore.getInstance(StartUpActivity.this).putString("qutao_isFirstStart", "true");
        else {
            if (isFirstStart.equals("true")) PreferenceStore.getInstance(StartUpActivity.this).putString("qutao_isFirstStart", "false");
        }

        // 协议确认
        boolean agreementAndPolicy = PreferenceStore.getInstance(StartUpActivity.this).getBoolean(AgreementDialog.AGREEMENT_KEY);
        // Without stored consent, nothing further runs here; the dialog's confirm or agree path
        // resumes the launch.
        if (!agreementAndPolicy) {
            showAgreementDialog();
        } else {
            if (UserManager2.getUserInfo(HuaTaoApplication.getAppContext()) != null) {
                // 获取审核信息，为空时先加载
                ShenHeInfo shenHeInfo = UserManager.getShenHeInfo();
                if (shenHeInfo != null) {
                    checkSdkPermissions();
                } else {
                    UserManager.loadShenHeInfo(new ResultCallback<ShenHeInfo>() {
                        @Override
                        public void onResult(ShenHeInfo data) {
                            resumeLaunch(StartUpActivity.this);
                        }
                    });
                }
            } else {
                checkSdkPermissions();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result returned here goes straight to jumpToHome, bypassing initData's guide check,
        // unless the activity is already finishing.
        if (!isFinishing()) {
            jumpToHome();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The launcher theme is applied before super.onCreate so it takes effect on the window.
        setTheme(R.style.AppTheme_Launcher);
        super.onCreate(savedInstanceState);

        // When the home-screen icon is tapped while this task already has activities, this new
        // copy closes, showing the existing task instead of restarting the launch flow.
        if (!isTaskRoot()) {
            Intent prevIntent = getIntent();
            if (prevIntent != null) {
                String prevAction = prevIntent.getAction();
                if (prevIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(prevAction)) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the agreement dialog does not outlive the activity's window.
        if (agreementDialog != null) agreementDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // 使用PermissionHelper统一处理权限结果
            PermissionHelper.handlePermissionResult(this, permissions, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    // 权限已授予，继续初始化
                    initData();
                }

                @Override
                public void onDenied(String... permissions) {
                    // 权限被拒绝，但继续初始化
                    initData();
                }

                @Override
                public void onNeverAskAgain(String... permissions) {
                    // 权限被永久拒绝，但继续初始化
                    initData();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }
}
