/*
 * Renders the fragment's llPic card into a bitmap when subscribed, retrying once if the first
 * ImageUtils.getViewBitmap call throws, and emits it as the single item; a second failure
 * propagates out of subscribe, which Observable.create delivers to onError.
 */
package com.app.huataolife.dialog;

import android.graphics.Bitmap;

import lib.app.core.util.ImageUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LayoutBitmapSource implements ObservableOnSubscribe<Bitmap> {
    private final StoragePermissionConsumer consumer;

    public LayoutBitmapSource(StoragePermissionConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        Bitmap viewBitmap;
        try {
            viewBitmap = ImageUtils.getViewBitmap(consumer.fragment.llPic);
        } catch (Exception e) {
            e.printStackTrace();
            //失败时再生成一次
            viewBitmap = ImageUtils.getViewBitmap(consumer.fragment.llPic);
        }
        emitter.onNext(viewBitmap);
    }
}
