/*
 * Lets the user write a post and attach up to nine images, uploads the chosen images as soon as
 * the picker returns, then sends the text and the returned image URLs as one publish request.
 * Tapping the grid's add tile runs a storage-permission check and opens the gallery picker. The
 * picker result replaces selectedMedia and starts uploadImgs, which parses the reply into
 * photoBeans. Submitting joins photoBeans' URLs into imageUrls and calls publish, which on success
 * posts a PublishEvent and closes the screen. isUploading blocks submitting while an upload runs,
 * isSubmitting blocks a second publish, and uploadSeq lets only the newest upload's reply change
 * state.
 */
package com.app.huataolife.find.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.common.utils.StringUtils;
import com.app.huataolife.R;
import com.app.huataolife.activity.ImagePagerActivity;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.PublishEvent;
import com.app.huataolife.mine.adapter.GridImageAdapter;
import com.app.huataolife.pojo.ht.request.find.PublishRequest;
import com.app.huataolife.pojo.old.PhotoBean;
import com.app.huataolife.view.FullyGridLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import app.ui.DialogHelper;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.PermissionHelper;
import lib.app.core.util.permission.PermissionRequester;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PublishCircleActivity extends BaseActivity implements GridImageAdapter.OnItemRemovedListener {

    public static final String SHOW_FLAG = "show";
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Caps both the picker's selection and the grid's tile count, since the same value goes to
     * setSelectMax and to the picker's maxSelectNum.
     */
    private int maxSelectNum = 9;
    private GridImageAdapter imageAdapter;
    private String content = "";
    public String imageUrls = "";
    /**
     * Local files shown in the grid; onActivityResult replaces it with the picker result, and it
     * is passed back to the picker so earlier choices stay selected.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Uploaded image URLs in reply order, filled only by a successful upload; submitting reads
     * these, not selectedMedia.
     */
    private ArrayList<PhotoBean> photoBeans = new ArrayList<>();
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private PermissionRequester rxPermissions;
    /**
     * True from the start of publish until either reply, so a failed publish can be retried.
     */
    private boolean isSubmitting;
    private boolean isUploading;
    /**
     * Bumped at each upload start and when a tile is removed mid-upload; a callback whose captured
     * seq no longer matches ignores its reply.
     */
    private int uploadSeq;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_publish_circle;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        rxPermissions = new PermissionRequester(this);
        // 设置GridLayoutManager
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // 设置选择图片的adapter
        imageAdapter = new GridImageAdapter(this, addClickListener);
        imageAdapter.setList(selectedMedia);
        imageAdapter.setSelectMax(maxSelectNum);
        imageAdapter.setOnItemRemovedListener(this);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Rebuilt on every tap so the preview gets the current paths, and position indexes
                // this list.
                selectedPaths.clear();
                if (selectedMedia != null && selectedMedia.size() > 0) {
                    // 图片预览
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        selectedPaths.add(selectedMedia.get(i).getPath());
                    }
                    ImagePagerActivity.start(PublishCircleActivity.this, selectedPaths, position);
                }
            }
        });

        // The watcher only tracks content and warns; submitting reads the field again anyway.
        etContent.addTextChangedListener(new TextChangeWatcher());
    }


    public class TextChangeWatcher implements TextWatcher {

        private TextChangeWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The trimmed text is stored, but the warning checks the untrimmed length, so 501
            // characters that are mostly spaces still trigger it.
            content = s.toString().trim();
            // Only a toast; the text is not cut, so longer content is still submitted.
            if (s.length() > 500) {
                showToast("最多可输入500字");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    private GridImageAdapter.OnAddClickListener addClickListener = new GridImageAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // Without the review flag loaded the add tile does nothing.
            if (UserManager.getShenHeInfo() != null) {
                // A false flag goes straight to openPermission; otherwise PermissionHelper asks
                // for storage first, and both denial outcomes show the rationale dialog.
                if (!UserManager.getShenHeInfo().getAndroidVersionReviewStatus()) {
                    openPermission();
                } else {
                    PermissionHelper.request(PublishCircleActivity.this,
                            storagePermissions,
                            new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    openPermission();
                                }

                                @Override
                                public void onDenied(String... deniedPermissions) {
                                    openShouldRationalePermissionDialog();
                                }

                                @Override
                                public void onNeverAskAgain(String... deniedPermissions) {
                                    openShouldRationalePermissionDialog();
                                }
                            });
                }
            }
        }
    };

    /**
     * Declared after addClickListener, but it is read only when the add tile is clicked, by which
     * time it is set.
     */
    private String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private void openShouldRationalePermissionDialog() {
        new DialogHelper().showConfirmDialog(this, "权限申请说明", "是否同意开启存储权限，使用该功能进行访问图片",
                "取消", "同意", Gravity.CENTER, new DialogHelper.IntCallback() {
                    @Override
                    public void onResult(int flag) {
                        // A flag of 1 retries openPermission; any other value leaves the picker
                        // closed.
                        if (flag == 1) {
                            openPermission();
                        }
                    }
                });
    }

    @Override
    public void onItemRemoved(int position) {
        // Removing a tile during an upload abandons that upload by bumping uploadSeq and uploads
        // whatever selectedMedia now holds from scratch; photoBeans was already cleared when the
        // abandoned upload began.
        if (isUploading) {
            uploadSeq++;
            isUploading = false;
            if (selectedMedia.size() > 0) {
                uploadImgs();
            }
            return;
        }
        // Otherwise the URL at the same index is dropped so photoBeans stays aligned with the
        // grid; removing tile 1 of three removes the second URL, and an out-of-range position
        // removes nothing.
        if (photoBeans != null && photoBeans.size() > 0) {
            for (int i = 0; i < photoBeans.size(); i++) {
                if (i == position) {
                    photoBeans.remove(i);
                    break;
                }
            }
        }
    }

    @SuppressLint("AutoDispose")
    private void openPermission() {
        // The request emits a granted flag, and only true opens the picker.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // Opens multi-select image picking up to maxSelectNum with no camera
                            // or crop, compressed, preselected with selectedMedia; the result
                            // comes back to onActivityResult under CHOOSE_REQUEST.
                            PictureSelector.create(PublishCircleActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_default_style)
                                    .maxSelectNum(maxSelectNum)
                                    .imageSpanCount(3)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .isCamera(false)
                                    .glideOverride(160, 160)
                                    .previewImage(true)
                                    .imageFormat(".png")
                                    .enableCrop(false)
                                    .compress(true)
                                    .minimumCompressSize(100)
                                    .rotateEnabled(false)
                                    .isGif(true)
                                    .selectionMedia(selectedMedia)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            Toast.makeText(PublishCircleActivity.this, getString(R.string.ht_open_storage), Toast.LENGTH_SHORT).show();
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

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the selection and uploaded URLs unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            imageAdapter.setList(selectedMedia);
            imageAdapter.notifyDataSetChanged();
            // Each pick re-uploads the whole selection, not only the new images, because
            // uploadImgs clears photoBeans first.
            uploadImgs();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so each visible period is counted.
        MobclickAgent.onPause(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume, so the status bar styling holds after returning from the
        // picker or preview.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .keyboardMode(16)
                .titleBar(statusBar)
                .init();
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.tv_submit, com.wxcjym.R.id.iv_back})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // Repeated fast taps on the same view are dropped before the keyboard is hidden or
        // anything else runs.
        if (ClickUtils.isFastDoubleClick(viewId)) return;
        KeyboardUtils.hideSoftInput(this);
        switch (viewId) {
            case R.id.tv_submit:
                // While an upload runs, photoBeans is incomplete, so submitting is refused with a
                // wait toast.
                if (!isUploading) {
                    content = etContent.getText().toString().trim();
                    // Needs text or at least one uploaded URL; selected images whose upload failed
                    // do not count.
                    if (TextUtils.isEmpty(content) && photoBeans.size() <= 0) {
                        showToast("请记录这一刻的想法");
                    } else {
                        imagePaths.clear();
                        if (photoBeans != null && photoBeans.size() > 0) {
                            for (int i = 0; i < photoBeans.size(); i++) {
                                imagePaths.add(photoBeans.get(i).getImageUrl());
                            }
                            // When photoBeans is empty, imageUrls keeps its earlier value, which
                            // starts as "".
                            imageUrls = StringUtils.listToString(imagePaths);
                        }

                        // Drops the tap while a publish request is still in flight.
                        if (!isSubmitting) {
                            publish();
                        }
                    }
                } else {
                    showToast("图片正在上传中, 请稍等...");
                }
                break;
            case com.wxcjym.R.id.iv_back:
                finish();
                break;
        }
    }

    @SuppressLint("AutoDispose")
    private void publish() {
        isSubmitting = true;
        PublishRequest request = new PublishRequest();
        request.setContent(content);
        request.setImage(imageUrls);
        ApiClient.getInstance().getService().publishMoment(request)
                .compose(RxSchedulers.ioMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {

                    @Override
                    public void onError(String errorMsg, String errCode) {
                        LogUtils.e(tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showToast(errorMsg);
                        isSubmitting = false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        isSubmitting = false;
                        // Tells other subscribers a post was made before this screen closes.
                        EventBus.getDefault().post(new PublishEvent());
                        showToast("发布成功");
                        finish();
                    }
                });
    }

    private void uploadImgs() {
        isUploading = true;
        // Captured so both callbacks can tell whether a newer upload or a removal has replaced
        // this one.
        final int seq = ++uploadSeq;
        photoBeans.clear();
        List<MultipartBody.Part> parts = new ArrayList<>();
        // One multipart part per selected file, all under form name "file" with the file's own
        // name, sent together in one request.
        for (int i = 0; i < selectedMedia.size(); i++) {
            String path = selectedMedia.get(i).getPath();
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        ApiClient.getInstance().getUploadService().uploadFiles(parts)
                .compose(RxSchedulers.ioMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        // A stale failure is ignored so it cannot clear isUploading for the newer
                        // upload.
                        if (seq != uploadSeq) return;
                        LogUtils.e(tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showToast("图片上传失败，请重新上传");
                        isUploading = false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (seq != uploadSeq) return;
                        // A null reply clears isUploading and adds nothing.
                        if (o == null) {
                            isUploading = false;
                            return;
                        }
                        // The reply's string form is treated as a bracketed list: the text between
                        // the first character and the last "]" is split on commas, so "[a.png,
                        // b.png]" becomes two PhotoBeans "a.png" and "b.png" at positions 0 and 1.
                        String url = o.toString();
                        String end = url.substring(1, url.lastIndexOf("]"));
                        if (end.contains(",")) {
                            String[] split = end.split(",");
                            for (int i = 0; i < split.length; i++) {
                                PhotoBean photoBean = new PhotoBean();
                                photoBean.setImageUrl(split[i].trim());
                                photoBean.setPosition(i);
                                photoBeans.add(photoBean);
                            }
                        } else {
                            PhotoBean photoBean = new PhotoBean();
                            // A single URL is stored without trimming.
                            photoBean.setImageUrl(end);
                            photoBean.setPosition(0);
                            photoBeans.add(photoBean);
                        }
                        isUploading = false;
                    }
                });
    }

    /**
     * Opens this screen with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PublishCircleActivity.class));
    }
}
