/*
 * Collects a feedback message and up to three images, then submits them to the user API. Typing
 * updates feedbackContent, which enables or disables the submit button and drives a character
 * counter. Picking images in the gallery picker, after a storage permission request, replaces
 * selectedMedia and uploads the compressed files at once. The returned URLs are stored as
 * PhotoBean entries tagged with their image's index, and those entries are kept in step when the
 * grid removes an image. On submit the stored URLs are joined into one string and sent with the
 * text, and a successful reply closes the screen.
 */
package com.app.huataolife.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.common.utils.StringUtils;
import com.app.huataolife.R;
import com.app.huataolife.activity.ImagePagerActivity;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.mine.adapter.GridImageAdapter;
import com.app.huataolife.pojo.ht.request.user.FeedbackRequest;
import com.app.huataolife.pojo.old.PhotoBean;
import com.app.huataolife.view.FullyGridLayoutManager;
import com.app.huataolife.view.TopBarView;
import com.app.huataolife.view.messagebox.MessageBox;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.StatusBarUtils;
import lib.app.core.util.permission.PermissionRequester;
import lib.app.core.widget.message.MessageDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 意见反馈
 */
public class SetFeedbackActivity extends BaseActivity implements GridImageAdapter.OnItemRemovedListener {
    /**
     * The bound view fields below are assigned by SetFeedbackActivity_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    @BindView(R.id.et_feedback)
    public EditText etFeedback;

    @BindView(R.id.tv_content_num)
    public TextView tvContentNum;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private GridImageAdapter imageAdapter;
    private PermissionRequester rxPermissions;
    /**
     * Trimmed input text, refreshed on every text change; submitting only goes ahead when it is
     * non-empty.
     */
    private String feedbackContent = "";
    public static final String FEEDBACK_PART_NAME = "feedback";
    /**
     * Joined URL string sent as the request's images field; it is reset to empty on each submit
     * attempt.
     */
    public String imageUrls = "";
    /**
     * Current picker selection shown in the grid; each picker result replaces this list object as
     * a whole.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Caps both the grid adapter and the number of images the picker allows.
     */
    private int maxImageCount = 3;//图片最大数量
    /**
     * URLs returned by the last upload, each tagged with its image's index in selectedMedia;
     * cleared at the start of every upload.
     */
    private ArrayList<PhotoBean> uploadedPhotos = new ArrayList<>();//已上传的图片
    private ArrayList<String> imageUrlList = new ArrayList<>();

    /**
     * Original, uncompressed paths in selectedMedia order, rebuilt by each upload and handed to
     * the image pager.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SetFeedbackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_set_feedback;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The right-hand top bar text opens the customer service screen.
        topBarView.setTitle(getString(R.string.set_feedback));
        topBarView.setRightText(getString(R.string.set_complaints), this::onCustomerServiceClick);
        rxPermissions = new PermissionRequester(this);
        // Three-column grid for the selected images.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, 1, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // addImageListener is a field initializer, so it already holds its listener when initView
        // runs.
        imageAdapter = new GridImageAdapter(this, addImageListener);
        // The adapter holds this same list object until onActivityResult hands it a replacement.
        imageAdapter.setList(selectedMedia);
        imageAdapter.setSelectMax(maxImageCount);
        imageAdapter.setOnItemRemovedListener(this);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The tapped position indexes into selectedPaths, which is only filled once an
                // upload has started.
                if (selectedMedia != null && selectedMedia.size() > 0) {
                    ImagePagerActivity.start(SetFeedbackActivity.this, selectedPaths, position);
                }
            }
        });

        //监听内容输入
        etFeedback.addTextChangedListener(new ContentTextWatcher());
    }

    /**
     * Static accessors read or write the private fields of the given instance; addImageListener
     * uses them. setFeedbackContent returns the value it just stored.
     */
    public static List getSelectedMedia(SetFeedbackActivity feedbackActivity) {
        return feedbackActivity.selectedMedia;
    }

    public static ArrayList getSelectedPaths(SetFeedbackActivity feedbackActivity) {
        return feedbackActivity.selectedPaths;
    }

    public static int getMaxImageCount(SetFeedbackActivity feedbackActivity) {
        return feedbackActivity.maxImageCount;
    }

    public static PermissionRequester getRxPermissions(SetFeedbackActivity feedbackActivity) {
        return feedbackActivity.rxPermissions;
    }

    public static String getLogTag(SetFeedbackActivity feedbackActivity) {
        return feedbackActivity.tag;
    }

