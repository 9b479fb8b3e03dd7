/*
 * Shows the QR code image of a trade record passed in through the intent, and for records whose
 * type is not 1 lets the user save it to external storage as a JPEG. initView loads the image from
 * the record's payment URL and caches it in qrBitmap. A tap on the save button goes through
 * checkPermissionAndSave to saveBitmap, which writes the cached bitmap and posts message 1 to
 * saveHandler. The handler then registers the file with the gallery and shows a toast. imageFile
 * and imageFileName are shared by saveBitmap, the handler and onSaveFailed, so saveBitmap must set
 * them before either of the other two reads them.
 */
package com.app.huataolife.trade.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.activity.ImagePagerActivity;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.pojo.ht.RecordDetailInfo;
import com.umeng.analytics.MobclickAgent;
import com.wxcjym.R;

import lib.app.core.util.ImageLoader;
import lib.app.core.util.image.ImageSaver;
import lib.app.core.widget.toast.CustomToast;
import lib.app.core.storage.path.FilePaths;
import lib.app.core.rx.ResultObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 支付码查看
 */
public class PayQrCodeActivity extends BaseActivity {
    @BindView(com.app.huataolife.R.id.status_bar)
    public View statusBar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.app.huataolife.R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(com.app.huataolife.R.id.tv_save)
    public TextView tvSave;

    /**
     * Read from the intent extra in initView; when it is null the screen stays blank and tapping
     * the image does nothing.
     */
    private RecordDetailInfo recordInfo;
    /**
     * Assigned on every save attempt and read later by saveHandler (gallery notify) or by
     * onSaveFailed (delete), so both always refer to the most recent attempt.
     */
    private File imageFile;
    private String imageFileName;
    /**
     * Stays null until the image load emits a bitmap; a save attempted before that passes null to
     * saveBitmap.
     */
    private Bitmap qrBitmap;

    @SuppressLint("HandlerLeak")
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ImageSaver.notifyGallery(PayQrCodeActivity.this, imageFile, imageFileName);
                CustomToast.makeText(PayQrCodeActivity.this, "图片保存成功", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Puts the record into the extras as a Serializable under "RecordDetailInfo", the same key
     * initView reads back.
     */
    public static void start(Activity context, RecordDetailInfo recordInfo) {
        Intent intent = new Intent(context, PayQrCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RecordDetailInfo", recordInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return com.app.huataolife.R.layout.activity_pay_qr_code;
    }

    @SuppressLint("AutoDispose")
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        recordInfo = (RecordDetailInfo) getIntent().getSerializableExtra("RecordDetailInfo");
        if (recordInfo != null) {
            // Type 1 hides the save button and titles the page "view receiving code"; every other
            // type shows the save button and the title "view payment code".
            if (recordInfo.getType() == 1) {
                tvSave.setVisibility(View.GONE);
                tvTitle.setText("查看收款码");
            } else {
                tvSave.setVisibility(View.VISIBLE);
                tvTitle.setText("查看付款码");
            }
            // On success the bitmap is both displayed and cached for saving; errors are swallowed,
            // leaving the image empty and qrBitmap null.
            ImageLoader.loadBitmap(this, recordInfo.getPaymentImageUrl())
                    .subscribe(new ResultObserver<Bitmap>() {
                        @Override
                        public void onNext(@NonNull Bitmap bitmap) {
                            qrBitmap = bitmap;
                            ivIcon.setImageBitmap(qrBitmap);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    @OnClick({R.id.iv_back, com.app.huataolife.R.id.iv_icon, com.app.huataolife.R.id.tv_save})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // A click that ClickUtils.isFastClick reports for this view id is dropped before any
        // branch runs.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case com.app.huataolife.R.id.tv_save:
                checkPermissionAndSave();
                break;
            case com.app.huataolife.R.id.iv_icon:
                // Opens the full-screen pager with a one-element list holding the payment URL,
                // starting at index 0.
                if (recordInfo != null) {
                    ArrayList<String> urlList = new ArrayList<>();
                    urlList.add(recordInfo.getPaymentImageUrl());
                    ImagePagerActivity.start(PayQrCodeActivity.this, urlList, 0);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint({"AutoDispose", "CheckResult"})
    public void checkPermissionAndSave() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        RxPermissions rxPermissions = new RxPermissions(PayQrCodeActivity.this);
        rxPermissions.request(permission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            saveBitmap(qrBitmap);
                        } else {
                            Toast.makeText(PayQrCodeActivity.this, getString(com.app.huataolife.R.string.ht_open_storage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Returns silently, with no toast, when external storage is not mounted. Otherwise it builds
     * the target file, compresses into it and signals success through saveHandler; any failure
     * runs onSaveFailed.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        try {
            // The name is the current time in milliseconds plus ".jpg", e.g. 123456789.jpg. It is
            // joined to FilePaths.IMAGE_DIR by plain concatenation, so that directory string has
            // to end with a separator.
            imageFileName = System.currentTimeMillis() + ".jpg";
            imageFile = new File(FilePaths.IMAGE_DIR + imageFileName);

            // Creates the parent directories and an empty file only when the file is missing;
            // FileOutputStream then truncates or fills it.
            if (!imageFile.exists()) {
                imageFile.getParentFile().mkdirs();
                imageFile.createNewFile();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imageFile);
                // JPEG at quality 100, the highest setting the compress call accepts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();

                // The gallery notify and the success toast happen in the handler, not here.
                saveHandler.sendEmptyMessage(1);//保存成功后通知
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                onSaveFailed();
            } catch (IOException e) {
                e.printStackTrace();
                onSaveFailed();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Exception e) {
            // Catches anything the inner catches miss. For example, a null bitmap makes compress
            // throw NullPointerException, the finally block closes the stream, and control lands
            // here and reports a failure.
            e.printStackTrace();
            onSaveFailed();
        }
    }

    /**
     * Deletes the file of the current attempt so that no empty or partial JPEG is left behind,
     * then shows the failure toast.
     */
    private void onSaveFailed() {
        if (imageFile != null) {
            imageFile.delete();
        }
        CustomToast.makeText(PayQrCodeActivity.this, "图片保存失败", Toast.LENGTH_LONG).show();
    }

    /**
     * Pairs with MobclickAgent.onResume so that the analytics agent sees each visible period of
     * the page.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Besides analytics, sets dark status-bar text with 0.2 as the fallback alpha. It sizes the
     * statusBar placeholder view instead of fitting system windows, re-applied on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarView(statusBar)
                .init();
    }
}
