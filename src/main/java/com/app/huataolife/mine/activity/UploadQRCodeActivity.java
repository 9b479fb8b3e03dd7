/*
 * Lets the user keep up to two payment QR code images on the server. On start it fetches the saved
 * codes and shows them as remote items in a three-column grid. Tapping the add cell asks for
 * storage permission and opens a gallery picker for the slots that are left. Picked images are
 * shown after the remote ones and uploaded as multipart files. The returned URLs are then joined
 * with the remote paths and saved as one string. Removing a grid item trims the shared lists and
 * saves again, and tapping an item opens a pager over the remote paths, then the picked ones.
 */
package com.app.huataolife.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.common.utils.StringUtils;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.app.huataolife.R;
import com.app.huataolife.activity.ImagePagerActivity;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.mine.adapter.GridImageAdapter;
import com.app.huataolife.pojo.ht.PayCodeInfo;
import com.app.huataolife.pojo.ht.request.PayCodeRequest;
import com.app.huataolife.pojo.old.PhotoBean;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.FullyGridLayoutManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Desc 上传二维码图片
 */
public class UploadQRCodeActivity extends BaseActivity implements GridImageAdapter.OnItemRemovedListener {
    /**
     * Last joined URL string sent by submitPaymentImages; it is rebuilt on every submit.
     */
    public String paymentImageUrls = "";
    private GridImageAdapter adapter;
    /**
     * Images picked in the gallery. Each gallery result replaces this list, and it is passed back
     * as the preselection the next time the picker opens.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Saved codes from the server, wrapped as LocalMedia whose path is the image URL. Its size
     * lowers how many images the picker may add.
     */
    private List<LocalMedia> remoteMedia = new ArrayList<>();
    /**
     * Remote plus picked images. It is filled only when a gallery result arrives while remote
     * codes exist, and onItemRemoved changes the shared lists only when this list is non-empty.
     */
    private List<LocalMedia> allMedia = new ArrayList<>();
    private RxPermissions rxPermissions;
    /**
     * Caps both the grid and the picker: with one remote code the picker allows 2 - 1 = 1 new
     * image.
     */
    private int maxSelectNum = 2;
    /**
     * URLs returned by the latest upload, each tagged with its index in the reply; reset before
     * every upload.
     */
    private ArrayList<PhotoBean> uploadedPhotos = new ArrayList<>();
    /**
     * Scratch list reused by submitPaymentImages; cleared at the start of each call so repeated
     * saves do not pile up URLs.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Scratch list of preview paths, rebuilt on each item tap.
     */
    private ArrayList<String> localPaths = new ArrayList<>();

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(com.wxcjym.R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.wxcjym.R.id.iv_back)
    public ImageView ivBack;

