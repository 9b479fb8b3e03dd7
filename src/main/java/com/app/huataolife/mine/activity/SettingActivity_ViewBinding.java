/*
 * Binds SettingActivity's views for Butterknife. The constructor looks up thirteen views into the
 * activity's fields and wires twelve clickable views to onViewClicked through debouncing
 * listeners, keeping each clickable view so unbind can detach its listener. Every lookup is
 * required, so a layout lacking any of these ids fails in the constructor rather than leaving a
 * null field. unbind nulls the activity's fields and the listener references and clears target, so
 * a second call throws IllegalStateException.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.TopBarView;

/**
 * Binds the settings screen: its rows and labels, and every row tap to onViewClicked. unbind may
 * run only once.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private SettingActivity target;

  /**
   * Each view_* field keeps a clicked view only so unbind can remove its listener later.
   */
  private View view_tv_logout;

  private View view_rl_login;

  private View view_rl_pay;

  private View view_rl_about_us;

  private View view_rl_wetchat;

  private View view_rl_info;

  private View view_rl_phone;

  private View view_rl_real;

  private View view_iv_switch;

  private View view_rl_service;

  private View view_ll_update;

  private View view_rl_log_off;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the activity's whole decor view, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired* call throws when the id is missing, and the AsType form also throws when
    // the view has another class; the quoted text names the field in that error.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvReal = Utils.findRequiredViewAsType(source, R.id.tv_real, "field 'tvReal'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvWetchat = Utils.findRequiredViewAsType(source, R.id.tv_wetchat, "field 'tvWetchat'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.lineService = Utils.findRequiredView(source, R.id.line_service, "field 'lineService'");
    target.rlService = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rlService'", RelativeLayout.class);
    target.tvUpdate2 = Utils.findRequiredViewAsType(source, R.id.tv_update2, "field 'tvUpdate2'", TextView.class);
    target.llUpdate = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    target.tvUpdateVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_version, "field 'tvUpdateVersion'", TextView.class);
    // Click bindings: all twelve views send taps to the same onViewClicked, which must tell them
    // apart by view id; view is reused as a scratch variable for each one.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    view_tv_logout = view;
    // DebouncingOnClickListener drops a tap that arrives too soon after another, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login, "method 'onViewClicked'");
    view_rl_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay, "method 'onViewClicked'");
    view_rl_pay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    view_rl_about_us = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wetchat, "method 'onViewClicked'");
    view_rl_wetchat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onViewClicked'");
    view_rl_info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    view_rl_phone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_real, "method 'onViewClicked'");
    view_rl_real = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_switch, rl_service and ll_update are both fields above and click sources here; each field
    // and its view_* reference point to the same view.
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'onViewClicked'");
    view_iv_switch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "method 'onViewClicked'");
    view_rl_service = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "method 'onViewClicked'");
    view_ll_update = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_log_off, "method 'onViewClicked'");
    view_rl_log_off = view;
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
    // Reads target into a local before clearing the field, so the rest of unbind can still reach
    // the activity.
    SettingActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields sees null.
    target.statusBar = null;
    target.topBarView = null;
    target.tvPhone = null;
    target.tvReal = null;
    target.tvLogin = null;
    target.tvWetchat = null;
    target.ivSwitch = null;
    target.tvCurrentVersion = null;
    target.lineService = null;
    target.rlService = null;
    target.tvUpdate2 = null;
    target.llUpdate = null;
    target.tvUpdateVersion = null;

    // Listeners are removed before the references go, so a view that outlives the binding no
    // longer calls into the activity.
    view_tv_logout.setOnClickListener(null);
    view_tv_logout = null;
    view_rl_login.setOnClickListener(null);
    view_rl_login = null;
    view_rl_pay.setOnClickListener(null);
    view_rl_pay = null;
    view_rl_about_us.setOnClickListener(null);
    view_rl_about_us = null;
    view_rl_wetchat.setOnClickListener(null);
    view_rl_wetchat = null;
    view_rl_info.setOnClickListener(null);
    view_rl_info = null;
    view_rl_phone.setOnClickListener(null);
    view_rl_phone = null;
    view_rl_real.setOnClickListener(null);
    view_rl_real = null;
    view_iv_switch.setOnClickListener(null);
    view_iv_switch = null;
    view_rl_service.setOnClickListener(null);
    view_rl_service = null;
    view_ll_update.setOnClickListener(null);
    view_ll_update = null;
    view_rl_log_off.setOnClickListener(null);
    view_rl_log_off = null;
  }
}
