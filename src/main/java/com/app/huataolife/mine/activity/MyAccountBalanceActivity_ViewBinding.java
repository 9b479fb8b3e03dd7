/*
 * Binds MyAccountBalanceActivity's status bar, balance text, back icon, tab layout and pager to
 * its fields, and sends clicks on the withdraw and transfer buttons to onViewClicked. The two
 * button views are kept here so unbind can remove their listeners. unbind then clears every field
 * and reference, and it throws if run again.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.google.android.material.tabs.TabLayout;

public class MyAccountBalanceActivity_ViewBinding implements Unbinder {
  private MyAccountBalanceActivity target;

  private View viewTransfer;

  private View viewTiXian;

  @UiThread
  public MyAccountBalanceActivity_ViewBinding(MyAccountBalanceActivity target) {
    // Searching the decor view requires the activity's content view to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountBalanceActivity_ViewBinding(final MyAccountBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvDou = Utils.findRequiredViewAsType(source, R.id.tv_dou, "field 'tvDou'", TextView.class);
    // The back icon's id comes from com.wxcjym.R while the other ids use com.app.huataolife.R. The
    // lookup throws if the layout has no view with that id.
    target.ivBack = Utils.findRequiredViewAsType(source, com.wxcjym.R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ti_xian, "method 'onViewClicked'");
    viewTiXian = view;
    // The debouncing listener suppresses rapid repeat clicks before onViewClicked applies its own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transfer, "method 'onViewClicked'");
    viewTransfer = view;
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
    MyAccountBalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvDou = null;
    target.ivBack = null;
    target.tabLayout = null;
    target.viewPager = null;

    // The listeners are removed so these views no longer reach the activity through the click
    // callbacks, which capture it.
    viewTiXian.setOnClickListener(null);
    viewTiXian = null;
    viewTransfer.setOnClickListener(null);
    viewTransfer = null;
  }
}
