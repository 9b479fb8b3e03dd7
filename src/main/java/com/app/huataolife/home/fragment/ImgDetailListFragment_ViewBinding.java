/*
 * Binds the imgList view of an ImgDetailListFragment from source and clears it on unbind.
 */
package com.app.huataolife.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;

public class ImgDetailListFragment_ViewBinding implements Unbinder {
  private ImgDetailListFragment target;

  @UiThread
  public ImgDetailListFragment_ViewBinding(ImgDetailListFragment target, View source) {
    this.target = target;

    // Throws if imgList is missing from source or is not a LinearLayout.
    target.imgList = Utils.findRequiredViewAsType(source, R.id.imgList, "field 'imgList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgDetailListFragment target = this.target;
    // A second call to unbind throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgList = null;
  }
}
