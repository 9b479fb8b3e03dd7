/*
 * A zip function that merges the loaded banner image with the QR bitmap into one composed poster
 * and returns its path for ShareImageObserver.
 */
package com.app.huataolife.home.activity;

import android.graphics.Bitmap;

import com.app.common.utils.ToastUtils;

import app.lib.core.util.poster.ImageComposer;

import io.reactivex.functions.BiFunction;

public class ShareImageComposer implements BiFunction<Bitmap, Bitmap, String> {

    public final StoragePermissionConsumer consumer;

    public ShareImageComposer(StoragePermissionConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public String apply(Bitmap backgroundBitmap, Bitmap qrBitmap) {
        if (backgroundBitmap == null) {
            return null;
        }

        try {
            return ImageComposer.getInstance().compose(
                consumer.activity,
                backgroundBitmap,
                qrBitmap,
                ""
            );
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShort(consumer.activity, "生成图片失败");
            return null;
        }
    }
}
