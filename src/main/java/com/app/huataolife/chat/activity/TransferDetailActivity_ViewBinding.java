/*
 * Wires a TransferDetailActivity to its layout: the constructor finds each required view under the
 * source root and stores it in the activity's fields. It also attaches a debounced click listener
 * that forwards to onViewClicked for the record text, the name text, the type row and the back
 * button. The four clicked views are kept here so unbind can detach their listeners later. unbind
 * works only once: it clears the target first, nulls each field it set, then removes each
 * listener.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TransferDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private TransferDetailActivity target;

  /**
   * Held only so unbind can remove this view's click listener, like the three fields below.
   */
  private View viewTvRecord;

  private View viewTvName;

  private View viewRlType;

  private View viewIvBack;

  @UiThread
  public TransferDetailActivity_ViewBinding(TransferDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferDetailActivity_ViewBinding(final TransferDetailActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // Fetched as a plain View first because the same instance is both cast into a field and given
    // a listener; the quoted text is used in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    viewTvRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", RoundedImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onViewClicked'");
    target.rlType = Utils.castView(view, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    viewRlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button is looked up by the com.wxcjym resource id rather than the app's own R, and
    // it only gets a listener, not an activity field.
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
    TransferDetailActivity target = this.target;
    // A second call fails here instead of reaching the field clearing below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvRecord = null;
    target.userIcon = null;
    target.tvMoney = null;
    target.tvDate = null;
    target.tvRemark = null;
    target.tvOrder = null;
    target.tvName = null;
    target.line = null;
    target.rlType = null;

    viewTvRecord.setOnClickListener(null);
    viewTvRecord = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewRlType.setOnClickListener(null);
    viewRlType = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
