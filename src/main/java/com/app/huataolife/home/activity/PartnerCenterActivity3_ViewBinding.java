/*
 * Binds PartnerCenterActivity3's view fields by resource id and sends clicks on the back, submit
 * and right-title views to onViewClicked. unbind undoes all of it: it clears the fields and
 * removes the listeners. It can run only once per binding.
 */
package com.app.huataolife.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.AutoHeightViewPager2;
import com.google.android.material.tabs.TabLayout;

public class PartnerCenterActivity3_ViewBinding implements Unbinder {
    private PartnerCenterActivity3 target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View viewImgBtnBack;
    private View viewTvSubmit;
    private View viewTxtRight;

    @UiThread
    public PartnerCenterActivity3_ViewBinding(PartnerCenterActivity3 target) {
        // Uses the window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PartnerCenterActivity3_ViewBinding(final PartnerCenterActivity3 target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field in the error message.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvTitle'", TextView.class);
        View view
                = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'",
                TextView.class);
        viewTvSubmit = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
        // thread, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBtn_back, "field 'imgBtnBack' and method "
                + "'onViewClicked'");
        target.imgBtnBack = Utils.castView(view, R.id.imgBtn_back, "field 'imgBtnBack'",
                ImageView.class);
        viewImgBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.ivParallax = Utils.findRequiredViewAsType(source, R.id.iv_parallax, "field 'ivParallax'",
                ImageView.class);
        target.ivEquity = Utils.findRequiredViewAsType(source, R.id.iv_equity, "field 'ivEquity'",
                ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'",
                LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'",
                TabLayout.class);
        target.bottomPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'bottomPager'",
                AutoHeightViewPager2.class);
        target.goTop = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'goTop'", ImageView.class);
        target.nsvView = Utils.findRequiredViewAsType(source, R.id.nsv_view, "field 'nsvView'",
                NestedScrollView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'",
                TextView.class);
        // txt_right has no field; only its click listener is bound.
        view = Utils.findRequiredView(source, R.id.txt_right, "method 'onViewClicked'");
        viewTxtRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PartnerCenterActivity3 target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.tvTitle = null;
        target.tvSubmit = null;
        target.imgBtnBack = null;
        target.ivParallax = null;
        target.ivEquity = null;
        target.banner = null;
        target.ivTitle = null;
        target.llTitle = null;
        target.tabLayout = null;
        target.bottomPager = null;
        target.goTop = null;
        target.nsvView = null;
        target.tvSelect = null;

        // Removing the listeners drops the views' references back to the activity.
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewImgBtnBack.setOnClickListener(null);
        viewImgBtnBack = null;
        viewTxtRight.setOnClickListener(null);
        viewTxtRight = null;

    }
}