    public static ArrayList getUploadedPhotos(SetFeedbackActivity feedbackActivity) {
        return feedbackActivity.uploadedPhotos;
    }

    public static String getFeedbackContent(SetFeedbackActivity feedbackActivity) {
        return feedbackActivity.feedbackContent;
    }

    public static String setFeedbackContent(SetFeedbackActivity feedbackActivity, String content) {
        feedbackActivity.feedbackContent = content;
        return feedbackActivity.feedbackContent;
    }

    /**
     * 监听内容输入
     */
    public class ContentTextWatcher implements TextWatcher {

        private ContentTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Because the text is trimmed, input of only spaces counts as empty and keeps submit
            // disabled.
            feedbackContent = charSequence.toString().trim();
            if (!TextUtils.isEmpty(feedbackContent)) {
                tvSubmit.setEnabled(true);
                tvSubmit.setBackground(ContextCompat.getDrawable(SetFeedbackActivity.this, R.drawable.shape_main_color_round_bg));
            } else {
                tvSubmit.setEnabled(false);
                tvSubmit.setBackground(ContextCompat.getDrawable(SetFeedbackActivity.this, R.drawable.shape_login_gray_round_bg));

            }
            // The counter uses the untrimmed length, so "  ab " shows 5/100 while feedbackContent
            // is "ab".
            int length = charSequence.length();
            tvContentNum.setText(length + "/" + 100);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @OnClick({R.id.tv_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Returns early when FastClickFilter reports a fast click for this view id.
        if (FastClickFilter.isFastClick(id)) {
            return;
        }
        if (id == R.id.tv_submit) {
            if (!TextUtils.isEmpty(feedbackContent)) {
                // Both are cleared so that a retry after a failed submit rebuilds the URL string
                // without repeating earlier entries.
                imageUrlList.clear();
                imageUrls = "";
                // Images are selected but no upload result is stored yet, because the upload is
                // still running or has failed, so submitting is refused.
                if (selectedMedia != null && selectedMedia.size() > 0 && uploadedPhotos.isEmpty()) {
                    showToast("图片上传中或上传失败，请稍后重试");
                    return;
                }
                // imageUrls is reset above and filled only when at least one uploaded photo exists.
                if (uploadedPhotos != null && uploadedPhotos.size() > 0) {
                    // URLs are added in the order of uploadedPhotos.
                    for (int i = 0; i < uploadedPhotos.size(); i++) {
                        imageUrlList.add(uploadedPhotos.get(i).getImageUrl());
                    }
                    //图片转换为字符
                    imageUrls = StringUtils.listToString(imageUrlList);
                }
                submitFeedback();
            } else {
                showToast("请输入反馈意见！");
            }
        }
    }

    @SuppressLint("AutoDispose")
    private void submitFeedback() {
        FeedbackRequest request = new FeedbackRequest();
        request.setContent(feedbackContent);
        request.setImages(imageUrls);
        // AutoDispose ties the subscription to this activity's lifecycle, so the callbacks stop
        // once it is disposed at the matching lifecycle event.
        ApiClient.getInstance().getUserApi().submitFeedback(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // The screen stays open on failure, and the stored text and URLs remain
                        // for another attempt.
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        showToast("提交成功，感谢您的反馈");
                        finish();
                    }
                });
    }

