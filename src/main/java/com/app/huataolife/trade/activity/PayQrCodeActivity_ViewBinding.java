/*
 * Connects PayQrCodeActivity's annotated fields to views in its layout and routes clicks to its
 * onViewClicked method. The constructor looks up each required view, casts it where a typed field
 * needs it, and attaches a debouncing click listener to the back button, the QR image and the save
 * button. All three forward to the same onViewClicked, which tells them apart by view id. unbind
 * reverses this: it clears the activity's fields and detaches the three listeners, and it may be
 * called only once.
 */
package com.app.huataolife.trade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;

public class PayQrCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; the null value is also how a second unbind call
     * is detected.
     */
    private PayQrCodeActivity target;

    /**
     * The three clickable views are kept here only so that unbind can remove their listeners.
     */
    private View viewIvBack;
    private View viewIvIcon;
    private View viewTvSave;

    @UiThread
    public PayQrCodeActivity_ViewBinding(PayQrCodeActivity target) {
        // Binds against the window's decor view, so the layout must already be set on the activity
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayQrCodeActivity_ViewBinding(final PayQrCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted field description when the id is not in the
        // layout, so a missing view fails at bind time instead of later.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, com.wxcjym.R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // ButterKnife's debouncing listener wraps the forward to onViewClicked; this sits on top
        // of the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
        target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        viewIvIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, com.wxcjym.R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Takes the target into a local and clears the field first; a second call finds null and
        // throws IllegalStateException. View fields are cleared before the listeners are removed.
        PayQrCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.ivBack = null;
        target.ivIcon = null;
        target.tvSave = null;
        target.tvTitle = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvIcon.setOnClickListener(null);
        viewIvIcon = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
    }
}
