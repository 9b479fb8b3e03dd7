/*
 * Connects MsgTravelFragment to its layout: the constructor looks up the status bar, top bar, list
 * and empty view by id and stores them in the fragment's public fields, and unbind clears them
 * again.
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
import com.app.huataolife.view.TopBarView;

public class MsgTravelFragment_ViewBinding implements Unbinder {
  private MsgTravelFragment target;

  @UiThread
  public MsgTravelFragment_ViewBinding(MsgTravelFragment target, View source) {
    this.target = target;

    // The findRequired lookups throw an IllegalStateException naming the field when the id is
    // absent from source.
    target.statusBar = Utils.findRequiredView(source,
        R.id.status_bar, "field 'statusBar'");
    target.topBarView = Utils.findRequiredViewAsType(source,
        R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.mReUseListView = Utils.findRequiredViewAsType(source,
        R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source,
            R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgTravelFragment target = this.target;
    // A second unbind fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.topBarView = null;
    target.mReUseListView = null;
    target.rlEmpty = null;
  }
}
