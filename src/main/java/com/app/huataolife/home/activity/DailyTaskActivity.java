/*
 * Runs the daily reward-video task screen, which shows the user's contribution value, exchangeable
 * silver beans, profile and how many of seven daily videos are done. initData fills the header
 * from cached account data and settles newTaskState from the launch extra or the cached task
 * config, then fetches the video count. Tapping the watch row goes through the storage permission
 * checks to showRewardVideo, and the ad SDK's reward callback reports the view to the server,
 * which answers with the new count. ShareEvent posts on the main thread then change the new-task
 * state, start a short burst of account refreshes through refreshHandler, or show a task dialog.
 */
package com.app.huataolife.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cj.mobile.CJRewardVideo;
import cj.mobile.listener.CJRewardListener;

import com.app.huataolife.R;
import com.app.huataolife.activity.ShowWebActivity;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.mine.activity.CardPackageSquareActivity;
import com.app.huataolife.mine.activity.MyContributionValueActivity;
import com.app.huataolife.mine.activity.MySilverBeanRecordActivity;
import com.app.huataolife.pojo.ht.AdNumInfo;
import com.app.huataolife.pojo.ht.UserAccountBean;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.VideoAdRequest;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import app.ui.DialogHelper;
import com.app.core.event.ShareEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.NumberUtils;
import lib.app.core.util.PermissionHelper;
import lib.app.core.util.net.ApiCallback;
import lib.app.core.util.permission.PermissionRequester;
import app.lib.core.util.task.TaskCounter;

public class DailyTaskActivity extends BaseActivity {

    private static final String TAG = DailyTaskActivity.class.getSimpleName();

    /**
     * Passed to showTaskDialog: type 1 events show the dialog with this value and type 2 events
     * with REQUEST_TYPE_TWO.
     */
    public static final int REQUEST_TYPE_ONE = 1;

    public static final int REQUEST_TYPE_TWO = 2;

