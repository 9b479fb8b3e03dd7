/*
 * Binds the activity's view fields to views found under a root view and routes submit clicks to
 * onViewClicked. unbind reverses this and can run only once.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.TopBarView;

public class SetFeedbackActivity_ViewBinding implements Unbinder {
  private SetFeedbackActivity target;

  private View submitView;

  @UiThread
  public SetFeedbackActivity_ViewBinding(SetFeedbackActivity target) {
    // The window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetFeedbackActivity_ViewBinding(final SetFeedbackActivity target, View view) {
    this.target = target;

    // The description string names the field in the error Butter Knife raises when the id is
    // absent.
    target.statusBar = Utils.findRequiredView(view, R.id.status_bar, "field 'statusBar'");
    target.topBarView = Utils.findRequiredViewAsType(view, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.etFeedback = Utils.findRequiredViewAsType(view, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.tvContentNum = Utils.findRequiredViewAsType(view, R.id.tv_content_num, "field 'tvContentNum'", TextView.class);
    // The submit view is also kept in submitView so that unbind can detach its click listener.
    View view1 = Utils.findRequiredView(view, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view1, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view1;
    // Butter Knife's debouncing listener drops extra clicks that arrive before the first one has
    // been handled.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetFeedbackActivity target = this.target;
    // A second call throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.topBarView = null;
    target.etFeedback = null;
    target.tvContentNum = null;
    target.tvSubmit = null;
    target.recyclerView = null;

    // Removing the listener drops the view's reference back to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
