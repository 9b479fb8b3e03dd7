/*
 * Binds TouristRouteFragment's annotated fields to views in the inflated layout and routes clicks
 * on travel_list to onViewClicked; unbind undoes both. Every lookup is required, so a missing id
 * or a wrong view type fails at bind time instead of surfacing later as a null field.
 */
package com.app.huataolife.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.UPMarqueeView;

public class TouristRouteFragment_ViewBinding implements Unbinder {
  private TouristRouteFragment target;

  /**
   * Kept so that unbind can detach its click listener.
   */
  private View travelListView;

  @UiThread
  public TouristRouteFragment_ViewBinding(final TouristRouteFragment target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvCanUse = Utils.findRequiredViewAsType(source, R.id.tv_can_use, "field 'tvCanUse'", TextView.class);
    target.tvUnUse = Utils.findRequiredViewAsType(source, R.id.tv_un_use, "field 'tvUnUse'", TextView.class);
    target.tvCanUseDay = Utils.findRequiredViewAsType(source, R.id.tv_can_use_day, "field 'tvCanUseDay'", TextView.class);
    target.tvUnUseDay = Utils.findRequiredViewAsType(source, R.id.tv_un_use_day, "field 'tvUnUseDay'", TextView.class);
    target.llUnUse = Utils.findRequiredViewAsType(source, R.id.ll_un_use, "field 'llUnUse'", LinearLayout.class);
    target.llCanUse = Utils.findRequiredViewAsType(source, R.id.ll_can_use, "field 'llCanUse'", LinearLayout.class);
    target.upview = Utils.findRequiredViewAsType(source, R.id.upview, "field 'upview'", UPMarqueeView.class);
    target.llMarquee = Utils.findRequiredViewAsType(source, R.id.ll_marquee, "field 'llMarquee'", LinearLayout.class);
    target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.travel_list, "method 'onViewClicked'");
    travelListView = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks, in addition to the
    // fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls every bound field, so the fragment's null checks stop UI updates once its view is gone.
   * A second call throws IllegalStateException because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    TouristRouteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvCanUse = null;
    target.tvUnUse = null;
    target.tvCanUseDay = null;
    target.tvUnUseDay = null;
    target.llUnUse = null;
    target.llCanUse = null;
    target.upview = null;
    target.llMarquee = null;
    target.mReUseListView = null;
    target.rlEmpty = null;

    travelListView.setOnClickListener(null);
    travelListView = null;
  }
}
