/*
 * Generated view binding for MallEditAddressActivity. The constructor looks up each bound view
 * under the given root and fills the activity's fields; Utils throws if a required view is missing
 * or has the wrong type. Clicks on the area text, choose icon, save text and back icon are all
 * routed to onViewClicked. Those four views are kept in fields so that unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.app.huataolife.home.giftbag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;

public class MallEditAddressActivity_ViewBinding implements Unbinder {
    private MallEditAddressActivity target;

    /**
     * These views are held only so that unbind can remove the click listeners set on them.
     */
    private View iconView;
    private View areaView;
    private View saveView;
    private View backView;

    @UiThread
    public MallEditAddressActivity_ViewBinding(MallEditAddressActivity target) {
        // Binds against the whole window decor view, so ids are searched across all of the
        // activity's views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallEditAddressActivity_ViewBinding(final MallEditAddressActivity target, View source) {
        this.target = target;

        View view;
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.et_area, "field 'etArea' and method 'onViewClicked'");
        target.etArea = Utils.castView(view, R.id.et_area, "field 'etArea'", TextView.class);
        areaView = view;
        // ButterKnife's debouncing listener ignores further clicks until it is re-enabled on the
        // main thread; this guard is separate from the fast-click filter in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_choose, "field 'ivChoose' and method 'onViewClicked'");
        target.ivChoose = Utils.castView(view, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
        iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", ClearEditText.class);
        // Save and back have no field, only a click listener, so an error for a missing view names
        // just the method.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Uses the back icon id from the com.wxcjym resources, the same id that onViewClicked
        // switches on.
        view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MallEditAddressActivity target = this.target;
        // Unbinding twice throws, because target is cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.etName = null;
        target.etPhone = null;
        target.etArea = null;
        target.ivChoose = null;
        target.etAddress = null;

        // Each listener is removed before its reference is dropped, so these views no longer hold
        // callbacks into the activity.
        areaView.setOnClickListener(null);
        areaView = null;
        iconView.setOnClickListener(null);
        iconView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
