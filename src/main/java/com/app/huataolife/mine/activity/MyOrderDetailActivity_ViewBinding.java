/*
 * Wires MyOrderDetailActivity to its layout in one pass. Twenty fields are filled from the source
 * view, and five lookups also attach a click listener that hands the clicked view to
 * onViewClicked, where its id picks the branch. Three of the clickable ids also fill a field;
 * iv_back and rl_to_detail do not. unbind undoes both halves, nulling the fields and detaching the
 * five listeners, and the binding can be unbound only once.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.FixRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Fills the activity's fields and routes five click targets to onViewClicked.
 */
public class MyOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind relies on that to refuse a repeat call.
   */
  private MyOrderDetailActivity target;

  /**
   * The clickable views are held here so unbind can detach their listeners.
   */
  private View confirmOrderView;
  /**
   * Paired with tv_copy_num. Like the other four kept views, it is set in the constructor and
   * cleared in unbind.
   */
  private View copyNumView;
  private View copyNum2View;
  private View backView;
  private View detailView;

  /**
   * Binding an activity searches its whole window for the ids.
   */
  @UiThread
  public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in field order. A missing id or a wrong view type throws IllegalStateException
   * from Butter Knife's Utils, with the field or method named in the message.
   */
  @UiThread
  public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so the same instance is cast, stored and given the
    // listener.
    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tvBuyPrice'", TextView.class);
    // Each clickable id is fetched once. That view fills the field and also gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm_order, "field 'tvConfirmOrder' and method 'onViewClicked'");
    // castView checks the type of the view already found instead of looking it up a second time.
    target.tvConfirmOrder = Utils.castView(view, R.id.tv_confirm_order, "field 'tvConfirmOrder'", TextView.class);
    confirmOrderView = view;
    // DebouncingOnClickListener is Butter Knife's filter against rapid repeat clicks.
    // onViewClicked then applies its own FastClickFilter check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the view itself, so onViewClicked can branch on its id.
        target.onViewClicked(v);
      }
    });
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_num, "field 'tvCopyNum' and method 'onViewClicked'");
    target.tvCopyNum = Utils.castView(view, R.id.tv_copy_num, "field 'tvCopyNum'", TextView.class);
    copyNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_payment_amount2 and the text fields after it get no listener, so taps on them do nothing.
    target.tvPaymentAmount2 = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount2, "field 'tvPaymentAmount2'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_num2, "field 'tvCopyNum2' and method 'onViewClicked'");
    target.tvCopyNum2 = Utils.castView(view, R.id.tv_copy_num2, "field 'tvCopyNum2'", TextView.class);
    copyNum2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.llLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.ll_logistics_info, "field 'llLogisticsInfo'", LinearLayout.class);
    // The field rvAddress is bound to id rv_bean. The lookup goes by the id, not the field name.
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_bean, "field 'rvAddress'", FixRecyclerView.class);
    // Back and rl_to_detail have no field, only a kept view and a listener. This iv_back must be
    // the com.wxcjym.R id that onViewClicked compares against.
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_to_detail routes to onViewClicked, which acts only once orderInfo has been set.
    view = Utils.findRequiredView(source, R.id.rl_to_detail, "method 'onViewClicked'");
    detailView = view;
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
    MyOrderDetailActivity target = this.target;
    // Each binding may be unbound only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind fails at the check even if a later step
    // throws.
    this.target = null;

    // These are the same twenty fields the constructor sets. A field added to one list must be
    // added to the other.
    target.userName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.ivIcon = null;
    target.title = null;
    target.tvState = null;
    target.tvType = null;
    target.tvBuyPrice = null;
    target.tvConfirmOrder = null;
    target.tvOrderNum = null;
    target.tvCopyNum = null;
    target.tvPaymentAmount2 = null;
    target.tvCreateTime = null;
    target.tvLogistics = null;
    target.tvCopyNum2 = null;
    target.statusBar = null;
    target.scrollView = null;
    target.rlEmpty = null;
    target.llLogisticsInfo = null;
    target.rvAddress = null;

    // Detaching listeners stops the views from calling back into the activity after unbind.
    confirmOrderView.setOnClickListener(null);
    // Each kept view is nulled after its listener is removed, so the binding holds no views
    // afterwards.
    confirmOrderView = null;
    copyNumView.setOnClickListener(null);
    copyNumView = null;
    copyNum2View.setOnClickListener(null);
    copyNum2View = null;
    backView.setOnClickListener(null);
    backView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
