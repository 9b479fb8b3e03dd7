/*
 * Binds StartUpActivity's single ButterKnife field. The constructor finds the required
 * launch-background image in the source view, by default the window's decor view, and unbind
 * clears it. A second unbind throws IllegalStateException because target was nulled on the first
 * call.
 */
package com.app.huataolife.launcher.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;

public class StartUpActivity_ViewBinding implements Unbinder {
  private StartUpActivity target;

  @UiThread
  public StartUpActivity_ViewBinding(StartUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartUpActivity_ViewBinding(StartUpActivity target, View source) {
    this.target = target;

    target.ivLaunchBg = Utils.findRequiredViewAsType(source, R.id.iv_launch_bg, "field 'ivLaunchBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLaunchBg = null;
  }
}
