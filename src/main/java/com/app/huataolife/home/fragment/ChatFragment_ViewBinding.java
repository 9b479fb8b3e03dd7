/*
 * Binds ChatFragment's four views by ID into its public fields, using findRequired lookups that
 * fail when a required view is missing from the inflated layout. unbind nulls those fields and
 * drops the target reference.
 */
package com.app.huataolife.home.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.google.android.material.tabs.TabLayout;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mXTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mViewPager'", ViewPager.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binder no longer references the fragment.
    this.target = null;

    target.ivAdd = null;
    target.mXTabLayout = null;
    target.mViewPager = null;
    target.statusBar = null;
  }
}
