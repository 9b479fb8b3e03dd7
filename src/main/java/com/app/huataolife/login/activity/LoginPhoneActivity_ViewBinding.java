/*
 * The one-argument constructor binds against the activity's decor view. The two-argument
 * constructor fills each field from a required view, failing on a missing id, and gives one shared
 * debouncing listener to every clickable id. unbind clears the fields and listeners and works only
 * once; afterwards the activity's view fields are null.
 */
package com.app.huataolife.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;

/**
 * Binds LoginPhoneActivity's views and routes the clicks of its @OnClick list to onViewClicked.
 */
public class LoginPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private LoginPhoneActivity target;
  /**
   * The views that received the click listener, kept in the same order as clickIds so that unbind
   * can detach each one.
   */
  private View[] clickViews;

  @UiThread
  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;
    target.ivOtherLogin = Utils.findRequiredViewAsType(source, R.id.iv_other_login, "field 'ivOtherLogin'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    target.tvForgetKey = Utils.findRequiredViewAsType(source, R.id.tv_forget_key, "field 'tvForgetKey'", TextView.class);
    target.tvPhoneRegister = Utils.findRequiredViewAsType(source, R.id.tv_phone_register, "field 'tvPhoneRegister'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // There are eight clickable ids. tv_protocol and tv_privacy have no field, so they appear only
    // here. A new click target needs its id added to this array.
    int[] clickIds = {R.id.checkbox, R.id.tv_protocol, R.id.tv_privacy, R.id.tv_phone_register, R.id.tv_send, R.id.tv_forget_key, R.id.iv_eye, R.id.iv_other_login};
    clickViews = new View[clickIds.length];
    // One listener serves all eight views; onViewClicked receives the tapped view and tells them
    // apart from it.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    for (int k = 0; k < clickIds.length; k++) {
      // Each id is required; a missing one throws an error whose message names onViewClicked.
      clickViews[k] = Utils.findRequiredView(source, clickIds[k], "method 'onViewClicked'");
      clickViews[k].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneActivity target = this.target;
    // Guards against a second unbind, which would otherwise loop over the already nulled
    // clickViews.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivOtherLogin = null;
    target.etPhone = null;
    target.tvSend = null;
    target.etCode = null;
    target.rlCode = null;
    target.etPassword = null;
    target.ivEye = null;
    target.rlPassword = null;
    target.tvForgetKey = null;
    target.tvPhoneRegister = null;
    target.checkbox = null;
    target.tvDesc = null;
    // Removing the listeners drops the references they hold to the activity through the captured
    // target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
