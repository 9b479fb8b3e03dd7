/*
 * Binds MyTradingHallActivity2's views and clicks. The constructor looks up each required view by
 * id in the source view and casts it into the activity's field. It gives the six clickable views a
 * DebouncingOnClickListener that forwards to onViewClicked, and keeps references to them so unbind
 * can detach their listeners. unbind nulls every field it set and the target, and a second call
 * throws IllegalStateException.
 */
package com.app.huataolife.trade.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.UPMarqueeView;
import com.app.huataolife.view.linechart.MyLineChart;

public class MyTradingHallActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what marks the bindings as cleared.
   */
  private MyTradingHallActivity2 target;

  /**
   * Kept only so unbind can remove the click listener. iv_back and tv_rule have no activity field,
   * so their references here are the only handle on them.
   */
  private View viewBuy;

  private View viewSale;

  private View viewExchange;

  private View viewBack;

  private View viewBuyList;

  private View viewRule;

  /**
   * Uses the window's decor view as the search root, so it needs the activity's content view to be
   * set already.
   */
  @UiThread
  public MyTradingHallActivity2_ViewBinding(MyTradingHallActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through Utils.findRequiredView, which throws with the quoted field or method
   * name when the id is missing from source. castView reports a wrong view type the same way.
   * DebouncingOnClickListener drops a click that arrives before the previous one's re-enable has
   * run, on top of the ClickUtils check inside onViewClicked.
   */
  @UiThread
  public MyTradingHallActivity2_ViewBinding(final MyTradingHallActivity2 target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPriceArea = Utils.findRequiredViewAsType(source, R.id.tv_price_area, "field 'tvPriceArea'", TextView.class);
    target.tvKaiPrice = Utils.findRequiredViewAsType(source, R.id.tv_kai_price, "field 'tvKaiPrice'", TextView.class);
    target.upview = Utils.findRequiredViewAsType(source, R.id.upview, "field 'upview'", UPMarqueeView.class);
    target.llMarquee = Utils.findRequiredViewAsType(source, R.id.ll_marquee, "field 'llMarquee'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_list, "field 'tvBuyList' and method 'onViewClicked'");
    target.tvBuyList = Utils.castView(view, R.id.tv_buy_list, "field 'tvBuyList'", TextView.class);
    viewBuyList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mateUpView = Utils.findRequiredViewAsType(source, R.id.mateUpView, "field 'mateUpView'", UPMarqueeView.class);
    target.llBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", MyLineChart.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale, "field 'tvSale' and method 'onViewClicked'");
    target.tvSale = Utils.castView(view, R.id.tv_sale, "field 'tvSale'", TextView.class);
    viewSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // The back button's id comes from com.wxcjym.R rather than this app's R, matching the case
    // label in onViewClicked.
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Listeners are cleared after the fields, so the detached views no longer hold the activity
   * through their click callbacks.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyTradingHallActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvPriceArea = null;
    target.tvKaiPrice = null;
    target.upview = null;
    target.llMarquee = null;
    target.tvBuyList = null;
    target.mateUpView = null;
    target.llBuy = null;
    target.llBottom = null;
    target.lineChart = null;
    target.tvExchange = null;
    target.tvBuy = null;
    target.tvSale = null;
    target.statusBar = null;

    viewBuyList.setOnClickListener(null);
    viewBuyList = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewSale.setOnClickListener(null);
    viewSale = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
  }
}
