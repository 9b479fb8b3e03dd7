/*
 * Shows one image full screen, using a zoomable PhotoView for bitmaps shorter than
 * MAX_BITMAP_HEIGHT and switching to a subsampling long-image view, fed from the downloaded file,
 * for taller ones. newInstance stores the arguments, onCreate reads them, onCreateView finds the
 * views, and onActivityCreated starts loading, so loading always finds the view fields set. A
 * nonzero saveType adds an invite overlay with a QR code of the app's register URL plus the user's
 * name and avatar. Tapping the photo finishes the host activity, and long-pressing either image
 * view asks before saving the image.
 */
package com.app.huataolife.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.old.AppDataResponse;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.BitmapHelper;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.net.ApiCallback;
import app.core.common.util.file.FileUtils;
import lib.app.core.util.image.ImageSaver;
import app.ui.DialogHelper;
import lib.app.core.rx.ResultObserver;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoViewAttacher;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 查看大图
 */
public class ImageDetailFragment extends Fragment{
    /**
     * Remote URL or local file path from the "url" argument, or null when the fragment has no
     * arguments; the same value is later handed to the saver.
     */
    private String imageUrl;
    private PhotoView photoView;
    private SubsamplingScaleImageView longImageView;
    private ProgressBar loadingBar;
    private PhotoViewAttacher photoAttacher;
    /**
     * 0 keeps the QR overlay hidden; any other value shows it, but only when a register URL is
     * available.
     */
    private int saveType;
    private RelativeLayout qrCodeLayout;
    private LinearLayout qrNameLayout;
    private ImageView qrCodeImage;
    private RoundedImageView userIcon;
    private TextView nameText;
    /**
     * Height cutoff in pixels: a 4095-pixel-tall bitmap stays in the PhotoView, while a 4096-pixel
     * one switches to the long-image view.
     */
    private static final int MAX_BITMAP_HEIGHT = 4096;

    /**
     * The keys "url" and "saveType" must match the ones read in onCreate.
     */
    public static ImageDetailFragment newInstance(String imageUrl,int saveType) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putInt("saveType", saveType);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
        saveType = getArguments() != null ? getArguments().getInt("saveType",0) : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        photoView = v.findViewById(R.id.image);
        longImageView = v.findViewById(R.id.sub_imageview);
        qrCodeLayout = v.findViewById(R.id.rl_qr_code);
        qrNameLayout = v.findViewById(R.id.ll_qr_name);
        qrCodeImage = v.findViewById(R.id.iv_qr_code);
        userIcon = v.findViewById(R.id.userIcon);
        nameText = v.findViewById(R.id.tv_name);

