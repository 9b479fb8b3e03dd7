/*
 * Assigns TravelListActivity's four annotated view fields from its layout by id and clears them on
 * unbind. It only binds fields and installs no listeners. Each lookup is required, so a missing id
 * or a view of the wrong type fails at bind time rather than later.
 */
package com.app.huataolife.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.TopBarView;
import com.google.android.material.tabs.TabLayout;

public class TravelListActivity_ViewBinding implements Unbinder {
  private TravelListActivity target;

  @UiThread
  public TravelListActivity_ViewBinding(TravelListActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelListActivity_ViewBinding(TravelListActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // The typed lookup casts to the given class and fails right away on a mismatch, instead of at
    // first use.
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelListActivity target = this.target;
    // Because target is nulled first, unbinding twice throws instead of silently clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.topBarView = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
