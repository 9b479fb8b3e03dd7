/*
 * Binds the activity's four view fields to their views by id and clears them again on unbind; the
 * target is held only until unbind.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.huataolife.R;

public class UploadQRCodeActivity_ViewBinding implements Unbinder {
  private UploadQRCodeActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public UploadQRCodeActivity_ViewBinding(UploadQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadQRCodeActivity_ViewBinding(UploadQRCodeActivity target, View source) {
    // Each lookup is required: a missing view, or one of the wrong type, fails here with the field
    // name in the message.
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.wxcjym.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, com.wxcjym.R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  /**
   * Nulls the target and every bound field; a second call throws because the target is already
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    UploadQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.ivBack = null;
  }
}
