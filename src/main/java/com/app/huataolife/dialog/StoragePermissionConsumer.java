/*
 * Receives the RxPermissions result for a share or save request. When granted and llPic is bound,
 * it renders the card on the schedulers from RxSchedulers.ioMain and hands the bitmap to
 * BitmapSaveObserver; when denied it shows the ht_open_storage toast.
 */
package com.app.huataolife.dialog;

import android.widget.Toast;

import com.app.huataolife.R;

import lib.app.core.net.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

class StoragePermissionConsumer implements Consumer<Boolean> {
    /**
     * Public so LayoutBitmapSource and BitmapSaveObserver can reach the fragment and the pending
     * request code.
     */
    public final GiftGoodsShareDialogFragment fragment;
    public final int requestCode;
    public StoragePermissionConsumer(GiftGoodsShareDialogFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }
    @Override
    public void accept(Boolean granted) throws Exception {
        if (granted) {
            if (fragment.llPic == null)
                return;
            Observable.create(new LayoutBitmapSource(this))
                    .compose(RxSchedulers.ioMain())
                    .subscribe(new BitmapSaveObserver(this));
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.ht_open_storage), Toast.LENGTH_SHORT).show();
        }
    }

}
