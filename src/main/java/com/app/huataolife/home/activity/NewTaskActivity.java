/*
 * A two-mode screen for inviting friends or for a new-user task: the int extra "type" picks the
 * title, the share label, the hint image and whether the invite-code row shows. Setup runs as a
 * chain. A QR bitmap is built from the register URL, then review info decides whether the banner
 * keeps at most three images and whether the poster texts are fixed or fetched. Tapping share
 * opens a channel chooser and checks storage permission, then hands off to
 * StoragePermissionConsumer, which composes the current banner image with a QR code and calls back
 * into shareToWeChat or saveBitmapAndShare. Static accessors expose private state to those helper
 * classes.
 */
package com.app.huataolife.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.R;
import com.app.huataolife.activity.ImagePagerActivity;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.home.adapter.NewTaskBannerAdapter;
import com.app.huataolife.home.adapter.NewTaskTxtAdapter;
import com.app.huataolife.pojo.ht.PostersTitle;
import com.app.huataolife.pojo.ht.ShenHeInfo;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.TypeRequest;
import com.app.huataolife.pojo.old.AppDataResponse;
import com.app.huataolife.pojo.old.PlateBean;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.XLinearLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import lib.app.core.UserManager2;
import lib.app.core.UserManager;
import lib.app.core.storage.path.FilePaths;
import app.ui.AppListChecker;
import app.ui.DialogHelper;
import com.app.core.event.ShareEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.AppHelper;
import lib.app.core.util.BitmapHelper;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.PermissionHelper;
import app.lib.core.util.SettingsChecker;
import lib.app.core.util.net.ApiCallback;
import lib.app.core.util.image.ImageSaver;
import app.lib.core.util.task.TaskCounter;
import lib.app.core.widget.toast.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewTaskActivity extends BaseActivity {


    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.imgBtn_back)
    public ImageView imgBtnBack;

    @BindView(R.id.status_bar)
    public View statusBar;

    @BindView(R.id.ll_top)
    public LinearLayout llTop;

    @BindView(R.id.rl_invite)
    public RelativeLayout rlInvite;
    @BindView(R.id.tv_invite)
    public TextView tvInvite;

    @BindView(R.id.tv_share)
    public TextView tvShare;
    /**
     * StoragePermissionConsumer reads the current item of this banner to choose which image gets
     * shared.
     */
    @BindView(R.id.banner1)
    public Banner banner;

    /**
     * Lists the poster texts; each call to loadPosterTexts gives it a new adapter and layout
     * manager.
     */
    @BindView(R.id.mListView)
    public RecyclerView mReUseListView;

    /**
     * Hint image: hidden when the review status is true, and sized by adjustBotImageSize.
     */
    @BindView(R.id.iv_bot)
    public ImageView ivBot;


    /**
     * Stays null until banner data first arrives, which StoragePermissionConsumer checks;
     * setupBanner creates it once, with the list and QR bitmap current at that moment.
     */
    private NewTaskBannerAdapter bannerAdapter;
    /**
     * Any value other than 1 takes the invite branch; the value also decides whether a finished
     * share or save counts toward TaskCounter.
     */
    private int type; //0 邀请好友,1新手任务
    /**
     * Assigned before refreshReviewState runs on both initViews paths, so it is set by the time
     * the banner adapter is created through that chain.
     */
    private Bitmap qrBitmap;
    /**
     * Banner image URLs in display order; refilled on each banner load, and it may be replaced by
     * a view of its first three entries.
     */
    private List<String> imagePaths = new ArrayList<>();

    /**
     * Backing list for posterTitleAdapter; after a load or a click at most one entry is marked
     * selected.
     */
    private List<PostersTitle> posterTitles=new ArrayList<>();
    private NewTaskTxtAdapter posterTitleAdapter;
    /**
     * Title of the selected poster entry; it is copied to the clipboard and passed as share text
     * by the ImageSaver paths.
     */
    private String copyText;

    /**
     * Composed poster set by ShareImageObserver; while it is null, shareToWeChat shows a toast
     * instead of sharing.
     */
    private Bitmap shareBitmap;

    /**
     * Set to 1 after a ShareEvent on channel 1, otherwise 0; onResume only considers the settings
     * dialog when it is 1.
     */
    private int shareState = 0;
    /**
     * Last saved image and its name; handler message 2 passes both to the gallery. The name is the
     * current time in milliseconds plus .jpg.
     */
    private File shareFile;
    private String fileName;
    /**
     * Armed by a ShareEvent and cleared once the settings dialog has been shown, so the dialog
     * appears at most once per event.
     */
    private boolean needRefreshOnResume;


    private String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

  /**
   * Asks AppOpsManager for the usage-stats op on this app's own uid and package without throwing.
   * Only MODE_ALLOWED counts, so any other mode, such as MODE_DEFAULT or MODE_IGNORED, yields
   * false.
   */
  private  boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
               Process.myUid(), getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;

    }

    /**
     * Only the first call builds the adapter; later calls reuse it and just attach the click
     * listener again.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupBanner(Boolean isOpen) {
        if (bannerAdapter == null) {
            //使画廊效果
            bannerAdapter = new NewTaskBannerAdapter(this, imagePaths,qrBitmap);
            if(banner!=null) {
                banner.setAdapter(bannerAdapter);
                banner.setBannerGalleryEffect(80, 10);
            }
        }

        // A click opens the image pager with a copy of imagePaths, the tapped position and the
        // page mode, so later changes to the list do not reach the pager.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                ArrayList<String> imageList = new ArrayList<>(imagePaths);
                ImagePagerActivity.start(NewTaskActivity.this,
                        imageList, position, type);
            }
        });

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_new_task;
    }


    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // Sets a fixed 44 by 50 dp area for the back button, converted to pixels for the current
        // density.
        DisplayUtils.setSize(imgBtnBack,DisplayUtils.dp2px(this,44),DisplayUtils.dp2px(this,50));

        Intent intent = getIntent();

        // A missing extra falls back to 0, which is the invite mode.
        type = intent.getIntExtra("type", 0);
        if (type == 1) {
            txtTitle.setText("新手任务");
            tvShare.setText("一键分享朋友圈");
            rlInvite.setVisibility(View.GONE);
            llTop.setVisibility(View.VISIBLE);
            ivBot.setImageResource(R.mipmap.icon_ht_new_task_tip);

        } else {
            txtTitle.setText("邀请好友");
            tvShare.setText("一键分享");
            rlInvite.setVisibility(View.VISIBLE);
            llTop.setVisibility(View.VISIBLE);
            ivBot.setImageResource(R.mipmap.icon_ht_invite_vip_tip);

            // The invite code is shown only in invite mode; with no cached user info the text view
            // keeps its layout default.
            UserInfo userInfo = UserManager2.getUserInfo(this);
            if (userInfo != null) {
                tvInvite.setText(userInfo.getInviteCode());
            }
        }

        // 优先使用已缓存的注册地址生成二维码
        AppDataResponse appDataResponse = UserManager.getAppData();
        // With a cached register URL the QR code is built right away; otherwise the app data is
        // fetched and the QR code and review refresh happen in the callback. If neither source has
        // a URL, refreshReviewState never runs, so no banner or poster texts load.
        if (appDataResponse != null && !TextUtils.isEmpty(appDataResponse.registerUrl)) {
            qrBitmap = decodeBitmap(appDataResponse.registerUrl);
            refreshReviewState();
        } else {
            UserManager.fetchAppData(new ApiCallback.ResultCallback<AppDataResponse>() {
                @Override
                public void onResult(AppDataResponse data) {
                    if (data == null || TextUtils.isEmpty(data.registerUrl)) {
                        return;
                    }
                    qrBitmap = loadBitmap(NewTaskActivity.this, data.registerUrl);
                    refreshReviewState();
                }
            });
        }

        // Sizing does not depend on the async loads, so it runs at once.
        adjustBotImageSize();
    }

    /**
     * Static bridges into members of a given instance, used by the callbacks and the helper
     * classes in this package.
     */
    public static Bitmap loadBitmap(NewTaskActivity newTaskActivity, String registerUrl) {
        return newTaskActivity.decodeBitmap(registerUrl);
    }

    public static Bitmap setQrBitmap(NewTaskActivity newTaskActivity, Bitmap bitmap) {
        newTaskActivity.qrBitmap = bitmap;
        return bitmap;
    }

    public static int getType(NewTaskActivity newTaskActivity) {
        return newTaskActivity.type;
    }




    /**
     * Results from the UMeng share. Only a successful share in mode 1 records progress through
     * TaskCounter.record(0); the other callbacks just log.
     */
    public UMShareListener shareListener = new UMShareListener() {


        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e(">>>>>>>>>>>>>>>>>Share", "分享成功啦" + platform);
            if (type == 1) {
                TaskCounter.record(0);
            }


        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e(">>>>>>>>>>>>>>>>>Share", "分享失败啦");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e(">>>>>>>>>>>>>>>>>Share", "取消分享啦");
        }
    };


    /**
     * Message codes match the shareType values posted by saveBitmapAndShare: 0 goes to WEIXIN, 1
     * and 3 to WEIXIN_CIRCLE, 2 finishes a local save, and 99 is the save-failure code. Built
     * without a Looper argument, so it binds to the looper of the thread that creates the
     * activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                shareToWeChat(1);
            } else if (msg.what == 1) {
                shareToWeChat(2);
            } else if (msg.what == 2) {
                // Only the task mode counts a save as progress.
                if (type==1){
                    TaskCounter.record(0);
                }

                  // Uses the shareFile and fileName left by the save that posted this message.
                  ImageSaver.addToGallery(NewTaskActivity.this,shareFile,fileName);

                CustomToast.makeText(NewTaskActivity.this, "图片保存成功", Toast.LENGTH_LONG).show();

            } else if (msg.what == 3) {
                shareToWeChat(2);
            } else if (msg.what == 99) {
                if (type==1){
                    TaskCounter.record(0);
                }
                CustomToast.makeText(NewTaskActivity.this, "图片保存成功", Toast.LENGTH_LONG).show();
            }
        }
    };



    /**
     * Uses cached review info when present, otherwise fetches it. A true status hides ivBot, caps
     * the banner at three images and uses three fixed poster texts. A false status shows ivBot and
     * loads both banner and texts from the server. A null fetched bean leaves the page with no
     * banner or texts.
     */
    private void refreshReviewState() {
        if(UserManager.getReviewInfo()!=null){
            Boolean isOpen= UserManager.getReviewInfo().getAndroidVersionReviewStatus();
            if (isOpen) {
                ivBot.setVisibility(View.GONE);
            } else {
                ivBot.setVisibility(View.VISIBLE);
            }
            loadBannerImages(isOpen);
            loadPosterTexts(isOpen);
        }else{
            UserManager.fetchReviewInfo(new ApiCallback.ResultCallback<ShenHeInfo>() {
                @Override
                public void onResult(ShenHeInfo bean) {
                    if (bean!=null){
                        Boolean isOpen = bean.getAndroidVersionReviewStatus();
                        if(isOpen){
                            ivBot.setVisibility(View.GONE);
                        }else{
                            ivBot.setVisibility(View.VISIBLE);
                        }
                        loadBannerImages(isOpen);
                        loadPosterTexts(isOpen);
                    }
                }
            });
        }
    }

    /**
     * RxPermissions emits true only when WRITE_EXTERNAL_STORAGE is granted.
     * StoragePermissionConsumer then builds and shares the poster for shareType, or shows a toast
     * on false.
     */
    @SuppressLint({"AutoDispose", "CheckResult"})
    public void requestStoragePermissionAndShare(int shareType) {
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new StoragePermissionConsumer(this, shareType));
    }


    /**
     * Requests banner list type 2 and ends the request with the activity lifecycle through
     * AutoDispose. A null or empty list, or a failure, leaves imagePaths and the banner as they
     * were. Example: five images with isOpen true are cut to the first three.
     */
    @SuppressLint("AutoDispose")
    private void loadBannerImages(Boolean isOpen) {
        TypeRequest typeRequest=new TypeRequest();
        typeRequest.setType(2);
        ApiClient.getInstance().getService().getBanners( typeRequest).compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<PlateBean>>(false) {
                    @Override
                    public void onSuccess(List<PlateBean> data) {
                        if(data!=null && data.size()>0){
                            // The list is cleared first, so a repeated load replaces the old
                            // entries instead of appending to them.
                            getImagePaths(NewTaskActivity.this).clear();
                            for(int i=0;i<data.size();i++){
                                getImagePaths(NewTaskActivity.this).add(data.get(i).getImage());
                            }

                            if(isOpen){
                                if(getImagePaths(NewTaskActivity.this).size()>3){
                                    // subList returns a view backed by the old list, so imagePaths
                                    // then refers to that view rather than to a separate list.
                                    setImagePaths(NewTaskActivity.this,getImagePaths(NewTaskActivity.this).subList(0,3));
                                }
                            }
                            setupBannerStatic(NewTaskActivity.this, isOpen);
                        }
                    }

                    @Override
                    public void onFailure(String msg, String code) {

                    }
                });
    }

    /**
     * Each call builds a new adapter and layout manager. Whichever source supplies the data, the
     * first entry is preselected and its title is copied to the clipboard with a toast.
     */
    @SuppressLint({"AutoDispose"})
    private void loadPosterTexts(Boolean isOpen) {
        posterTitleAdapter=new NewTaskTxtAdapter(this);
        XLinearLayoutManager linearLayoutManager= new XLinearLayoutManager(this);
        mReUseListView.setLayoutManager(linearLayoutManager);
        mReUseListView.setAdapter(posterTitleAdapter);
        posterTitleAdapter.setOnItemClickListener(new NewTaskTxtAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Single selection: every flag is reset before the clicked entry is marked, so
                // only one stays selected, and its title is copied at once.
                if (getPosterTitles(NewTaskActivity.this)!=null && getPosterTitles(NewTaskActivity.this).size()>0){
                    for(int i=0;i<getPosterTitles(NewTaskActivity.this).size();i++){
                        ((PostersTitle) getPosterTitles(NewTaskActivity.this).get(i)).setSelect(false);
                    }
                    ((PostersTitle) getPosterTitles(NewTaskActivity.this).get(position)).setSelect(true);
                    getTxtAdapter(NewTaskActivity.this).setData(getPosterTitles(NewTaskActivity.this));
                    setCopyText(NewTaskActivity.this, ((PostersTitle) getPosterTitles(NewTaskActivity.this).get(position)).getTitle());
                    AppHelper.copyToClipboard(NewTaskActivity.this, getCopyText(NewTaskActivity.this));
                    KeyboardUtils.showMessage(NewTaskActivity.this, "文案已复制");
                }


            }
        });
        // Review mode uses three built-in texts instead of the server list.
        if (isOpen) {
            List<PostersTitle> newList=new ArrayList<>();
            PostersTitle postersTitle1=new PostersTitle();
            postersTitle1.setTitle("每一个渴望改变现状的人，都值得拥有这款超实用的App!");
            postersTitle1.setSelect(true);

            PostersTitle postersTitle2=new PostersTitle();
            postersTitle2.setTitle("每个满怀希望，想要改变的人，都值得下载星禾优选App!");
            postersTitle2.setSelect(false);

            PostersTitle postersTitle3=new PostersTitle();
            postersTitle3.setTitle("想要免费旅游，就来这里! 下载星禾优选App!");
            postersTitle3.setSelect(false);

            newList.add(postersTitle1);
            newList.add(postersTitle2);
            newList.add(postersTitle3);

            setCopyText(NewTaskActivity.this, newList.get(0).getTitle());
            AppHelper.copyToClipboard(NewTaskActivity.this, getCopyText(NewTaskActivity.this));
            KeyboardUtils.showMessage(NewTaskActivity.this, "文案已复制");
            posterTitles.clear();
            posterTitles.addAll(newList);
            posterTitleAdapter.setData(getPosterTitles(NewTaskActivity.this));
        }else{
            // Server texts: on an empty list or a failure, the fresh adapter is given no data.
            ApiClient.getInstance().getService().queryPosters( new RequestBaseBean()).compose(RxSchedulers.applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new ApiObserver<List<PostersTitle>>(false) {
                        @Override
                        public void onSuccess(List<PostersTitle> data) {
                            if(data!=null && data.size()>0){
                                data.get(0).setSelect(true);
                                setCopyText(NewTaskActivity.this, data.get(0).getTitle());
                                AppHelper.copyToClipboard(NewTaskActivity.this, getCopyText(NewTaskActivity.this));
                                KeyboardUtils.showMessage(NewTaskActivity.this, "文案已复制");
                                getPosterTitles(NewTaskActivity.this).clear();
                                getPosterTitles(NewTaskActivity.this).addAll(data);
                                getTxtAdapter(NewTaskActivity.this).setData(getPosterTitles(NewTaskActivity.this));
                            }
                        }

                        @Override
                        public void onFailure(String msg, String code) {

                        }
                    });
        }



    }

    /**
     * Packs the mode under the "type" key that initViews reads: 1 opens the task mode and anything
     * else the invite mode.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, NewTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Both branches save shareBitmap under a fresh time-based name before sharing, so shareBitmap
     * must already be set.
     */
    private void shareByType(int shareType) {
        // Android 10 以下按文件分享，Android 10 及以上按 Uri 分享
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            shareImageWithFile(shareType);
        } else {
            shareImageWithUri(shareType);
        }
    }

    /**
     * 将分享图片保存为文件后分享（Android 10 以下）
     */
    private void shareImageWithFile(int shareType) {
        // Keeps shareFile and fileName for later use. Any exception is only printed, and then
        // neither a share nor a handler message happens.
        String text = copyText;
        try {
            fileName = System.currentTimeMillis() + ".jpg";
            // 使用 ImageSaver 保存文件
            shareFile = ImageSaver.saveToFile(this,shareBitmap, fileName);
            ArrayList<File> files=new ArrayList<>();
            files.add(shareFile);
            ImageSaver.shareFiles(this, files, shareType, text);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将分享图片保存为 Uri 后分享（Android 10 及以上）
     */
    private void shareImageWithUri(int shareType) {

        // Unlike the file branch, this one updates only fileName and leaves shareFile unchanged.
        String text = copyText;
        try {
            fileName = System.currentTimeMillis() + ".jpg";
            Uri saveBackgroundUri = ImageSaver.saveToUri(this,shareBitmap, fileName);
            ArrayList<Uri> uris=new ArrayList<>();
            uris.add(saveBackgroundUri);
            ImageSaver.shareUris(this,uris, shareType, text);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only the confirm result 1 retries through RxPermissions; cancelling drops the share.
     */
    private void showStoragePermissionDialog(int shareType) {
        new DialogHelper().showConfirmDialog(
                this,
                "权限申请说明",
                "是否同意开启存储权限，使用该功能进行保存和分享图片",
                "取消",
                "同意",
                Gravity.CENTER,
                new DialogHelper.IntCallback() {
                    @Override
                    public void onResult(int value) {
                        if(value==1){
                            requestStoragePermissionAndShare( shareType);
                        }
                    }
                }
        );
    }


    /**
     * The callback ignores the result, so closing this dialog triggers nothing here.
     */
    private void showSettingsDialog() {
        new DialogHelper().showCompleteTaskDialog(this, new DialogHelper.IntCallback() {
            @Override
            public void onResult(int value) {
            }
        });
    }

    /**
     * Opens the system usage-access page only when the op is not yet allowed; nothing checks again
     * when the user returns.
     */
    private void openUsageSettings() {
        if (!hasUsageStatsPermission()) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            startActivity(intent);//打开开关页面
        }

    }

    /**
     * 审核状态下先申请存储权限，否则直接生成分享图片
     */
    private void checkStoragePermissionAndShare(int shareType) {

        // Without review info in UserManager the method does nothing, so no share starts until
        // that info has been filled.
        if(UserManager.getReviewInfo()!=null) {
            if(  UserManager.getReviewInfo().getAndroidVersionReviewStatus()  ) {
                // In review mode the permission goes through PermissionHelper first; a denial or
                // never-ask-again leads to the explanation dialog.
                PermissionHelper.requestPermissions(this, storagePermissions, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        requestStoragePermissionAndShare(shareType);
                    }

                    @Override
                    public void onDenied(String... permissions) {
                        showStoragePermissionDialog(shareType);
                    }

                    @Override
                    public void onNeverAskAgain(String... permissions) {
                        showStoragePermissionDialog(shareType);
                    }
                });
            }else{
                // Outside review mode RxPermissions asks directly.
                requestStoragePermissionAndShare( shareType);
            }
        }

    }

    /**
     *
     * @param flag 是否是邀请分享
     */
    private void showShareChannelDialog(boolean flag) {

        // Chooser result 2 skips the app checks and goes straight to the save path. Results 0 and
        // 1 first need usage access above SDK 29, or the com.tencent.mm package installed on older
        // versions; a failed check only shows a toast. After that, 0 maps to share type 0, and 1
        // maps to 3 in task mode or to 1 in invite mode.
        new AppListChecker().checkAppList(this, flag,true,new DialogHelper.IntCallback() {
            @Override
            public void onResult(int value) {
                //先判断分享方式
                if(value==2){
                   checkAndShare(NewTaskActivity.this,2);
                }else{
                    if(Build.VERSION.SDK_INT>29) {
                        if (!AppHelper.hasUsageAccess(NewTaskActivity.this)) {
                            ToastUtils.showToastShort(NewTaskActivity.this, getString(R.string.ht_open_applist1));
                            return;
                        }
                    }else{
                        if (!AppHelper.isAppInstalled(NewTaskActivity.this, "com.tencent.mm")) {
                            ToastUtils.showToastShort(NewTaskActivity.this, getString(R.string.ht_open_applist1));
                            ToastUtils.showToastLong(NewTaskActivity.this, getString(R.string.ht_open_applist));
                            return;
                        }
                    }
                    //去分享
                    if (value==0){
                        checkAndShare(NewTaskActivity.this,0);
                    }else  if (value==1){
                        //圈
                        if(type==1){
                            //直接分享到圈
                            checkAndShare(NewTaskActivity.this,3);
                        }else{
                            checkAndShare(NewTaskActivity.this,1);
                        }

                    }

                }
            }
        });
    }


    /**
     * Gives ivBot the screen width minus 10 dp per side and a height of 669/1065 of that width.
     * Example: a 1080 px screen at density 3 has 60 px of padding, so the width is 1020 and the
     * height is 1020*669/1065 = 640 after integer division.
     */
    private void adjustBotImageSize() {
        // 直接设定ivBot的宽度
        int screenWidth = DisplayUtils.getScreenWidth(this);
        int padding = DisplayUtils.dp2px(this, 10 * 2);
        int width = screenWidth - padding; // 计算最终宽度
        // 按 1065:669 的宽高比计算高度
        int altitude = width * 669 / 1065; // 计算最终高度

        // 设置ivBot的宽高
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBot.getLayoutParams();
        // The cast requires ivBot to sit in a LinearLayout; any other parent type throws
        // ClassCastException.
        layoutParams.width = width;
        layoutParams.height = altitude;
        ivBot.setLayoutParams(layoutParams);

    }

    public static void checkAndShare(NewTaskActivity newTaskActivity, int i) {
        newTaskActivity.checkStoragePermissionAndShare(i);
    }

    public static void showPermissionDialog(NewTaskActivity newTaskActivity, int i) {
        newTaskActivity.showStoragePermissionDialog(i);
    }

    public static NewTaskBannerAdapter getBannerAdapter(NewTaskActivity newTaskActivity) {
        return newTaskActivity.bannerAdapter;
    }

    public static Bitmap getShareBitmap(NewTaskActivity newTaskActivity) {
        return newTaskActivity.shareBitmap;
    }

    public static Bitmap setShareBitmap(NewTaskActivity newTaskActivity, Bitmap bitmap) {
         newTaskActivity.shareBitmap = bitmap;
         return newTaskActivity.shareBitmap;
    }

    public static File getShareFile(NewTaskActivity newTaskActivity) {
        return newTaskActivity.shareFile;
    }

    public static String getFileName(NewTaskActivity newTaskActivity) {
        return newTaskActivity.fileName;
    }

    public static void refreshReviewStateStatic(NewTaskActivity newTaskActivity) {
        newTaskActivity.refreshReviewState();
    }

    /**
     * Reloads only the banner images for the given flag.
     */
    public static void applyBotVisibility(NewTaskActivity newTaskActivity, Boolean isOpen) {
        newTaskActivity.loadBannerImages(isOpen);
    }

    public static void applyTextList(NewTaskActivity newTaskActivity, Boolean isOpen) {
        newTaskActivity.loadPosterTexts(isOpen);
    }

    /**
     * Returns a raw List, so callers cast entries to PostersTitle as loadPosterTexts does.
     */
    public static List getPosterTitles(NewTaskActivity newTaskActivity) {
        return newTaskActivity.posterTitles;
    }

    public static NewTaskTxtAdapter getTxtAdapter(NewTaskActivity newTaskActivity) {
        return newTaskActivity.posterTitleAdapter;
    }

    public static String getCopyText(NewTaskActivity newTaskActivity) {
        return newTaskActivity.copyText;
    }

    public static String setCopyText(NewTaskActivity newTaskActivity, String text) {
        newTaskActivity.copyText = text;
        return newTaskActivity.copyText;
    }

    public static List getImagePaths(NewTaskActivity newTaskActivity) {
        return newTaskActivity.imagePaths;
    }

    /**
     * Replaces the list reference itself; a banner adapter created earlier was given the previous
     * reference.
     */
    public static List setImagePaths(NewTaskActivity newTaskActivity, List imagePaths) {
        newTaskActivity.imagePaths = imagePaths;
        return newTaskActivity.imagePaths;
    }

    public static void setupBannerStatic(NewTaskActivity newTaskActivity, Boolean isOpen) {
        newTaskActivity.setupBanner(isOpen);
    }

    /**
     * Builds a QR code bitmap for the given string through BitmapHelper.createQrCode, with size
     * argument 500; no file is read.
     */
    private Bitmap decodeBitmap(String path) {
        return BitmapHelper.createQrCode(path, 500);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG under FilePaths.imageDir, then posts shareType to
     * the handler. Returns silently if external storage is not mounted. If the write fails below
     * Android 10, it retries once in FilePaths.cacheDir; on Android 10 and above that failure
     * posts nothing. Failures outside the inner write, including a failed cache retry, post 99.
     */
    public void saveBitmapAndShare(Bitmap backgroundBitmap,int shareType) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // 先保存图片
        try {


            fileName = System.currentTimeMillis() + ".jpg";
            String path = FilePaths.imageDir + fileName;
           shareFile = new File(path);
            // Parent folders are created only when the file does not exist yet.
            if (!shareFile.exists()) {
                File tempFile = shareFile.getParentFile();
                tempFile.mkdirs();
                shareFile.createNewFile();
            }
            try (FileOutputStream fos = new FileOutputStream(shareFile)) {
                backgroundBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // Posted only after the stream is flushed, so the handler works with a complete
                // file.
                handler.sendEmptyMessage(shareType);
            } catch (Exception e) {
                e.printStackTrace();
                // Android 10 以下改存到缓存目录
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    path = FilePaths.cacheDir + fileName;
                    shareFile = new File(path);
                    try (FileOutputStream fos = new FileOutputStream(shareFile)) {
                        backgroundBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    }
                    handler.sendEmptyMessage(shareType);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(99);
        }
    }


    /**
     * The parameter shadows the page-mode field. Here 1 targets SHARE_MEDIA.WEIXIN and 2 targets
     * WEIXIN_CIRCLE, and any other value does nothing. The same bitmap serves as image and
     * thumbnail, and results go to shareListener.
     */
    public void shareToWeChat(int type) {
        if (shareBitmap != null) {
            UMImage image = new UMImage(this, shareBitmap);
            ShareAction shareAction = new ShareAction(NewTaskActivity.this);
            image.setThumb(new UMImage(this, shareBitmap));
            image.compressStyle = UMImage.CompressStyle.SCALE;
            if (type == 1) {
                shareAction.withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
            } else if (type == 2) {
                shareAction.withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
            }
        } else {
            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
        }
    }


    // 打开微信分享朋友圈
    public void shareToTimeline(Context context, String description, File shareFile) {
        // Sends to a fixed component inside the com.tencent.mm package, so startActivity throws
        // ActivityNotFoundException if that component is absent. The stream is attached only for
        // an existing regular file: on SDK 24 and up it is a content Uri from the app's
        // FileProvider authority, and below that a plain file Uri. The description always goes
        // into the Kdescription extra, empty when blank.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        if (shareFile != null && shareFile.isFile() && shareFile.exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, "com.app.huataolife.fileprovider", shareFile);
            } else {
                uri = Uri.fromFile(shareFile);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        intent.putExtra("Kdescription", TextUtils.isEmpty(description) ? "" : description);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(intent);

    }




    /**
     * Handles type 0 events on the main thread: it refreshes app data without a callback and arms
     * needRefreshOnResume. For channel 1, when SettingsChecker reports enabled, the dialog shows
     * now unless the activity is finishing, and the flag is cleared; otherwise the flag stays
     * armed for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        if (event != null && event.type == 0) {
            UserManager.fetchAppData(null);
            needRefreshOnResume = true;
            if (event.channel == 1) {
                if (SettingsChecker.isEnabled(NewTaskActivity.this)) {
                    if(!isFinishing()) {
                        //判断系统设置
                        showSettingsDialog();
                    }
                    needRefreshOnResume = false;
                }
                shareState = 1;
            } else {
                shareState = 0;
            }
        }
    }

    /**
     * Paired with MobclickAgent.onResume for session statistics.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



    /**
     * Status bar setup runs on every resume. The settings dialog shows here only if the last event
     * was channel 1, the setting now reports enabled and the event did not already show it;
     * clearing the flag stops later resumes from repeating it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarView(statusBar)
                .init();
        MobclickAgent.onResume(this);
        if (shareState == 1) {
            if (SettingsChecker.isEnabled(NewTaskActivity.this)) {
                //判断系统设置

                if (needRefreshOnResume) {
                    showSettingsDialog();
                    needRefreshOnResume = false;
                }

            }
        }

    }

    /**
     * Clicks on the same id that come too close together are dropped. Copy puts the invite code on
     * the clipboard only when user info is cached; share passes true to the chooser in invite mode
     * and false in task mode.
     */
    @OnClick({R.id.imgBtn_back, R.id.tv_copy, R.id.tv_share})
    public void onViewClicked(View view) {
        int id = view.getId();

        // 防快速点击
        if (ClickUtils.isFastDoubleClick(id)) {
            return;
        }

        if (id == R.id.imgBtn_back) {
            finish();
        } else if (id == R.id.tv_copy) {
            UserInfo userInfo = UserManager2.getUserInfo(this);
            if (userInfo != null) {
                AppHelper.copyToClipboard(this, userInfo.getInviteCode());
                KeyboardUtils.showMessage(this, "已复制到粘贴版");
            }
        } else if (id == R.id.tv_share) {
            if(type==1){
               showShareChannelDialog(false);
            }else{
                showShareChannelDialog(true);
            }

        }
    }
}
