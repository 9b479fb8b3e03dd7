/*
 * Runs process-wide setup when the Android application starts. It stores the application context,
 * a soft reference to itself, a Helper and a Storage in static fields, and clears the shared
 * friends list. Umeng is pre-initialised on every start. The rest waits for the stored agreement
 * flag: full Umeng setup runs on a new thread, and screen sizing runs on an RxJava io thread. When
 * that sizing completes, back on the main thread, stats, crash reporting and the review check that
 * may start the ad SDK are set up. A cached user also gets an invite-code listener and a chat
 * connection, and the WebView suffix and Rx error handler are set last regardless of consent.
 */
package com.app.huataolife;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInitListener;

import com.app.common.utils.SystemUtils;
import com.app.huataolife.login.activity.LoginPhoneActivity;
import app.calvirel.chat.rongyun.RongYunManager;
import com.app.huataolife.pojo.db.DBFactory;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.ShenHeInfo;
import com.app.huataolife.pojo.ht.UserInfo;
import com.bumptech.glide.request.target.ViewTarget;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import lib.app.core.Storage;
import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import app.ui.AgreementDialog;
import lib.app.core.util.ActivityStackManager;
import lib.app.core.util.AppContext;
import lib.app.core.util.AppHelper;
import lib.app.core.util.PreferenceStore;
import lib.app.core.util.net.ApiCallback;
import lib.base.common.tools.Helper;
import lib.channel.sdk.reader.ChannelUtil;
import lib.media.videocache.VideoCache;
import lib.media.videocache.file.FileNameGenerator;
import lib.screen.autosize.AutoSizeHelper;
import lib.stats.sdk.core.StatsHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class HuaTaoApplication extends Application {
    private static final String TAG = HuaTaoApplication.class.getSimpleName();

    /**
     * Set in onCreate, and getInstance reads it through get(), so callers depend on onCreate
     * having run first.
     */
    private static SoftReference<HuaTaoApplication> instanceRef;

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    public static Helper helper;
    /**
     * Shared mutable list that any code can reach, emptied at the start of onCreate.
     */
    public static List<FriendsBean> friends = new ArrayList<>();
    private static Storage storage;
    /**
     * 单例模式获取Application实例
     */
    public static HuaTaoApplication getInstance() {
        return instanceRef.get();
    }

    /**
     * Routes every RxJava error that has no subscriber to deliver it to into a log line carrying
     * only the message, in place of RxJava's default handling.
     */
    private void setRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(throwable -> {
            Log.e(TAG, "throwable=" + throwable.getMessage());

        });
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * These four static entry points only forward to private setup methods, so code holding just
     * the instance can call them from the async completion and the Umeng thread.
     */
    public static void runBugly(HuaTaoApplication application) {
        application.initBugly();
    }

    public static void runRelease(HuaTaoApplication application) {
        application.releaseResources();
    }

    public static void runBackgroundHook(HuaTaoApplication application) {
        application.onAppBackground();
    }

    public static void runUmeng(HuaTaoApplication application) {
        application.initUmengAndShare();
    }

    /**
     * Called by initAutoSize after the base config. It turns off dp adaptation and makes pt the
     * subunit AutoSize scales.
     */
    private void configureAutoSize() {
        AutoSizeConfig.getInstance().getUnitsManager()
                .setSupportDP(false)
                .setSupportSubunits(Subunits.PT);
    }
    /**
     * From API 28 separate processes may not share a WebView data directory. Each process
     * therefore gets its own suffix: the process name when one is found, otherwise package name
     * plus pid, and the main process gets the package name.
     */
    private void setWebViewDataDirectorySuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            String processName = getCurrentProcessName(this);
            String packageName = getPackageName();
            String dir = packageName + Process.myPid();
            if (!TextUtils.isEmpty(processName)) {
                dir = processName;
            }

            // 获取到了当前进程名，并且当前进程名跟包名不同的情况下
            // 进行webview 多进程的目录的划分
            if (!packageName.equals(processName)) {
                // Must run before any WebView is created in this process. A null process name
                // lands here too, giving the package name plus pid as the suffix, for example
                // "com.app.huataolife" and pid 1234 give "com.app.calvirel1234".
                try {
                    WebView.setDataDirectorySuffix(dir);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                // Main-process branch, reached only when the looked-up name equals the package
                // name; any exception is swallowed.
                try {
                    WebView.setDataDirectorySuffix(packageName);
                } catch (Exception e) {
                    // Ignore, if throwable.
                }
            }
        }
    }

    /**
     * Creates Storage lazily if the static field is still unset. Because it uses appContext,
     * onCreate must already have stored the context.
     */
    public static Storage getStorage() {
        if (null == storage) {
            storage = Storage.getInstance(HuaTaoApplication.getAppContext());
        }
        return storage;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline, whose leading entry is the process name. trim
     * also strips the trailing NUL bytes, since they are below space. Any failure returns null,
     * and finally closes the reader whether or not the read worked.
     */
    private static String readProcessCmdline(int pid) {
        String info = null;
        BufferedReader buffer = null;

        try {
            String path = "/proc/" + pid + "/cmdline";
            buffer = new BufferedReader(new FileReader(path));
            String resultLine = buffer.readLine();
            if (!TextUtils.isEmpty(resultLine)) {
                resultLine = resultLine.trim();
            }
            info = resultLine;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (null != buffer) {
                    buffer.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }

        return info;
    }
    /**
     * Matches Process.myPid against the running app processes. Returns null for a null context or
     * when no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : manager.getRunningAppProcesses()) {
            if (runningAppProcessInfo.pid == Process.myPid()) {
                return runningAppProcessInfo.processName;
            }
        }
        return null;
    }
    /**
     * get app process name
     */
    public static String getProcessName(Context context, int pid) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (runningApps == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Index 0 holds the device id and index 1 the MAC. Both stay null for a null context, and if
     * the MAC lookup throws, an id already read is kept.
     */
    public static String[] getDeviceIdAndMac(Context context) {
        String[] result = new String[2];
        try {
            if (null != context) {
                result[0] = DeviceConfig.getDeviceIdForGeneral(context);
                result[1] = DeviceConfig.getMac(context);
            }
        } catch (Exception e) {
        }

        return result;
    }
    /**
     * Removes any user-info listener, then listens for invite-code status. A status of 0 deletes
     * stored user rows and the cached user. Unless the login screen is already on the stack, it
     * then finishes every tracked activity and opens the login screen.
     */
    @SuppressLint("CheckResult")
    private void checkInviteCodeStatus() {
        //邀请码监听，当被禁止时，强制踢出
        UserManager.setUserInfoListener(null);
        UserManager.addInviteCodeListener(new ApiCallback.ResultCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo result) {
                //清除数据库用户信息
                if (null != result && result.getInviteCodeStatus() == 0) {
                    //清除数据库
                    DBFactory.getInstance().getUserInfoDb().deleteAll();
                    //清除用户信息
                    UserManager2.clearUser();
                    if (!ActivityStackManager.getInstance().containsActivity(LoginPhoneActivity.class)) {
                        Intent intent = new Intent(HuaTaoApplication.getInstance(), LoginPhoneActivity.class);
                        // Needed because the start comes from the application object, not an
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        HuaTaoApplication.getInstance().finishAllActivities();
                        HuaTaoApplication.getInstance().startActivity(intent);
                    }
                }
            }
        });

    }
    /**
     * An empty channel becomes a fixed default. Log upload is enabled only when the cmdline name
     * equals the package name, or when that name could not be read.
     */
    private void initBugly() {
        Context context = getApplicationContext();
        CrashReport.setIsDevelopmentDevice(context, false);
        String temp = context.getPackageName();
        String processName = readProcessCmdline(Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        String channel = ChannelUtil.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            channel = "00000000";
        }
        strategy.setAppChannel(channel);
        strategy.setDeviceModel(SystemUtils.getDeviceModel());
        strategy.setBuglyLogUpload(processName == null || processName.equals(temp));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /*
     *视频缓存
     * */
    private void initVideoCache() {
        // The version code is parsed as the proxy port, so it must be numeric. The buffer is
        // 2,097,152 bytes and the cache limit is 20,971,520 bytes, kept under data-cache in the
        // data root.
        VideoCache.init(new VideoCache.Config()
                .setPort(Integer.parseInt(AppHelper.getAppVersionCode(this)))//缓存端口号
                .setCacheDir(new File(Storage.getDataRoot(this).getPath() + File.separator + "data-cache"))//缓存文件目录
                .setFileNameGenerator(new FileNameGenerator())
                .setBufferSize(1024 * 1024 * 2)//缓冲区大小
                .setMaxCacheSize(1024 * 1024 * 20L)//缓存大小
                .build());
    }

    /**
     * Only onComplete does work, and it runs on the main thread. If initInBackground throws,
     * onError receives it and stats, crash reporting and the review check never run.
     */
    private void initAsyncSetup() {
        Observable.create((ObservableOnSubscribe<String>) emitter -> initInBackground(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onComplete() {
                        StatsHelper.init(HuaTaoApplication.getContext());
                        // Order here is stats, crash reporting, release hook, review check, then
                        // background hook.
                        runBugly(HuaTaoApplication.this);
                        runRelease(HuaTaoApplication.this);
                        //检查是否过审
                        HuaTaoApplication.this.checkReviewStatus();
                        runBackgroundHook(HuaTaoApplication.this);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                });
    }

    /**
     * Emits no items, only completion once AutoSize is configured. A throw before onComplete
     * reaches the observer as an error.
     */
    private void initInBackground(ObservableEmitter<String> emitter) throws Exception {
        initAutoSize();
        AutoSizeHelper.initCompat(getInstance());
        emitter.onComplete();

    }

    /**
     * Runs on the thread from startBackgroundInit. It performs full Umeng init with the channel
     * (default when empty), enables logging and automatic page collection, sets a 30,000 ms
     * session continuation and configures WeChat sharing with its file provider authority.
     */
    private void initUmengAndShare() {
        //UMShareAPI 初始化
        String channel = ChannelUtil.getChannel(getApplicationContext());
        UMShareAPI.get(this);
        if (TextUtils.isEmpty(channel)) {
            channel = "00000000";
        }
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, 1, "");
        UserManager.setChannel(channel);
        //启动Debug
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //自定义session时长
        MobclickAgent.setSessionContinueMillis(30 * 1000L);
        //各个平台的配置
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        Log.i(TAG, "安装渠道来源：" + channel);
        PlatformConfig.setWXFileProvider("com.app.huataolife.fileprovider");
    }

    /**
     * Called from onCreate before the agreement flag is read. It records the channel with
     * UserManager and only pre-initialises Umeng, leaving full init to initUmengAndShare.
     */
    public void preInitUmeng(Context context) {
        String channel = ChannelUtil.getChannel(context.getApplicationContext());
        UMShareAPI.get(context);
        if (TextUtils.isEmpty(channel)) {
            channel = "00000000";
        }
        UserManager.setChannel(channel);
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", channel);
    }

    /**
     * 退出所有activity
     */
    public void finishAllActivities() {
        LinkedList<Activity> activities = AppContext.activities;
        if (null != activities && activities.size() > 0) {
            for (int i = 0; i < AppContext.activities.size(); i++) {
                AppContext.activities.get(i).finish();
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        friends.clear();
        // Context and instance are stored before any SDK call below, because getStorage,
        // getInstance and the listeners read these statics.
        appContext = this.getApplicationContext();
        instanceRef = new SoftReference<HuaTaoApplication>(this);
        helper = new Helper();
        storage = Storage.getInstance(appContext);
        //可以针对不同条目进行统一设置、直接influence 整个库中用到glide的地方
        ViewTarget.setTagId(R.id.glide_tag);
        //初始化AppContext
        AppContext.init(this);
        //初始化Umeng
        preInitUmeng(appContext);
        //后台初始化
        startBackgroundInit();
        //检查是否同意了用户协议与隐私清单
        boolean AgreementAndPolicy = PreferenceStore.getInstance(this).getBoolean(AgreementDialog.agreementAndPolicyKey);
        //如果同意了
        if (AgreementAndPolicy) {
            //延迟初始化
            initAsyncSetup();
            //初始化视频缓存
            initVideoCache();
            //如果登录状态则获取邀请码状态
            UserInfo userInfo = UserManager2.getCachedUser(appContext);
            if (null != userInfo) {
                //邀请码状态监听
                checkInviteCodeStatus();
                // Sets up the chat kit and connects the stored user.
                RongYunManager.getInstance().initRongCloud();
            }
        }
        // Runs in every process whatever the agreement flag, after all setup above.
        setWebViewDataDirectorySuffix();
        setRxErrorHandler();
    }

    /**
     * Runs on the io thread from initInBackground. It uses multi-process-aware init, ignores
     * system font scale and turns device-size mode off before configureAutoSize adjusts units.
     */
    public void initAutoSize() {
        AutoSize.initCompatMultiProcess(this);
        AutoSizeConfig.getInstance().setExcludeFontScale(true).setUseDeviceSize(false);
        configureAutoSize();
    }

    /**
     * Reads the agreement flag on its own. When it is set, Umeng setup runs on a plain new thread,
     * so onCreate may continue and finish before that setup ends.
     */
    public void startBackgroundInit() {
        boolean agreementAndPolicy = PreferenceStore.getInstance(this).getBoolean(AgreementDialog.agreementAndPolicyKey);
        if (agreementAndPolicy) {
            //Umeng初始化放到子线程中
            final Runnable umeng = new Runnable() {
                public void run() {
                    runUmeng(HuaTaoApplication.this);
                }
            };
            new Thread(umeng).start();
        }
    }

    /*
     *初始化多粉SDK
     * */
    public void initCJAd() {
        CJMobileAd.init(this, "YOUR_CJ_AD_APP_ID", new CJInitListener() {
            @Override
            public void initSuccess() {
                Log.e("CJMobileAd", "---------------" + "广告初始化成功");
            }

            @Override
            public void initFailed(String msg) {
            }
        });
        /*
         * 获取多粉设备ID
         * */
        String cjDeviceId = CJMobileAd.getCJDeviceId(this);
        Log.e("cj_deviceId", cjDeviceId);
    }

    /**
     * 是否为主进程
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfo) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses cached ShenHeInfo when present, otherwise fetches it and applies the same rule in the
     * callback. Either way, the ad SDK starts only when getAndroidVersionReviewStatus returns
     * false.
     */
    public void checkReviewStatus() {
        if (UserManager.getShenHeInfo() != null) {
            //是否过审，如果没有过审才接入广告SDK
            if (!UserManager.getShenHeInfo().getAndroidVersionReviewStatus()) {
                //初始化多粉SDK
                initCJAd();
            }

        } else {
            UserManager.fetchShenHeInfo(new ApiCallback.ResultCallback<ShenHeInfo>() {

                @Override
                public void onResult(ShenHeInfo result) {
                    if (!result.getAndroidVersionReviewStatus()) {
                        //初始化多粉SDK
                        initCJAd();
                    }
                }

            });

        }
    }

    private void onAppForeground() {
    }

    /**
     * Called through runBackgroundHook at the end of the async completion; it has no body, like
     * the other two hooks.
     */
    private void onAppBackground() {
    }

    private void releaseResources() {
    }
}
