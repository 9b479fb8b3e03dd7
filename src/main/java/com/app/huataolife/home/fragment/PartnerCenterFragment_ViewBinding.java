/*
 * Connects PartnerCenterFragment to its layout: the constructor stores five views in the
 * fragment's public fields and routes clicks on the rule view to onViewClicked, and unbind clears
 * the fields and detaches that listener.
 */
package com.app.huataolife.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.AutoHeightViewPager2;
import com.google.android.material.tabs.TabLayout;

public class PartnerCenterFragment_ViewBinding implements Unbinder {
  private PartnerCenterFragment target;

  /**
   * Held so unbind can remove the click listener it set.
   */
  private View ruleView;

  @UiThread
  public PartnerCenterFragment_ViewBinding(final PartnerCenterFragment target, View source) {
    this.target = target;

    target.ivEquity = Utils.findRequiredViewAsType(source,
        R.id.iv_equity, "field 'ivEquity'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source,
        com.wxcjym.R.id.tv_title, "field 'txtTitle'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source,
        R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source,
        R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source,
        R.id.viewpager, "field 'viewPager'", AutoHeightViewPager2.class);
    // The rule view is looked up but not stored in the fragment; onViewClicked receives it as the
    // clicked view.
    View view = Utils.findRequiredView(source,
        R.id.tv_rule, "method 'onViewClicked'");
    ruleView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables, on top of the
    // fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerCenterFragment target = this.target;
    // Calling unbind twice throws here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEquity = null;
    target.txtTitle = null;
    target.llTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
