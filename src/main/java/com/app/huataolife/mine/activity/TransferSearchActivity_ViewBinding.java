/*
 * Connects TransferSearchActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each required view by id, assigns the two fields, and puts click
 * listeners on the three buttons. All three listeners forward to onViewClicked. unbind undoes this
 * once: it drops the target, nulls the fields and detaches the listeners, and a second call
 * throws.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;

public class TransferSearchActivity_ViewBinding implements Unbinder {
  private TransferSearchActivity target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener later.
   */
  private View recordView;

  private View transferView;

  private View backView;

  @UiThread
  public TransferSearchActivity_ViewBinding(TransferSearchActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferSearchActivity_ViewBinding(final TransferSearchActivity target, View source) {
    this.target = target;

    View view;
    // The string names the member in the error that ButterKnife raises when a required id is
    // missing.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClicked'");
    recordView = view;
    // The listener is wrapped in ButterKnife's DebouncingOnClickListener, so clicks are filtered
    // here before the activity's own FastClickFilter check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transfer, "method 'onViewClicked'");
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id comes from com.wxcjym.R, a resource class other than the one used for the other ids.
    view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    TransferSearchActivity target = this.target;
    // The target is cleared before anything else, so a second call throws here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.etContent = null;

    recordView.setOnClickListener(null);
    recordView = null;
    transferView.setOnClickListener(null);
    transferView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
