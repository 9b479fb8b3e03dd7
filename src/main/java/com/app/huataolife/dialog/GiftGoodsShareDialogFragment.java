/*
 * Shows a full-screen share card for a gift-bag goods item and lets the user share it to the
 * WEIXIN or WEIXIN_CIRCLE targets, save it to the gallery, or open GiftContactActivity. Each share
 * or save click becomes a request code (1 friend, 2 circle, 3 save) that travels through
 * checkStoragePermission, the RxPermissions request, StoragePermissionConsumer, LayoutBitmapSource
 * and BitmapSaveObserver. Those render llPic to a bitmap, store it in shareBitmap and call
 * saveBitmapToFile. That method writes the JPEG, then posts the code to handler, which shares or
 * saves. A GiftGoodsEvent on EventBus closes the dialog.
 */
package com.app.huataolife.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.R;
import com.app.huataolife.event.GiftGoodsEvent;
import com.app.huataolife.home.giftbag.GiftContactActivity;
import com.app.huataolife.pojo.ht.GiftBagGoodsInfo;
import com.app.huataolife.pojo.ht.UserInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import com.tbruyelle.rxpermissions2.RxPermissions;
import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import app.ui.DialogHelper;
import lib.app.core.storage.path.FilePaths;
import lib.app.core.util.AppHelper;
import lib.app.core.util.BitmapHelper;
import lib.app.core.util.EventBusHelper;
import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.PermissionHelper;
import lib.app.core.util.image.ImageSaver;
import lib.app.core.widget.toast.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftGoodsShareDialogFragment extends BaseDialogFragment {
    /**
     * Goods to show; stays null with the no-argument constructor, in which case onViewCreated
     * leaves the title, subtitle, icon and QR code unset and htFriend passes null to
     * GiftContactActivity.
     */
    private GiftBagGoodsInfo goodsInfo;

    public GiftGoodsShareDialogFragment() {
    }

    public GiftGoodsShareDialogFragment(GiftBagGoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }


    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(com.wxcjym.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.userIcon)
    public RoundedImageView userIcon;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    @BindView(R.id.tv_card)
    public ImageView tvCard;
    @BindView(R.id.iv_qr_code)
    public ImageView ivQrCode;
    @BindView(R.id.ll_pic)
    public LinearLayout llPic;
    @BindView(R.id.htFriend)
    public LinearLayout htFriend;
    @BindView(R.id.weixinFriend)
    public LinearLayout weixinFriend;
    @BindView(R.id.weixinCircle)
    public LinearLayout weixinCircle;
    @BindView(R.id.savePicture)
    public LinearLayout savePicture;
    @BindView(R.id.ll_root)
    public LinearLayout llRoot;
    @BindView(R.id.ll_card)
    public LinearLayout llCard;

    /**
     * The single permission asked for by PermissionHelper on the review path;
     * requestStoragePermission names the same permission directly.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set together with imageFile by saveBitmapToFile and read by handler case 3, so both describe
     * the most recently written file.
     */
    private String imageName;
    private File imageFile;
    /**
     * Rendered card set by BitmapSaveObserver before the file is written; shareToWeixin does
     * nothing while it is null.
     */
    private Bitmap shareBitmap;

    void setShareBitmap(Bitmap bitmap) {
        this.shareBitmap = bitmap;
    }

    /**
     * ll_root dismisses, ll_pic is handled as a no-op so a tap on the card itself does nothing,
     * htFriend opens the contact screen, and the three share/save buttons start the permission
     * flow with codes 1, 2 or 3.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.savePicture, R.id.weixinFriend, R.id.weixinCircle, R.id.ll_root, R.id.ll_pic, R.id.htFriend})
    public void onViewClicked(View view) {
        //防止点击过快
        if (new FastClickChecker().isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.ll_root:
                dismiss();
                break;
            case R.id.ll_pic:

                break;
            case R.id.htFriend:
                GiftContactActivity.start(requireActivity(),goodsInfo);
                break;
            case R.id.savePicture:
                checkStoragePermission(3);
                break;
            case R.id.weixinFriend:
            case R.id.weixinCircle:
                // Above SDK 29 installation is checked through AppHelper.isWeixinInstalled, at 29
                // and below by package name; if the app is missing the user gets a toast and no
                // permission request or file write happens.
                if(Build.VERSION.SDK_INT>29){
                    if(!AppHelper.isWeixinInstalled(getActivity())){
                        ToastUtils.showToastShort(getActivity(),getString(R.string.ht_open_applist1));
                        return;
                    }
                }else{
                    if (!AppHelper.isAppInstalled(getActivity(), "com.tencent.mm")) {
                        ToastUtils.showToastShort(getActivity(),getString(R.string.ht_open_applist1));
                        ToastUtils.showToastLong(getActivity(),getString(R.string.ht_open_applist));
                        return;
                    }
                }
                // Example: weixinCircle tapped with the app present gives
                // checkStoragePermission(2), and later handler message 2 shares to WEIXIN_CIRCLE.
                if (view.getId() == R.id.weixinFriend)
                    checkStoragePermission(1);
                else if (view.getId() == R.id.weixinCircle)
                    checkStoragePermission(2);
                break;
        }
    }
    /**
     * Explains the storage need after a denial; only actionId 1, the confirm button, re-requests
     * the permission, and any other result ends the flow.
     */
    private void showPermissionDialog(int requestCode) {
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showConfirmDialog(requireActivity(), "权限申请说明", "是否同意开启存储权限，使用该功能进行保存和分享图片", "取消", "同意", Gravity.CENTER, new DialogHelper.IntCallback() {
            @Override
            public void onResult(int actionId) {
                if (actionId == 1) {//确定
                    requestStoragePermission(requestCode);
                }
            }
        });
    }
    /**
     * With no config nothing happens at all. When getAndroidVersionReviewStatus is true
     * PermissionHelper asks first and both denial callbacks route to the explanation dialog;
     * otherwise the RxPermissions request runs directly.
     */
    private void checkStoragePermission(int requestCode) {
        if (UserManager.getConfig() != null) {
            if (UserManager.getConfig().getAndroidVersionReviewStatus()) {
                //申请权限
                PermissionHelper.requestPermissions(requireActivity(), permissions, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        requestStoragePermission(requestCode);
                    }

                    @Override
                    public void onDenied(String... deniedPermissions) {
                        retrySave(requestCode);
                    }

                    @Override
                    public void onNeverAskAgain(String... permissions) {
                        retrySave(requestCode);
                    }
                });
            } else {
                requestStoragePermission(requestCode);
            }
        }
    }
    /**
     * StoragePermissionConsumer receives the granted flag together with this fragment and the
     * request code, and drives the render-and-save pipeline from there.
     */
    @SuppressLint({"AutoDispose", "CheckResult"})
    public void requestStoragePermission(int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(requireActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)  // 记得要传入你所需要的权限
                .subscribe(new StoragePermissionConsumer(this, requestCode));
    }
    private void retrySave(int actionId) {
        showPermissionDialog(actionId);
    }


    /**
     * Writes the bitmap as a quality-100 JPEG named from the current milliseconds, e.g.
     * 1234567890123.jpg under FilePaths.IMAGE_DIR, then posts actionId to handler. When external
     * storage is not mounted it returns without posting, so no share or save follows.
     */
    public void saveBitmapToFile(Bitmap bitmap, int actionId) {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }

        try {
            imageName = System.currentTimeMillis() + ".jpg";
            String dirs = FilePaths.IMAGE_DIR + imageName;
            imageFile = new File(dirs);
            // Parent directories and the empty file are created only when the path does not exist
            // yet.
            if (!imageFile.exists()) {
                imageFile.getParentFile().mkdirs();
                imageFile.createNewFile();
            }
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // Posted only after the stream is flushed, so the handler's share or gallery step
                // sees the finished file.
                handler.sendEmptyMessage(actionId);
            } catch (Exception e) {
                e.printStackTrace();
                // Below SDK 29 a failed write is retried under FilePaths.CACHE_DIR with the same
                // name and the message is posted from there; on 29 and above a failed write posts
                // nothing.
                if (Build.VERSION.SDK_INT < 29) {
                    dirs = FilePaths.CACHE_DIR + imageName;
                    imageFile = new File(dirs);
                    try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    }
                    handler.sendEmptyMessage(actionId);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the fragment. msg.what carries the request code: 1 and 2 share, 3 copies imageFile
     * into the gallery via ImageSaver and shows a success toast; other values are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    shareToWeixin(1);
                    break;
                case 2:
                    shareToWeixin(2);
                    break;
                case 3:
                    ImageSaver.saveImageToGallery(getActivity(), imageFile, imageName);
                    CustomToast.makeText(requireActivity(), "图片保存成功", 1).show();

                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Uses the same bitmap as image and thumbnail with SCALE compression; type 1 targets WEIXIN, 2
     * WEIXIN_CIRCLE, and any other value does nothing. Results are only logged by shareListener.
     */
    public void shareToWeixin(int type) {
        if (shareBitmap != null) {
            UMImage image = new UMImage(requireActivity(), shareBitmap);
            ShareAction shareAction = new ShareAction(requireActivity());
            UMImage thumb = new UMImage(requireActivity(), shareBitmap);
            image.setThumb(thumb);
            image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
            if (type == 1) {
                shareAction.withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener).share();
            } else if (type == 2)
                shareAction.withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).share();
        }
    }

    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e(">>>>>>>>>>>>>>>>>Share", "分享成功啦" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e(">>>>>>>>>>>>>>>>>Share", "分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e(">>>>>>>>>>>>>>>>>Share", "取消分享啦");
        }
    };

    /**
     * Registering here and unregistering in onDestroy lets GiftGoodsEvent dismiss the dialog for
     * the fragment's whole life, not only while its view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        EventBusHelper.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window background is made transparent before inflating; requireNonNull throws if the
        // dialog or its window is absent.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_gift_goods_share, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Any non-null GiftGoodsEvent closes the dialog; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftGoodsEvent event) {
        if (event != null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // -1 is MATCH_PARENT, so the dialog window fills the screen in both dimensions.
            dialog.getWindow().setLayout(-1, -1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window != null) {
            // From SDK 21 the window draws the status bar background and makes it transparent so
            // the card shows underneath.
            if (Build.VERSION.SDK_INT >= 21) {//5.0 全透明实现
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // From SDK 24 the DecorView's semi-transparent status bar colour is also set to
                // transparent by reflection; if the class or field cannot be reached the exception
                // is dropped and that colour is left as it was.
                if (Build.VERSION.SDK_INT >= 24) {//通过反射把状态栏的半透明遮罩颜色设为透明
                    try {
                        Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                        Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                        field.setAccessible(true);
                        field.setInt(window.getDecorView(), Color.TRANSPARENT);
                    } catch (Exception e) {

                    }
                }
            }
        }
        // htFriend is hidden while the review status is true and shown otherwise; with no config
        // its layout visibility is kept.
        if (UserManager.getConfig() != null) {
            if (UserManager.getConfig().getAndroidVersionReviewStatus()) {
                htFriend.setVisibility(View.GONE);
            } else {
                htFriend.setVisibility(View.VISIBLE);
            }
        }
        if(goodsInfo!=null){
            tvTitle.setText(goodsInfo.getName());
            tvType.setText(goodsInfo.getSubtitle());
            ImageLoader.loadImage(requireActivity(), ivIcon, goodsInfo.getImage());
            // QR code for the goods detail address built from goodsInfo's id, with 500 as the size
            // argument.
            Bitmap bitmap = BitmapHelper.createQrCode("https://h5.shop.example/goodDetail.html?goodId=" + goodsInfo.getId(), 500);
            ivQrCode.setImageBitmap(bitmap);
        }
        UserInfo userInfo= UserManager2.getUserInfo(getActivity());
        if(userInfo!=null){
            tvUserName.setText(userInfo.getNickname());
            ImageLoader.loadCircleImage(getActivity(), userIcon, userInfo.getHeadImage());
            // Only member level 3 shows llCard and any other level hides it; with no user info the
            // name, avatar and card visibility stay as laid out.
            if(userInfo.getMemberLevel()==3){
                llCard.setVisibility(View.VISIBLE);
            }else{
                llCard.setVisibility(View.GONE);
            }
        }
    }
}