    @BindView(R.id.tv_value)
    public TextView tvValue;
    @BindView(R.id.tv_dou)
    public TextView tvDou;
    @BindView(R.id.userIcon)
    public RoundedImageView userIcon;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    @BindView(R.id.tv_look)
    public TextView tvLook;
    @BindView(R.id.ll_look)
    public LinearLayout llLook;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.tv_num)
    public TextView tvNum;
    @BindView(R.id.ll_new_task)
    public LinearLayout ivNewTask;


    /**
     * Requested together by requestStoragePermissions, which gets a single Boolean back for the
     * whole set.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Starts at -1, meaning unresolved; only 0 is tested anywhere, and it blocks watching ads and
     * shows the new-task row, so -1 and 1 behave the same.
     */
    private int newTaskState = -1;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_daily_task;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // When no cached account exists the two values keep their layout text until a later
        // loadUserAccount fills them.
        if (UserManager2.getUserAccount() != null) {
            tvValue.setText(NumberUtils.format(UserManager2.getUserAccount().getContributionValue()));
            tvDou.setText(NumberUtils.format(UserManager2.getUserAccount().getCanExchangeSilverBean()));
        }
        newTaskState = getIntent().getIntExtra("hasNewTask", -1);
        // -1 is the extra's default, so it means the screen was launched without a value; then the
        // cached task config decides, and if that is null too newTaskState stays -1 and the view
        // is left as laid out.
        if (newTaskState == -1) {
            if (UserManager.getTaskConfig() != null) {
                if (UserManager.getTaskConfig().newTaskStatus == 0) {
                    //未完成
                    newTaskState = 0;
                } else {
                    newTaskState = 1;
                }
                updateNewTaskView();
            }
        } else {
            updateNewTaskView();
        }
        loadUserInfo();
        loadAdNum();
    }

    /**
     * Any state other than 0, including -1, hides the new-task row and gives the watch row its
     * other background.
     */
    private void updateNewTaskView() {
        if (newTaskState == 0) {
            ivNewTask.setVisibility(View.VISIBLE);
            llLook.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_ffcfb3_18dp));
        } else {
            ivNewTask.setVisibility(View.GONE);
            llLook.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_ff7929_18dp));
        }
    }

    @SuppressLint("AutoDispose")
    private void loadAdNum() {
        // The subscription is tied to this activity's lifecycle through AutoDispose; failures are
        // ignored and leave the previous count text.
        ApiClient.getInstance().getApi().getVideoAdNumber(new RequestBaseBean()).compose(RxSchedulers.ioMain()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new ApiObserver<AdNumInfo>(false) {
            @Override
            public void onSuccess(AdNumInfo info) {
                if (info != null && tvNum != null) {
                    completedCount = info.getNumber();
                    // The display is capped, so a server count of 9 shows 7/7, while
                    // completedCount keeps 9.
                    if (completedCount >= 7) {
                        tvNum.setText("已完成：7/7");
                    } else {
                        tvNum.setText("已完成：" + completedCount + "/7");
                    }
                }
            }

            @Override
            public void onFailure(String message, String code) {

            }
        });
    }

    private void loadUserAccount() {
        // The view fields are checked because unbind sets them to null and this result can arrive
        // later.
        UserManager.fetchUserAccount(new ApiCallback.ResultCallback<UserAccountBean>() {
            @Override
            public void onResult(UserAccountBean info) {
                if (info != null && tvValue != null && tvDou != null) {
                    tvValue.setText(NumberUtils.format(info.getContributionValue()));
                    tvDou.setText(NumberUtils.format(info.getCanExchangeSilverBean()));
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.imgBtn_back, R.id.tv_card, R.id.ll_look, R.id.ll_value, R.id.ll_dou, R.id.txt_right, R.id.ll_complete})
    public void onViewClicked(View view) {
        int clickId = view.getId();
        // Repeated taps on the same id are dropped before any branch runs.
        if (ClickUtils.isFastClick(clickId)) {
            return;
        }
        if (clickId == R.id.imgBtn_back) {
            finish();
        } else if (clickId == R.id.tv_card) {
            openActivity(CardPackageSquareActivity.class, null);
        } else if (clickId == R.id.ll_look) {
            // Only state 0 blocks with a message; -1 and 1 both go on to the permission check.
            if (newTaskState == 0) {
                showMessage("请先完成新人任务...");
            } else {
                checkStoragePermission();
            }
        } else if (clickId == R.id.ll_value) {
            openActivity(MyContributionValueActivity.class, null);
        } else if (clickId == R.id.ll_dou) {
            openActivity(MySilverBeanRecordActivity.class, null);
        } else if (clickId == R.id.txt_right) {
            // The rules page opens only when a cached config has a non-empty URL; otherwise the
            // tap does nothing.
            if (UserManager.getTaskConfig() != null && !TextUtils.isEmpty(UserManager.getTaskConfig().dailyTaskUrl)) {
                ShowWebActivity.start(this, UserManager.getTaskConfig().dailyTaskUrl, "规则");
            }
        } else if (clickId == R.id.ll_complete) {
            NewTaskActivity.start(this, 1);
        }
    }

    @SuppressLint("AutoDispose")
    private void checkStoragePermission() {
        // From API 30 the app first needs all-files access, granted on a system settings screen
        // rather than through a runtime prompt.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            //判断是否有管理所有文件的权限
            if (!Environment.isExternalStorageManager()) {
                showMessage("请授予文件的管理权限...");
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // The result comes back to onActivityResult under REQUEST_MANAGE_STORAGE.
                startActivityForResult(intent, REQUEST_MANAGE_STORAGE);
            } else {
                requestStoragePermissions();
            }
        } else {
            // API 22 and below grant at install time, so the request answers at once.
            requestStoragePermissions();
        }
    }

    @SuppressLint("AutoDispose")
    private void requestStoragePermissions() {
        PermissionRequester rp = new PermissionRequester(DailyTaskActivity.this);
        // true shows a loading message and the ad; false opens the rationale dialog; errors and
        // completion are ignored.
        rp.request(permissions).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean result) {
                if (!result) {
                    openPermissionRationale();
                } else {
                    showMessage("正在加载中...");
                    // The permission answer can arrive after finish() was called, so the ad is not
                    // started then.
                    if (!isFinishing()) {
                        showRewardVideo();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns true only when the screen is on and the keyguard restricts input, so a locked phone
     * with the screen off gives false.
     */
    public static boolean isScreenLocked(Context context) {
        //获取到电源管理器
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //用于获取当前 手机 锁屏（Keyguard）系统服务对象
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // 亮屏且处于锁屏状态
        return pm.isScreenOn() && km.inKeyguardRestrictedInputMode();
    }

    public void showRewardVideo() {
        // The listener is set again on each call so that rewards are routed to this activity's
        // reportVideoReward.
        CJRewardVideo.getInstance().setListener(rewardListener);
        if (CJRewardVideo.getInstance().isValid()) {
            // 展示广告
            UserInfo userInfo = UserManager2.getUserInfo(this);
            if (userInfo != null) {
                // The user id is sent as a string built from the numeric id, with an empty extend
                // value.
                CJRewardVideo.getInstance().setUserId(userInfo.getId() + "").setExtend("");
            }
            if (!isFinishing()) {
                CJRewardVideo.getInstance().showAd(this);
            }

        } else {
            //判断加载中状态
            if (CJRewardVideo.getInstance().isLoading()) {
                Toast.makeText(this, "请稍等3秒，广告正在拉取中", Toast.LENGTH_SHORT).show();
            } else {
                // This also registers this activity with the SDK, which onDestroy clears.
                CJRewardVideo.getInstance().setMainActivity(this).loadAd("YOUR_REWARD_VIDEO_AD_ID");
                Toast.makeText(this, "请重新加载视频广告", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only onError and onReward do anything; the other callbacks are left empty.
     */
    private CJRewardListener rewardListener = new CJRewardListener() {
        @Override
        public void onLoad() {
        }

        @Override
        public void onShow() {
            //广告展示在界面上
        }

        @Override
        public void onClick() {
            //广告被点击后回调
        }

        @Override
        public void onError(String error, String codeId) {
            Toast.makeText(getApplicationContext(), "网络连接失败，请重新加载视频广告", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onVideoStart() {
            //视频广告开始播放
        }

        @Override
        public void onVideoEnd() {
        }

        /**
         * 视频广告获得奖励后上报
         *
         * @param requestId 请求id
         */
        @Override
        public void onReward(String requestId) {
            // The SDK's request id is forwarded so the server report refers to this reward.
            reportVideoReward(requestId);
        }
    };

    /**
     * Last count from the server, written by both loadAdNum and reportVideoReward.
     */
    private int completedCount;

    //上报视频广告次数
    @SuppressLint("AutoDispose")
    private void reportVideoReward(String requestId) {
        VideoAdRequest request = new VideoAdRequest();
        request.requestId = requestId;
        // The server replies with the updated count, for example 4 then 5 records 1 and shows 5/7,
        // 7 records 2 and shows 7/7, and 8 records nothing and shows 7/7.
        ApiClient.getInstance().getApi().clickAd(request).compose(RxSchedulers.ioMain()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new ApiObserver<AdNumInfo>(false) {
            @Override
            public void onSuccess(AdNumInfo info) {
                if (info != null) {
                    completedCount = info.getNumber();
                    if (completedCount >= 7) {
                        if (completedCount == 7) {
                            // Recorded only when the count lands exactly on 7, so later reports
                            // above 7 do not record again.
                            TaskCounter.record(2);
                        }
                        if (tvNum != null) {
                            tvNum.setText("已完成：7/7");
                        }
                    } else {
                        if (completedCount == 5) {
                            TaskCounter.record(1);
                        }
                        if (tvNum != null) {
                            tvNum.setText("已完成：" + completedCount + "/7");
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message, String code) {

            }
        });
    }

    /**
     * Name and avatar come from the cached user info; with none, the layout defaults stay.
     */
    private void loadUserInfo() {
        UserInfo userInfo = UserManager2.getUserInfo(this);
        if (userInfo != null) {
            tvName.setText(userInfo.getNickname());
            ImageLoader.loadImage(this, userIcon, userInfo.getHeadImage());
        }
    }


    private static final int REQUEST_MANAGE_STORAGE = 99;

    /**
     * countdown is reset on every type-1 event, so each one gives three fetches.
     */
    private int countdown = 4;

    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from 4: fetch at 3, again at 2, again at 1, where 1 > 1 fails and the chain
            // stops after three fetches.
            countdown--;
            //每隔3秒查询一次用户账户信息
            loadUserAccount();
            // onDestroy sets this field to null, so a message handled at that point does not
            // reschedule.
            if (refreshHandler != null) {
                if (countdown > 1) {
                    refreshHandler.sendEmptyMessageDelayed(0, 3000);
                } else {
                    refreshHandler.removeCallbacksAndMessages(null);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the all-files settings screen goes straight to showRewardVideo,
        // whatever the result code.
        if (requestCode == REQUEST_MANAGE_STORAGE) {
            if (!isFinishing()) {
                showRewardVideo();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking is paired here and in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is set up again on each resume with light icons.
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed and the field set to null, so a running handleMessage
        // cannot post more.
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler = null;
        // Clearing the listener and the main activity leaves the SDK no reference back to this
        // destroyed activity.
        CJRewardVideo.getInstance().setListener(null);
        CJRewardVideo.getInstance().setMainActivity(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        if (event != null) {
            // The cached task config is dropped for every non-null event, before the type is
            // checked.
            UserManager.setTaskConfig(null);
            // Type 0 marks the new-user task done, unblocking the watch row the same way
            // updateNewTaskView does for state 1.
            if (event.type == 0) {
                ivNewTask.setVisibility(View.GONE);
                newTaskState = 1;
                llLook.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_ff7929_18dp));
            } else if (event.type == 1) {
                //每3s查用户账户信息
                refreshHandler.removeCallbacksAndMessages(null);
                // Removing old messages first and resetting the countdown keeps repeated type 1
                // events from running parallel refresh chains; the first fetch runs at once.
                countdown = 4;
                refreshHandler.sendEmptyMessage(0);
                showTaskDialog(REQUEST_TYPE_ONE, getString(R.string.ht_look_ad_two));
            } else if (event.type == 2) {
                //刷新账户信息并弹出提示
                loadUserAccount();
                showTaskDialog(REQUEST_TYPE_TWO, getString(R.string.ht_look_ad_complete));
            }
        }
    }

    /**
     * The dialog's result callback is empty, so the dialog only informs.
     */
    private void showTaskDialog(int requestType, String eventMsg) {
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.show(this, requestType, eventMsg, new DialogHelper.IntCallback() {
            @Override
            public void onResult(int id) {
            }
        });
    }

    //权限被拒绝时提示前往设置
    private void openPermissionRationale() {
        // The dialog cannot be cancelled and has only the settings button.
        new AlertDialog.Builder(this)
                .setTitle("需要权限")
                .setCancelable(false)
                .setMessage("需要获取电话和存储权限才能观看，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", (dialog, which) -> {
                    PermissionHelper.openAppSettings(DailyTaskActivity.this);
                }).show();
    }

    /**
     * The int lands in the hasNewTask extra that initData reads; FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start the screen.
     */
    public static void launch(Context context, int i) {
        Intent intent = new Intent(context, DailyTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("hasNewTask", i);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
