/*
 * Receives the composed poster path on the main thread, loads it into the activity's shareBitmap,
 * and starts the share or save picked by the consumer's shareType.
 */
package com.app.huataolife.home.activity;

import android.graphics.BitmapFactory;
import android.widget.Toast;

import lib.app.core.rx.ResultObserver;

import java.io.File;

public class ShareImageObserver extends ResultObserver<String> {

    public final StoragePermissionConsumer consumer;

    public ShareImageObserver(StoragePermissionConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onNext(String mergedPath) {
        File imageFile = new File(mergedPath);
        if (imageFile.exists()) {
            consumer.activity.setShareBitmap(consumer.activity, BitmapFactory.decodeFile(mergedPath));
            if (consumer.shareType == 0) {
                consumer.activity.shareToWeChat(1);
            } else if (consumer.shareType == 1 || consumer.shareType == 3) {
                consumer.activity.shareToWeChat(2);
            } else {
                consumer.activity.saveBitmapAndShare(consumer.activity.getShareBitmap(consumer.activity),consumer.shareType);
            }

        } else {
            // 文件不存在，显示错误提示
            Toast.makeText(consumer.activity, "图片不存在", Toast.LENGTH_SHORT).show();
        }
    }
}
