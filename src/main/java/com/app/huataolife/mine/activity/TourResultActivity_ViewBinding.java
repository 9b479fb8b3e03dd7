/*
 * Wires TourResultActivity's back button to its onViewClicked method and undoes that wiring in
 * unbind. Only iv_back, taken from com.wxcjym.R, is looked up, and no fields are set on the
 * activity.
 */
package com.app.huataolife.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wxcjym.R;

public class TourResultActivity_ViewBinding implements Unbinder {
    private TourResultActivity target;

    private View viewIvBack;

    @UiThread
    public TourResultActivity_ViewBinding(TourResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TourResultActivity_ViewBinding(final TourResultActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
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
        TourResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Detaches the back button's listener so the view stops holding the activity. target was
        // already nulled above, so a second unbind throws.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
