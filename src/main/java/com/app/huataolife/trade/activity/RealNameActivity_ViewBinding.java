/*
 * Binds RealNameActivity's five view fields from a source view and nulls the same five on unbind.
 * The one-argument constructor uses the window's decor view as that source, so it must run after
 * the layout is set.
 */
package com.app.huataolife.trade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;

/**
 * Only looks up views and attaches no click listeners, because RealNameActivity sets those itself
 * in initView.
 */
public class RealNameActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the activity. Its null value also marks the bindings as
     * already cleared.
     */
    private RealNameActivity target;

    @UiThread
    public RealNameActivity_ViewBinding(RealNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameActivity_ViewBinding(RealNameActivity target, View source) {
        this.target = target;

        // statusBar is looked up as a plain View. The other four lookups also check the view
        // against their declared class, so a layout using a different widget type fails at bind
        // time.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.ivBack = Utils.findRequiredViewAsType(source, com.wxcjym.R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RealNameActivity target = this.target;
        // unbind may run once. A second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These five fields are the only state to clear, because no listeners were attached.
        target.statusBar = null;
        target.ivBack = null;
        target.tvSubmit = null;
        target.etName = null;
        target.etCode = null;
    }
}
