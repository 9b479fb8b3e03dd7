/*
 * Puts the partner-center screen's views into the activity's fields and sends clicks on four views
 * to the activity's onViewClicked, then undoes all of this in unbind. The constructor looks up
 * each view by id under the source view and casts it where a field needs a specific widget type.
 * It also keeps its own reference to each clickable view, so unbind can remove those listeners
 * later. unbind may run only once: it clears the stored target first, and a second call throws.
 */
package com.app.huataolife.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.youth.banner.Banner;

public class PartnerCenterActivity_ViewBinding implements Unbinder {
  private PartnerCenterActivity target;

  /**
   * Held only so unbind can detach the click listener; the rule and right views have no matching
   * field on the activity.
   */
  private View viewRule;

  private View viewBack;

  private View viewSubmit;

  private View viewRight;

  @UiThread
  public PartnerCenterActivity_ViewBinding(PartnerCenterActivity target) {
    // Binding from the activity alone uses the window's decor view as the root, so every id is
    // searched across the whole window's hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerCenterActivity_ViewBinding(final PartnerCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method description when the id is not found
    // under the source view.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    // All four clickable views share one handler, onViewClicked, so the activity must tell them
    // apart by the clicked view's id; the debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.imgBtn_back, "field 'imgBtnBack' and method 'onViewClicked'");
    target.imgBtnBack = Utils.castView(view, R.id.imgBtn_back, "field 'imgBtnBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.ivParallax = Utils.findRequiredViewAsType(source, R.id.iv_parallax, "field 'ivParallax'", ImageView.class);
    target.ivEquity = Utils.findRequiredViewAsType(source, R.id.iv_equity, "field 'ivEquity'", ImageView.class);
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, com.wxcjym.R.id.tv_title, "field 'txtTitle'", ImageView.class);
    target.imgList = Utils.findRequiredViewAsType(source, R.id.imgList, "field 'imgList'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // This view gets only a click handler and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.txt_right, "method 'onViewClicked'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerCenterActivity target = this.target;
    // A second call arrives after target was cleared below, so it fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvSubmit = null;
    target.banner = null;
    target.imgBtnBack = null;
    target.ivParallax = null;
    target.ivEquity = null;
    target.rvGift = null;
    target.txtTitle = null;
    target.imgList = null;
    target.llTitle = null;

    // Removing the listeners drops the anonymous handlers, which hold the activity, from views
    // that may outlive this binding.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
  }
}
