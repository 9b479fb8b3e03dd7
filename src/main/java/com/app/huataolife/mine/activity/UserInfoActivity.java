/*
 * Shows the stored user's nickname, invite code, head image and member level, and lets the user
 * change the head image or open the nickname and medal screens. A head-image change goes picker,
 * then onActivityResult, then uploadHeadImage, then updateHeadImage. The uploaded URL is shown in
 * the icon, saved into the cached user, sent to the server and pushed into the RongIM user cache.
 * Success on the server posts a UserRefreshEvent, which this activity also handles by rereading
 * the stored user. Static call helpers let the anonymous callbacks reach private methods.
 */
package com.app.huataolife.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import lib.app.core.UserManager2;
import lib.app.core.UserManager;
import app.ui.DialogHelper;
import shared.app.core.event.UserRefreshEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.PermissionHelper;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.home.activity.MyMedalActivity;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.UpdateUserRequest;
import com.app.huataolife.view.TopBarView;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import io.rong.imkit.userinfo.RongUserInfoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc 用户信息
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * This must match the code passed to the picker, since onActivityResult checks it.
     */
    public static final int REQUEST_CODE_IMAGE = 101;
    /**
     * Requested only when the app config review flag is true. Otherwise the picker opens with no
     * permission step.
     */
    private String[] storagePermissions =
            new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_invite)
    public TextView tvInvite;
    @BindView(R.id.userIcon)
    public RoundedImageView userIcon;
    @BindView(R.id.tv_grade)
    public TextView tvGrade;
    /**
     * Replaced by each picker result. Only each item's compressed path is read from it.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Loaded in initViews and replaced on each UserRefreshEvent. The upload success path edits and
     * saves this same object, so it holds whatever was last read from storage.
     */
    public UserInfo userInfo;

    /**
     * This exposes the inherited tag so the anonymous observer can log under it.
     */
    public static String getLogTag(UserInfoActivity activity) {
        return activity.tag;
    }

    /**
     * These static helpers give the anonymous dialog, permission and network callbacks access to
     * private methods of this activity.
     */
    public static void callOpenPictureSelector(UserInfoActivity activity) {
        activity.openPictureSelector();
    }

    public static void callShowPermissionDialog(UserInfoActivity activity) {
        activity.showStoragePermissionDialog();
    }

    public static void callUpdateHeadImage(UserInfoActivity activity, String imgUrl) {
        activity.updateHeadImage(imgUrl);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_info;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        topBarView.setTitle(getString(R.string.set_user_info));
        // If nothing is stored this is null, and the name, invite code, icon and grade keep their
        // layout defaults.
        userInfo = UserManager2.getUserInfo(this);
        if (userInfo != null) {
            tvName.setText(userInfo.getNickname());
            tvInvite.setText(userInfo.getInviteCode());
            ImageLoader.load(this, userIcon, userInfo.getHeadImage());
            // Levels 0 to 3 map to names. Any other level leaves the grade text as the layout has
            // it.
            if (userInfo.getMemberLevel() == 0) {
                tvGrade.setText("普通用户");
            } else if (userInfo.getMemberLevel() == 1) {
                tvGrade.setText("铜牌合伙人");
            } else if (userInfo.getMemberLevel() == 2) {
                tvGrade.setText("银牌合伙人");
            } else if (userInfo.getMemberLevel() == 3) {
                tvGrade.setText("金牌合伙人");
            }
        }

    }

    private void showStoragePermissionDialog() {
        // Only a result of 1 opens the picker. Any other value just closes the dialog. Accepting
        // opens the picker without checking the permission again.
        new DialogHelper().showConfirmDialog(this, "权限申请说明", "是否同意开启存储权限，使用该功能进行访问图片", "取消", "同意", Gravity.CENTER, new DialogHelper.IntCallback() {
            @Override
            public void onResult(int result) {
                if (result == 1) {
                    callOpenPictureSelector(UserInfoActivity.this);
                }
            }
        });
    }

    /**
     * Limited to one image with no camera. Compression is on because onActivityResult reads each
     * item's compressed path, not its original path. The result comes back under
     * REQUEST_CODE_IMAGE.
     */
    private void openPictureSelector() {
        // 选择头像图片
        PictureSelector.create(UserInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .isCamera(false)
                .glideOverride(160, 160)
                .previewImage(true)
                .imageFormat(".png")
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(100)
                .rotateEnabled(false)
                .isGif(true)
                .forResult(REQUEST_CODE_IMAGE);
    }

    /**
     * Reached from taps on both the head row and the icon. Whether a permission request comes
     * first depends on app config read at tap time.
     */
    private void checkPermissionAndPickImage() {
        // Without app config, tapping the head row does nothing.
        if (UserManager.getAppConfig() == null) {
            return;
        }
        // When this flag is true, storage permission is requested first. Denial and
        // never-ask-again both show the explanation dialog. When it is false, the picker opens
        // directly.
        if (UserManager.getAppConfig().getAndroidVersionReviewStatus()) {
            PermissionHelper.request(this, storagePermissions, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    callOpenPictureSelector(UserInfoActivity.this);
                }

                @Override
                public void onDenied(String... permission) {
                    callShowPermissionDialog(UserInfoActivity.this);
                }

                @Override
                public void onNeverAskAgain(String... permission) {
                    callShowPermissionDialog(UserInfoActivity.this);
                }
            });
        } else {
            openPictureSelector();
        }
    }

    @SuppressLint("AutoDispose")
    private void updateHeadImage(String imgUrl) {
        // The request carries only the new head image URL.
        UpdateUserRequest request = new UpdateUserRequest();
        request.setHeadImage(imgUrl);
        ApiClient.getInstance().getApiService().updateUserInfo(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // On failure the error is only logged. By then the icon and the locally
                        // saved user already show the new URL, so the screen and the server can
                        // differ.
                        LogUtils.e(getLogTag(UserInfoActivity.this), "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // This activity also receives the event it posts here, so it rereads the
                        // stored user.
                        EventBus.getDefault().post(new UserRefreshEvent(1));
                    }
                });
    }

    private void uploadHeadImage(String imgPath, int position) {
        // An empty or null path skips the upload.
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        File file = new File(imgPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        ApiClient.getInstance().getUploadService().uploadFile(body)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(getLogTag(UserInfoActivity.this), "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showToast("图片上传失败，请重新上传");
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        if (obj != null) {
                            // The reply is stripped the same way as in UploadQRCodeActivity, for
                            // example "[url]" becomes "url". Without a "]" the substring call
                            // throws.
                            String tempStr = obj.toString();
                            int start = 1;
                            int end = tempStr.lastIndexOf("]");
                            tempStr = tempStr.substring(start, end);
                            // The order of the following steps is: show the new URL in the icon,
                            // store it in userInfo, save the user, tell the server, then refresh
                            // the RongIM cache. The save comes before the server call, so a later
                            // refresh event rereads the new URL even if the server update fails.
                            ImageLoader.load(UserInfoActivity.this, userIcon, tempStr);
                            //更新用户头像
                            userInfo.setHeadImage(tempStr);
                            //更新本地缓存
                            UserManager2.saveUserInfo(UserInfoActivity.this, userInfo);
                            //更新用户头像
                            callUpdateHeadImage(UserInfoActivity.this, tempStr);
                            //更新融云用户头像
                            io.rong.imlib.model.UserInfo rongUserInfo = new io.rong.imlib.model.UserInfo(String.valueOf(userInfo.getId()), userInfo.getNickname(), Uri.parse(userInfo.getHeadImage()));
                            // The RongIM entry is built from the user id as a string, the nickname
                            // and the new head image parsed as a Uri. This keeps chat views in
                            // step with the new avatar.
                            RongUserInfoManager.getInstance().refreshUserInfoCache(rongUserInfo);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result for another request code is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE) {
            // 图片选择结果回调
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            // Each picked item is uploaded on its own. Every success replaces the head image, so
            // with several items the last reply to arrive wins.
            for (int i = 0; i < selectedMedia.size(); i++) {
                // This is the compressed path because the picker was opened with compression on.
                // An empty or null value is skipped inside uploadHeadImage.
                String path = selectedMedia.get(i).getCompressPath();
                uploadHeadImage(path, i);
            }
        }
    }

    /**
     * Runs on the main thread, so the view can be updated directly. It receives both this screen's
     * own post after a head-image update and refresh events from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserRefreshEvent event) {
        if (event != null) {
            userInfo = UserManager2.getUserInfo(this);
            if (userInfo != null) {
                // Only the nickname is redrawn here. The icon is updated directly in
                // uploadHeadImage, and the grade and invite code are set only in initViews.
                tvName.setText(userInfo.getNickname());
            }
        }
    }

    @Override
    public boolean isImmersive() {
        // Returning true lets the status bar be styled in onResume with no fitted system window
        // padding.
        return true;
    }

    @OnClick({R.id.rl_name, R.id.rl_grade, R.id.rl_head, R.id.userIcon})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // The same view id drives both the fast-click filter and the switch, so each row is
        // throttled separately.
        int id = view.getId();
        // A tap that the filter reports as too fast for this id is dropped.
        if (FastClickFilter.isFastClick(id)) {
            return;
        }
        switch (id) {
            case R.id.rl_name:
                // Opens with no extras. The nickname shown here changes only when a
                // UserRefreshEvent arrives.
                openActivity(ModifyNickNameActivity.class, null);
                break;
            case R.id.rl_head:
            case R.id.userIcon:
                // Tapping the head row and tapping the icon both start the same
                // permission-and-pick flow.
                checkPermissionAndPickImage();
                break;
            case R.id.rl_grade:
                //我的勋章
                openActivity(MyMedalActivity.class, null);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The dark status bar font is reapplied on every resume, so it still holds after returning
        // from the picker or other screens.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the analytics resume call in onResume, so page time is counted per visit.
        MobclickAgent.onPause(this);
    }
}
