/*
 * Binds the activity's fields to views found by ID under a root view and routes taps on the
 * submit, back, right-text and rule views to onViewClicked through debouncing listeners. unbind
 * reverses this by nulling the fields and removing the four click listeners, and it may run only
 * once per binding.
 */
package com.app.huataolife.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.AutoHeightViewPager2;
import com.youth.banner.Banner;

public class PartnerCenterActivity2_ViewBinding implements Unbinder {
    private PartnerCenterActivity2 target;
    private View submitView;
    private View imgBtnBackView;
    private View txtRightView;
    private View ruleView;

    @UiThread
    public PartnerCenterActivity2_ViewBinding(PartnerCenterActivity2 target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PartnerCenterActivity2_ViewBinding(final PartnerCenterActivity2 target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the ID is absent, and the quoted text names the field or
        // method in that error.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        // castView fails if the found view is not the expected type, so a mismatched layout shows
        // up at bind time.
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        // The debouncing listener drops a click that follows another too closely, on top of the
        // fast-click check in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBtn_back, "field 'imgBtnBack' and method 'onViewClicked'");
        target.imgBtnBack = Utils.castView(view, R.id.imgBtn_back, "field 'imgBtnBack'", ImageView.class);
        imgBtnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.ivParallax = Utils.findRequiredViewAsType(source, R.id.iv_parallax, "field 'ivParallax'", ImageView.class);
        target.ivEquity = Utils.findRequiredViewAsType(source, R.id.iv_equity, "field 'ivEquity'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.bottomPager = Utils.findRequiredViewAsType(source, R.id.bottomPager, "field 'bottomPager'", AutoHeightViewPager2.class);
        target.goTop = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'goTop'", ImageView.class);
        target.nsvView = Utils.findRequiredViewAsType(source, R.id.nsv_view, "field 'nsvView'", NestedScrollView.class);
        // txt_right and tv_rule are bound only for clicks and get no field on the activity.
        view = Utils.findRequiredView(source, R.id.txt_right, "method 'onViewClicked'");
        txtRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
        ruleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PartnerCenterActivity2 target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.statusBar = null;
        target.tvSubmit = null;
        target.imgBtnBack = null;
        target.ivParallax = null;
        target.ivEquity = null;
        target.banner = null;
        target.bottomPager = null;
        target.goTop = null;
        target.nsvView = null;
        // Removing the listeners stops these views from holding anonymous listeners that reference
        // the activity.
        submitView.setOnClickListener(null);
        submitView = null;
        imgBtnBackView.setOnClickListener(null);
        imgBtnBackView = null;
        txtRightView.setOnClickListener(null);
        txtRightView = null;
        ruleView.setOnClickListener(null);
        ruleView = null;
    }
}
