/*
 * Copies two views, found by id in the given root view, into EarningsFragment's public fields,
 * then sets them back to null on unbind. The held target reference is the only state, and null
 * marks the binding as used.
 */
package com.app.huataolife.home.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ReUseListView;

/**
 * Binds the list view and the empty layout. unbind clears both fields and throws if it is called a
 * second time.
 */
public class EarningsFragment_ViewBinding implements Unbinder {
  private EarningsFragment target;

  @UiThread
  public EarningsFragment_ViewBinding(EarningsFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws instead of leaving the field null.
    target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails the check above.
    this.target = null;

    target.mReUseListView = null;
    target.rlEmpty = null;
  }
}
