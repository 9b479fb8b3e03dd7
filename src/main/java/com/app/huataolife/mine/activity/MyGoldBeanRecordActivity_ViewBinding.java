/*
 * Copies seven views from a root view into MyGoldBeanRecordActivity's public fields, then clears
 * them again on unbind. The constructor does every lookup in one pass, so all seven fields are set
 * together when it returns. unbind nulls them and may run only once.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.TopBarView;
import com.google.android.material.tabs.TabLayout;

public class MyGoldBeanRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity. Null means the binding was already unbound.
   */
  private MyGoldBeanRecordActivity target;

  @UiThread
  public MyGoldBeanRecordActivity_ViewBinding(MyGoldBeanRecordActivity target) {
    // The decor view is the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id must exist under source. Butter Knife's Utils throws IllegalStateException naming the
   * field when a view is missing or has the wrong type.
   */
  @UiThread
  public MyGoldBeanRecordActivity_ViewBinding(MyGoldBeanRecordActivity target, View source) {
    this.target = target;

    // statusBar is kept as a plain View, so no cast is needed.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tvGoGold = Utils.findRequiredViewAsType(source, R.id.tv_go_gold, "field 'tvGoGold'", TextView.class);
    target.tvDou = Utils.findRequiredViewAsType(source, R.id.tv_dou, "field 'tvDou'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGoldBeanRecordActivity target = this.target;
    // Each binding may be unbound only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat call fails at the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.statusBar = null;
    target.topBarView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvGoGold = null;
    target.tvDou = null;
    target.llBottom = null;
  }
}
