/*
 * Binds the five views of TiXianDetailActivity from a root view, which is the decor view when only
 * the activity is given. Each lookup is required and fails on a missing id or wrong type. No
 * listeners are set here, since the activity attaches its own confirm listener. unbind clears
 * every field and throws if called a second time.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;

public class TiXianDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses null to detect a repeated call.
     */
    private TiXianDetailActivity target;

    @UiThread
    public TiXianDetailActivity_ViewBinding(TiXianDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TiXianDetailActivity_ViewBinding(TiXianDetailActivity target, View source) {
        this.target = target;

        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.tvFei = Utils.findRequiredViewAsType(source, R.id.tv_fei, "field 'tvFei'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field nulled before the views are cleared, so a
        // second call throws at once.
        TiXianDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPrice = null;
        target.tvOrder = null;
        target.tvFei = null;
        target.tvConfirm = null;
        target.statusBar = null;
    }
}
