/*
 * Receives the rendered card bitmap from StoragePermissionConsumer's pipeline, stores it on the
 * fragment for shareToWeixin, then has the fragment write it to a file under the pending request
 * code.
 */
package com.app.huataolife.dialog;

import android.graphics.Bitmap;

import lib.app.core.rx.ResultObserver;

class BitmapSaveObserver extends ResultObserver<Bitmap> {
    private final StoragePermissionConsumer consumer;

    public BitmapSaveObserver(StoragePermissionConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onNext(Bitmap bitmap) {
        consumer.fragment.setShareBitmap(bitmap);
        consumer.fragment.saveBitmapToFile(bitmap, consumer.requestCode);
    }

    @Override
    public void onError(Throwable e) {

    }
}
