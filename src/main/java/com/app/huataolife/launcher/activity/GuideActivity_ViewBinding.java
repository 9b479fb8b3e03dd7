/*
 * Wires GuideActivity's ButterKnife fields and click handler. The constructor looks up each
 * required view in the source view, casts it into the activity's fields, and routes clicks on both
 * text views to onViewClicked through debouncing listeners. unbind reverses this, clearing the
 * fields and the listeners.
 */
package com.app.huataolife.launcher.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View tvGotoMainView;

  private View btnGotoMainView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // The one-argument form binds against the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_main, "field 'tvGotoMain' and method 'onViewClicked'");
    target.tvGotoMain = Utils.castView(view, R.id.tv_goto_main, "field 'tvGotoMain'", TextView.class);
    tvGotoMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto_main, "field 'btnGotoMain' and method 'onViewClicked'");
    target.btnGotoMain = Utils.castView(view, R.id.btn_goto_main, "field 'btnGotoMain'", TextView.class);
    btnGotoMainView = view;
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
    GuideActivity target = this.target;
    // A second unbind fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvGotoMain = null;
    target.btnGotoMain = null;

    // The kept view references let the listeners be removed so the views no longer point back at
    // the activity.
    tvGotoMainView.setOnClickListener(null);
    tvGotoMainView = null;
    btnGotoMainView.setOnClickListener(null);
    btnGotoMainView = null;
  }
}
