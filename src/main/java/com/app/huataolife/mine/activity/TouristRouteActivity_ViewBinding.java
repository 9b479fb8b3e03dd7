/*
 * Connects TouristRouteActivity to its layout: it looks up eleven view fields and attaches click
 * handlers to the back and travel-list views. Both clicks go through debouncing listeners to the
 * activity's onViewClicked, which uses the view id to choose the action. The two clickable views
 * are also kept in fields, so that unbind can detach their listeners after nulling the view
 * fields. unbind succeeds only once; calling it again throws.
 */
package com.app.huataolife.mine.activity;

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

public class TouristRouteActivity_ViewBinding implements Unbinder {
  private TouristRouteActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back button.
   */
  private View backView;

  /**
   * Kept only so unbind can remove the click listener from the travel-list button.
   */
  private View travelListView;

  @UiThread
  public TouristRouteActivity_ViewBinding(TouristRouteActivity target) {
    // Searches the activity's whole window decor view for the ids below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouristRouteActivity_ViewBinding(final TouristRouteActivity target, View source) {
    this.target = target;

    // Every lookup throws, with a message naming the field, if the id is missing from the layout
    // or the view has the wrong type.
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
    // The error message names the handler method rather than a field, because this view is only
    // used for its click.
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops a second click that arrives right after the first, before
    // onViewClicked applies its own fast-click filter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.travel_list, "method 'onViewClicked'");
    travelListView = view;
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
    TouristRouteActivity target = this.target;
    // target is nulled just below, so this check makes a second unbind fail instead of nulling
    // fields twice.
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

    // Removing the listeners drops the anonymous listeners' references to the activity held by
    // these views; the view fields are then cleared too.
    backView.setOnClickListener(null);
    backView = null;
    travelListView.setOnClickListener(null);
    travelListView = null;
  }
}
