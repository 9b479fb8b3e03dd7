package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.c.c_2;
import c.c.f_2;

import com.app.huataolife.R;
import com.app.huataolife.view.TopBarView;

public class SetFeedbackActivity_ViewBinding implements Unbinder {
  private SetFeedbackActivity target;

  private View submitView;

  @UiThread
  public SetFeedbackActivity_ViewBinding(SetFeedbackActivity target) {
    // Without an explicit view, fields are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetFeedbackActivity_ViewBinding(final SetFeedbackActivity target, View view) {
    this.target = target;

    target.statusBar = f_2.e(view, R.id.status_bar, "field 'statusBar'");
    target.topBarView = f_2.f(view, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.etFeedback = f_2.f(view, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.tvContentNum = f_2.f(view, R.id.tv_content_num, "field 'tvContentNum'", TextView.class);
    View view1 = f_2.e(view, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = f_2.c(view1, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view1;
    // Submit taps go straight to onViewClicked on the target.
    view1.setOnClickListener(new c_2() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = f_2.f(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetFeedbackActivity target = this.target;
    // A second unbind call fails fast rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so this binding no longer references the activity.
    this.target = null;

    target.statusBar = null;
    target.topBarView = null;
    target.etFeedback = null;
    target.tvContentNum = null;
    target.tvSubmit = null;
    target.recyclerView = null;

    // Removing the click listener drops the reference to target held by the anonymous listener.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