        // The attacher adds zoom and tap handling to photoView and has to be told via update()
        // whenever a new bitmap is set.
        photoAttacher = new PhotoViewAttacher(photoView);
        photoAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        photoAttacher.setOnLongClickListener(v1 -> {
            triggerSaveDialog();
            return false;
        });
        // Returning false leaves the long click unconsumed, as in the photo listener above.
        longImageView.setOnLongClickListener(v12 -> {
            triggerSaveDialog();
            return false;
        });
        loadingBar = v.findViewById(R.id.loading);
        return v;
    }

    @Override
    @SuppressLint({"CheckResult", "AutoDispose"})
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every load starts in PhotoView mode; the long view is only revealed once a tall bitmap
        // has arrived.
        photoView.setVisibility(View.VISIBLE);
        longImageView.setVisibility(View.GONE);
        longImageView.setMaxScale(10F);
        if (saveType == 0) {
            qrCodeLayout.setVisibility(View.GONE);
            qrNameLayout.setVisibility(View.GONE);
        } else {
            AppDataResponse data = UserManager.getAppData();
            // With no app data or an empty register URL, both QR layouts keep whatever visibility
            // the layout file gives them.
            if (data != null && !TextUtils.isEmpty(data.registerUrl)) {
                Bitmap bitapMap = BitmapHelper.createQrCode(data.registerUrl, 500);
                qrCodeImage.setImageBitmap(bitapMap);

                // The name and avatar are filled only when user info exists, but the QR layouts
                // are shown either way.
                UserInfo info = UserManager2.getUserInfo(requireActivity());
                if (info!=null){
                    nameText.setText(info.getNickname() + "邀请您扫码注册APP");
                    ImageLoader.loadCircleImage(requireActivity(),userIcon,info.getHeadImage());
                }
                qrCodeLayout.setVisibility(View.VISIBLE);
                qrNameLayout.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(imageUrl) || imageUrl.startsWith("http")) {
            loadingBar.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(getActivity(), imageUrl).subscribe(new ResultObserver<Bitmap>() {
                @Override
                public void onNext(@NonNull Bitmap bitmap) {
                    if (bitmap.getHeight() < MAX_BITMAP_HEIGHT) {
                        photoView.setImageBitmap(bitmap);
                        loadingBar.setVisibility(View.GONE);
                        // update() makes the attacher recompute its matrix for the new bitmap's
                        // size.
                        if (photoAttacher != null)
                            photoAttacher.update();
                    } else {
                        // The decoded bitmap is dropped here; the long view is filled from a
                        // second load of the image file itself.
                        photoView.setVisibility(View.GONE);
                        longImageView.setVisibility(View.VISIBLE);
                        // 加载原图, 长图需要显示原图
                        ImageLoader.loadFile(getActivity(), imageUrl).subscribe(new ResultObserver<File>() {
                            @Override
                            public void onNext(File file) {
                                loadingBar.setVisibility(View.GONE);
                                super.onNext(file);
                                // The rotation read from the file is passed as the orientation in
                                // ImageViewState, with scale 0 and the point (0, 0) as the
                                // starting state.
                                float rotation = FileUtils.getImageRotation(getActivity(), file.getAbsolutePath());
                                longImageView.setImage(ImageSource.uri(file.getAbsolutePath()), new ImageViewState(0, new PointF(0, 0), (int) rotation));
                            }

                            @Override
                            public void onError(Throwable e) {
                                getActivity();
                                loadingBar.setVisibility(View.GONE);
                            }
                        });
                    }

                }

                @Override
                public void onError(Throwable e) {
                    getActivity();
                    loadingBar.setVisibility(View.GONE);
                }
            });
        } else {
            // Unlike the remote branch, the local branch never shows loadingBar, so nothing has to
            // hide it afterwards.
            ImageLoader.loadBitmap(getActivity(), "file://" + imageUrl).subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap mBitmap) throws Exception {
                    photoView.setImageBitmap(mBitmap);
                    if (photoAttacher != null)
                        photoAttacher.update();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A local image that cannot be loaded leaves the PhotoView empty.
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        photoView.destroyDrawingCache();
    }

    private void saveImageToGallery(String imgUrl) {
        // An empty URL shows the failure toast and never reaches ImageSaver.
        if (TextUtils.isEmpty(imgUrl)) {
            KeyboardUtils.showShortToast(getActivity(), getString(R.string.save_img_fail));
            return;
        }
        // The saved file name is derived from the URL itself.
        String fileName = FileUtils.buildFileName(imgUrl);
        ImageSaver.save(getActivity(), imgUrl, fileName, new ApiCallback.Callback<File, Integer>() {
            @Override
            public void onResult(File result, Integer requestCode) {
                // A null file means the save failed; otherwise request code 1 shows the success
                // text and any other code shows the "saved to" message.
                if (result == null) {
                    KeyboardUtils.showLongToast(getActivity(), getString(R.string.save_img_fail));
                    return;
                }
                if (requestCode == 1) {
                    KeyboardUtils.showToastRes(getActivity(), R.string.save_img_succeed);
                } else {
                    String message = getActivity().getResources().getString(R.string.img_save_to);
                    KeyboardUtils.showLongToast(getActivity(), message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only a dialog result of 1 saves, and what gets saved is the source at imageUrl, not the
     * views on screen, so the QR overlay is not part of the file.
     */
    private void triggerSaveDialog() {
        new DialogHelper().showAlertDialog(getActivity(), "是否保存图片？", new DialogHelper.IntCallback() {
            @Override
            public void onResult(int result) {

                if (result == 1) {
                    saveImageToGallery(imageUrl);
                }
            }
        });
    }

}
