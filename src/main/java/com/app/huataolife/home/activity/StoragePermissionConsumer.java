/*
 * Runs when the storage permission request answers. On a grant it picks the banner image on
 * screen, loads it alongside a QR bitmap from ImageComposer, zips both through ShareImageComposer,
 * and hands the resulting path to ShareImageObserver on the main thread. Both helpers read
 * activity and shareType from this object.
 */
package com.app.huataolife.home.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.app.huataolife.R;

import lib.app.core.util.ImageLoader;
import app.lib.core.util.poster.ImageComposer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Permission consumer.
 */
public class StoragePermissionConsumer implements Consumer<Boolean> {
    public final NewTaskActivity activity;
    public final int shareType;

    public StoragePermissionConsumer(NewTaskActivity activity, int shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }


    @Override
    public void accept(Boolean aBoolean) throws Exception {
        // With one image the banner's current item is used as is; with more, one is subtracted
        // first. Either way the index stays 0 when the adapter is null or has no item there.
        // Example: three images with current item 2 share imagePaths entry 1.
        if (aBoolean) {
            int currentItem = 0;
            int itemCount = activity.getImagePaths(activity).size();
            if (itemCount == 1) {
                if (activity.getBannerAdapter(activity) != null && activity.getBannerAdapter(activity).getItem(activity.banner.getCurrentItem()) != null) {
                    currentItem = activity.banner.getCurrentItem();
                }
            } else {
                if (activity.getBannerAdapter(activity) != null && activity.getBannerAdapter(activity).getItem(activity.banner.getCurrentItem() - 1) != null) {
                    currentItem = activity.banner.getCurrentItem() - 1;
                }
            }
            Observable<Bitmap> leftObservable = ImageLoader
                    .loadCompressed(activity, (String) activity.getImagePaths(activity).get(currentItem));
            Observable<Bitmap> rightObservable = ImageComposer.getInstance().createQrObservable(activity);


            // zip waits for one bitmap from each source before composing.
            Observable<String> mergedObservable = Observable.zip(leftObservable, rightObservable, new ShareImageComposer(this));



            mergedObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ShareImageObserver(this));


        } else {
                // A denied permission only shows a toast; no share or save runs.
                Toast.makeText(activity, activity.getString(R.string.ht_open_storage), Toast.LENGTH_SHORT).show();
            }
        }
    }
