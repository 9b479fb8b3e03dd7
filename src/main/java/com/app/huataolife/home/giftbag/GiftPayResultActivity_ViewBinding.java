/*
 * Generated view binding for GiftPayResultActivity that fills only statusBar. It looks in the
 * activity's decor view unless another root is given, and unbind clears the field again.
 */
package com.app.huataolife.home.giftbag;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;

public class GiftPayResultActivity_ViewBinding implements Unbinder {
    private GiftPayResultActivity target;

    @UiThread
    public GiftPayResultActivity_ViewBinding(GiftPayResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftPayResultActivity_ViewBinding(GiftPayResultActivity target, View source) {
        this.target = target;

        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftPayResultActivity target = this.target;
        // A second unbind throws, because target is set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
    }
}