    /**
     * Add-cell handler: the picker opens only after the storage permission is granted; otherwise a
     * toast asks the user to allow it.
     */
    private GridImageAdapter.OnAddClickListener addPicListener =
            new GridImageAdapter.OnAddClickListener() {
                @Override
                public void onAddClick() {
                    getRxPermissions(UploadQRCodeActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Boolean granted) {
                                    // The selection count and the preselected images come from the
                                    // live lists. The result arrives in onActivityResult under
                                    // request code 188, which must match the check there.
                                    if (granted) {
                                        // 选择图片
                                        PictureSelector.create(UploadQRCodeActivity.this)
                                                .openGallery(PictureMimeType.ofImage())
                                                .theme(R.style.picture_default_style)
                                                .maxSelectNum(getMaxSelectNum(UploadQRCodeActivity.this) - getRemoteMedia(UploadQRCodeActivity.this).size())
                                                .imageSpanCount(3)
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
                                                .selectionMedia(getSelectedMedia(UploadQRCodeActivity.this))
                                                .forResult(188);
                                    } else {
                                        Toast.makeText(UploadQRCodeActivity.this, getString(R.string.ht_open_storage),
                                                Toast.LENGTH_SHORT).show();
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
            };

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_upload_qrcode;
    }

    /**
     * Wires the title, the back button and the grid, then starts loading the saved codes. The
     * adapter must exist before loadPayCodes runs, since its success handler fills it.
     */
    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.ht_upload_qrcode));
        ivBack.setOnClickListener(v -> onBackClick(v));
        rxPermissions = new RxPermissions(this);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // The adapter gets the add-cell listener and the same cap of two, and it reports removals
        // back to onItemRemoved.
        adapter = new GridImageAdapter(this, addPicListener);
        adapter.setSelectMax(maxSelectNum);
        adapter.setOnItemRemovedListener(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The preview list holds the remote paths first, then the picked ones. This is the
                // same order the grid uses after a pick, so the tapped position points at the same
                // image.
                localPaths.clear();
                if (getRemoteMedia(UploadQRCodeActivity.this) != null && getRemoteMedia(UploadQRCodeActivity.this).size() > 0) {
                    for (int i = 0; i < getRemoteMedia(UploadQRCodeActivity.this).size(); i++) {
                        localPaths.add(((LocalMedia) getRemoteMedia(UploadQRCodeActivity.this).get(i)).getPath());
                    }
                }

                if (getSelectedMedia(UploadQRCodeActivity.this) != null && getSelectedMedia(UploadQRCodeActivity.this).size() > 0) {
                    for (int i = 0; i < getSelectedMedia(UploadQRCodeActivity.this).size(); i++) {
                        localPaths.add(((LocalMedia) getSelectedMedia(UploadQRCodeActivity.this).get(i)).getPath());
                    }
                }
                ImagePagerActivity.start(UploadQRCodeActivity.this, localPaths, position);
            }
        });
        //加载远程图片
        loadPayCodes();
    }

    /**
     * These static accessors hand out the activity's live fields, not copies, so a caller that
     * changes them changes the activity's state.
     */
    public static ArrayList getLocalPaths(UploadQRCodeActivity activity) {
        return activity.localPaths;
    }


    public static List getRemoteMedia(UploadQRCodeActivity activity) {
        return activity.remoteMedia;
    }

    public static List getSelectedMedia(UploadQRCodeActivity activity) {
        return activity.selectedMedia;
    }


    public static GridImageAdapter getAdapter(UploadQRCodeActivity activity) {
        return activity.adapter;
    }

    public static int getMaxSelectNum(UploadQRCodeActivity activity) {
        return activity.maxSelectNum;
    }

    public static RxPermissions getRxPermissions(UploadQRCodeActivity activity) {
        return activity.rxPermissions;
    }

    public static ArrayList getUploadedPhotos(UploadQRCodeActivity activity) {
        return activity.uploadedPhotos;
    }

    /**
     * Lets the upload callback start the save once the returned URLs are recorded.
     */
    public static void callSubmitPaymentImages(UploadQRCodeActivity activity) {
        activity.submitPaymentImages();
    }

    /**
     * 提交请求
     */
    private void submitPaymentImages() {
        // URLs are gathered remote first, then uploaded ones. For example, one saved code plus one
        // new upload gives a two-item list, which is joined into one string.
        imageUrls.clear();
        if (remoteMedia != null && remoteMedia.size() > 0) {
            for (int i = 0; i < remoteMedia.size(); i++) {
                imageUrls.add(remoteMedia.get(i).getPath());
            }
        }
        if (uploadedPhotos != null && uploadedPhotos.size() > 0) {
            for (int i = 0; i < uploadedPhotos.size(); i++) {
                imageUrls.add(uploadedPhotos.get(i).getImageUrl());
            }
        }
        paymentImageUrls = StringUtils.listToString(imageUrls);

        PayCodeRequest request = new PayCodeRequest();
        request.setPaymentImageUrl(paymentImageUrls);
        // A failed save is reported with a toast. Success does not change the screen, since the
        // grid already reflects the state being sent.
        ApiClient.getInstance().getApiService().savePayCode(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        showToast("收款码保存失败，请重试");
                    }

                    @Override
                    public void onSuccess(Object result) {
                    }
                });
    }


    /**
     * Fetches the saved codes and replaces remoteMedia and the grid with them. An empty or null
     * reply and any failure leave the screen as it is.
     */
    @SuppressLint("AutoDispose")
    private void loadPayCodes() {
        ApiClient.getInstance().getApiService().getPayCodes(new RequestBaseBean())
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<PayCodeInfo>>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                    }

                    @Override
                    public void onSuccess(List<PayCodeInfo> payCodeInfos) {
                        if (payCodeInfos != null && payCodeInfos.size() > 0) {
                            remoteMedia.clear();
                            for (int i = 0; i < payCodeInfos.size(); i++) {
                                LocalMedia media = new LocalMedia();
                                // The display path and the compressed path are both set to the
                                // trimmed URL, so the grid and the preview load the remote image
                                // directly.
                                media.setPath(payCodeInfos.get(i).getPaymentImageUrl().trim());
                                media.setCompressPath(payCodeInfos.get(i).getPaymentImageUrl().trim());
                                media.setMimeType(1);
                                remoteMedia.add(media);
                            }
                            adapter.setList(remoteMedia);
                        }
                    }
                });
    }


    private void onBackClick(View v) {
        finish();
    }

    /**
     * Opens this screen from any activity; no extras are passed.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UploadQRCodeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Sends every picked file in one multipart request, each as a part named file with its own
     * file name. On success it records the returned URLs and saves the full list. Earlier uploads
     * are dropped first, so only the latest pick is saved alongside the remote codes.
     */
    private void uploadImages() {
        localPaths.clear();
        uploadedPhotos.clear();
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < selectedMedia.size(); i++) {
            String path = selectedMedia.get(i).getPath();
            File file = new File(path);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            parts.add(body);
        }

        ApiClient.getInstance().getUploadService().uploadFiles(parts)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        showToast("图片上传失败，请重新上传");
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        if (obj != null) {
                            // The reply's text form is cut from index 1 up to the last ], which
                            // drops the first character and everything from the final bracket on;
                            // for example, [u1] becomes u1.
                            String tempStr = obj.toString();
                            int start = 1;
                            int end = tempStr.lastIndexOf("]");
                            tempStr = tempStr.substring(start, end);
                            if (tempStr.contains(",")) {
                                // With several URLs the text is split on "," only. So "u1, u2"
                                // gives "u1" and " u2", and each part is trimmed before it is
                                // stored.
                                String[] strImages = tempStr.split(",");
                                for (int i = 0; i < strImages.length; i++) {
                                    PhotoBean photoBean = new PhotoBean();
                                    photoBean.setImageUrl(strImages[i].trim());
                                    photoBean.setPosition(i);
                                    getUploadedPhotos(UploadQRCodeActivity.this).add(photoBean);
                                }
                            } else {
                                PhotoBean photoBean = new PhotoBean();
                                photoBean.setImageUrl(tempStr);
                                photoBean.setPosition(0);
                                getUploadedPhotos(UploadQRCodeActivity.this).add(photoBean);
                            }
                            // Saving runs only after the URLs are parsed; a null reply skips both
                            // steps.
                            callSubmitPaymentImages(UploadQRCodeActivity.this);
                        }
                    }
                });
    }

    /**
     * Called by the adapter when an item is removed. When allMedia holds items, removing position
     * 0 empties remoteMedia, and any other position empties both selectedMedia and uploadedPhotos.
     * The list is saved in every case, even when nothing changed.
     */
    @Override
    public void onItemRemoved(int position) {
        if (allMedia != null && allMedia.size() > 0) {
            if (position == 0) {
                remoteMedia.clear();
            } else {
                selectedMedia.clear();
                uploadedPhotos.clear();
            }
        }

        // If an uploaded photo has this position, it is removed and later positions shift down.
        // The remaining URLs are then resubmitted.
        if (uploadedPhotos != null && uploadedPhotos.size() > 0) {
            for (int i = uploadedPhotos.size() - 1; i >= 0; i--) {
                PhotoBean photo = uploadedPhotos.get(i);
                if (photo.getPosition() == position) {
                    uploadedPhotos.remove(i);
                } else if (photo.getPosition() > position) {
                    photo.setPosition(photo.getPosition() - 1);
                }
            }
        }
        submitPaymentImages();
    }

    /**
     * Handles the gallery result. With remote codes, the grid shows the remote images and then the
     * picked ones through allMedia; without them, it shows the picked list directly. The upload
     * starts right after the grid is refreshed.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            allMedia.clear();
            if (remoteMedia != null && remoteMedia.size() > 0) {
                allMedia.addAll(0, remoteMedia);
                allMedia.addAll(selectedMedia);
                adapter.setList(allMedia);
            } else {
                adapter.setList(selectedMedia);
            }
            adapter.notifyDataSetChanged();
            //上传图片
            uploadImages();
        }
    }


    /**
     * Pairs with the onResume call so the analytics SDK can track time spent on this page.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar styling runs on every resume, with the bound statusBar view passed as the
        // status bar view.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarView(statusBar).init();
        MobclickAgent.onResume(this);
    }
}