    /**
     * Each tap on the add cell requests the storage permission again. If it is granted, the
     * gallery opens for images only, in multi-select mode, capped at maxImageCount and with
     * compression on, and returns under request code 188. If it is denied, a toast is shown.
     */
    private GridImageAdapter.OnAddClickListener addImageListener = new GridImageAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            getRxPermissions(SetFeedbackActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                // selectionMedia preloads the current selection, so the result is
                                // the full new selection rather than an addition, which is why
                                // onActivityResult replaces the list.
                                PictureSelector.create(SetFeedbackActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .theme(R.style.picture_default_style)
                                        .maxSelectNum(getMaxImageCount(SetFeedbackActivity.this))
                                        .imageSpanCount(3).selectionMode(2)
                                        .isCamera(false)
                                        .glideOverride(160, 160)
                                        .previewImage(true)
                                        .imageFormat(".png")
                                        .enableCrop(false)
                                        .compress(true)
                                        .minimumCompressSize(100)
                                        .rotateEnabled(false)
                                        .isGif(true)
                                        .selectionMedia(getSelectedMedia(SetFeedbackActivity.this))
                                        .forResult(188);
                            } else {
                                Toast.makeText(SetFeedbackActivity.this, "读取内存卡权限被拒绝", Toast.LENGTH_SHORT).show();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 188 counts; a cancelled picker leaves the previous
        // selection and its uploaded URLs untouched.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == 188) {
                // A new list object is returned, so the adapter must be given it before it is
                // refreshed.
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                imageAdapter.setList(selectedMedia);
                imageAdapter.notifyDataSetChanged();
                //开始上传图片
                uploadImages();
            }
        }
    }

    /**
     * Rebuilds selectedPaths and clears uploadedPhotos, then sends every compressed file as one
     * multipart call with a text part. Until onSuccess fills uploadedPhotos again, submitting is
     * refused.
     */
    private void uploadImages() {
        selectedPaths.clear();
        //清除原来已经上传的图片
        uploadedPhotos.clear();
        Map<String, RequestBody> partMapFile = new HashMap<>();
        for (int i = 0; i < selectedMedia.size(); i++) {
            LocalMedia media = selectedMedia.get(i);
            // The compressed file is uploaded because the picker ran with compression on, while
            // the original path is kept for previews.
            String realPath = media.getCompressPath();
            selectedPaths.add(media.getPath());
            File file = new File(realPath);
            RequestBody file_body = RequestBody.create(MediaType.parse("image/*"), file);
            // The key puts the file name into the part header, so each file becomes a part named
            // "file" with its own filename. Two files with the same name share one map key,
            // leaving a single entry.
            partMapFile.put("file\";filename=\"" + file.getName(), file_body);
        }
        // Plain-text part whose value is the FEEDBACK_PART_NAME constant.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), FEEDBACK_PART_NAME);
        ApiClient.getInstance().createService(ApiClient.getUploadUrl())
                .uploadFiles(body, partMapFile)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // uploadedPhotos was cleared before the call, so after a failure
                        // submitting stays blocked until a new selection uploads.
                        showToast("图片上传失败，请重新上传");
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (data != null) {
                            String urls = data.toString();
                            // Drops the first character and everything from the last "]", so "[u1,
                            // u2]" becomes "u1, u2" and "[u1]" becomes "u1".
                            urls = urls.substring(1, urls.lastIndexOf("]"));
                            if (urls.contains(",")) {
                                // "a,b" yields two photos with positions 0 and 1. Each part is
                                // trimmed of surrounding spaces.
                                String[] split = urls.split(",");
                                for (int i = 0; i < split.length; i++) {
                                    PhotoBean photoBean = new PhotoBean();
                                    photoBean.setImageUrl(split[i].trim());
                                    photoBean.setPosition(i);
                                    uploadedPhotos.add(photoBean);
                                }
                            } else {
                                PhotoBean photoBean = new PhotoBean();
                                // A single URL is stored as cut, without trimming.
                                photoBean.setImageUrl(urls);
                                photoBean.setPosition(0);
                                uploadedPhotos.add(photoBean);
                            }
                        }
                    }
                });
    }

    /**
     * 图片删除后的回调
     *
     * @param position
     */
    @Override
    public void onItemRemoved(int position) {
        // Matches by the stored position, not by the list index; later positions shift down.
        if (uploadedPhotos != null && uploadedPhotos.size() > 0) {
            // The loop runs backwards so that removing index i does not skip the next entry. With
            // positions 0, 1, 2, removing 1 drops that entry and the former 2 becomes 1.
            for (int i = uploadedPhotos.size() - 1; i >= 0; i--) {
                PhotoBean photo = uploadedPhotos.get(i);
                if (photo.getPosition() == position) {
                    uploadedPhotos.remove(i);
                } else if (photo.getPosition() > position) {
                    photo.setPosition(photo.getPosition() - 1);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng analytics page timing is paused here and resumed in onResume, so the two calls
        // stay paired.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar style is applied again each time the screen returns to the foreground.
        StatusBarUtils.applyStatusBarStyle(this);
        MobclickAgent.onResume(this);
    }

    /**
     * 客服点击
     *
     * @param v
     */
    private void onCustomerServiceClick(View v) {
        launchActivity(SetCustomerServiceActivity.class, null);
    }

    /**
     * 提示权限
     */
    private void showPermissionDialog(String body) {
        // Shows the given text with two buttons: cancel dismisses the dialog, and confirm opens
        // the system app-details settings for this package in a new task.
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage(body);
        builder.setNegativeButton(getString(R.string.cancel), new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClick(MessageDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.confirm), new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClick(MessageDialog dialog) {
                // Any exception thrown while launching the settings screen is caught and printed,
                // and the dialog stays open.
                try {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.create().show();
    }
}
