/*
 * Connects PayVoucherActivity's annotated fields to views in its layout and routes taps on the
 * back button, the submit text and the voucher image to its onViewClicked method. The submit bar,
 * the empty placeholder, the title and the status-bar spacer are bound as plain fields with no
 * listener. Every lookup is required, so a layout lacking any of the seven ids fails when this
 * binding is created. unbind clears all seven fields and removes the three listeners, and it can
 * run only once.
 */
package com.app.huataolife.trade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;

public class PayVoucherActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private PayVoucherActivity target;

    /**
     * Only the clickable views are remembered, because unbind must detach their listeners after
     * the activity's fields are gone.
     */
    private View viewIvBack;
    private View viewTvSubmit;
    private View viewIvIcon;

    @UiThread
    public PayVoucherActivity_ViewBinding(PayVoucherActivity target) {
        // Uses the decor view as the search root, so the activity must have set its content view
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayVoucherActivity_ViewBinding(final PayVoucherActivity target, View source) {
        this.target = target;

        View view;
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        // The back button and the title are looked up with ids from the com.wxcjym R class; the
        // other views use the R class imported here, matching the annotations in the activity.
        view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, com.wxcjym.R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Each clickable view gets its own debouncing listener, but all of them call the single
        // onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, com.wxcjym.R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The submit bar is a plain field, not clickable; only tv_submit inside it triggers
        // submission, and initView toggles the bar as a whole.
        target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
        target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        viewIvIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType combines the lookup and the cast and throws naming the field when
        // either step fails.
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copies the target and clears the field first; calling unbind a second time throws
        // IllegalStateException.
        PayVoucherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvSubmit = null;
        target.llSubmit = null;
        target.ivIcon = null;
        target.llEmpty = null;

        // Removing the listeners keeps the views from holding callbacks to the cleared activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewIvIcon.setOnClickListener(null);
        viewIvIcon = null;
    }
}
