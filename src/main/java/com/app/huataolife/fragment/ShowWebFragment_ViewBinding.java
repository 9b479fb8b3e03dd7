/*
 * Binds ShowWebFragment's web view, progress bar, error layout and error image from a root view
 * into the fragment's fields, and sets those four fields back to null on unbind.
 */
package com.app.huataolife.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;

public class ShowWebFragment_ViewBinding implements Unbinder {
  private ShowWebFragment target;

  @UiThread
  public ShowWebFragment_ViewBinding(ShowWebFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is missing from the source view or the
    // view is not of the requested type.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWebFragment target = this.target;
    // target is cleared before the fields are nulled, so a second unbind() call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.pb = null;
    target.ll_error = null;
    target.ivError = null;
  }
}
