/*
 * Binds TransferUserFragment's list view and empty-state view from its layout by id, failing if
 * either view is absent. unbind clears both fields and the held fragment reference.
 */
package com.app.huataolife.chat.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ReUseListView;

public class TransferUserFragment_ViewBinding implements Unbinder {
  private TransferUserFragment target;

  @UiThread
  public TransferUserFragment_ViewBinding(TransferUserFragment target, View source) {
    this.target = target;

    target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferUserFragment target = this.target;
    // A null target means unbind already ran for this instance, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReUseListView = null;
    target.rlEmpty = null;
  }
}
