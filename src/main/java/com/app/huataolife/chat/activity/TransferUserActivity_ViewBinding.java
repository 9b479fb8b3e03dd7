/*
 * Binds TransferUserActivity's status bar spacer, TabLayout, ViewPager and title text view under
 * the given root. Taps on the back button, found by its com.wxcjym resource id, go through a
 * debounced listener to onViewClicked. unbind runs only once, clearing the target, the four fields
 * and the back listener.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.google.android.material.tabs.TabLayout;

public class TransferUserActivity_ViewBinding implements Unbinder {
  private TransferUserActivity target;

  /**
   * Held only for unbind, because the back button has no field in the activity.
   */
  private View viewIvBack;

  @UiThread
  public TransferUserActivity_ViewBinding(TransferUserActivity target) {
    // Uses the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferUserActivity_ViewBinding(final TransferUserActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.wxcjym.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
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
    TransferUserActivity target = this.target;
    // Stops a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvTitle = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
