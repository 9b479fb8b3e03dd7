/*
 * Binds the views of a dialog fragment's layout into its target's fields and routes clicks on the
 * cancel, send and confirm views to target.onViewClicked through debouncing listeners.
 * Utils.findRequiredView fails with the given description when an id is missing from source.
 * unbind reverses the work once; a second call throws, since target is then null.
 */
package com.app.huataolife.dialog;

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

public class VerificationCodeDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null is what marks the bindings as
     * cleared.
     */
    private VerificationCodeDialogFragment target;
    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View cancelView;
    private View sendView;
    private View confirmView;

    @UiThread
    public VerificationCodeDialogFragment_ViewBinding(VerificationCodeDialogFragment target, View source) {
        this.target = target;

        cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        // The view bound as tvCancel is cast to ImageView, not TextView.
        target.tvCancel = Utils.castView(cancelView, R.id.tv_cancel, "field 'tvCancel'", ImageView.class);
        // The debouncing listener drops clicks that arrive in quick succession, then calls
        // doClick; all three views share one handler that tells them apart by the view passed in.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvPhone and etCode get fields only and no listener, so their views need not be kept for
        // unbind.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
        sendView = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(sendView, R.id.tv_send, "field 'tvSend'", TextView.class);
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        confirmView = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(confirmView, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VerificationCodeDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before anything else, so a repeated unbind fails at the check above.
        this.target = null;
        target.tvCancel = null;
        target.tvPhone = null;
        target.etCode = null;
        target.tvSend = null;
        target.tvConfirm = null;
        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference target.
        cancelView.setOnClickListener(null);
        cancelView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
