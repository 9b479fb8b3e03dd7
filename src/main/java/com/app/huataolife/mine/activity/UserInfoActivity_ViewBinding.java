/*
 * Binds UserInfoActivity's views for Butterknife: six required views go into the activity's
 * fields, and four views send taps through debouncing listeners to onViewClicked. unbind clears
 * the fields and listeners and then refuses a second call by throwing IllegalStateException.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.TopBarView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the profile screen: its labels and avatar, and the name, grade, head and avatar taps to
 * onViewClicked. unbind may run only once.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on it.
   */
  private UserInfoActivity target;

  private View view_rl_name;

  private View view_rl_grade;

  private View view_rl_head;

  private View view_userIcon;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the activity's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or, for the typed ones, if the view has another
    // class.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", RoundedImageView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onViewClicked'");
    view_rl_name = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_grade, "method 'onViewClicked'");
    view_rl_grade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    view_rl_head = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // userIcon is looked up again here for its click; it is the same view as the userIcon field,
    // so avatar taps and head-row taps both reach onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.userIcon, "method 'onViewClicked'");
    view_userIcon = view;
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
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.topBarView = null;
    target.tvName = null;
    target.tvInvite = null;
    target.userIcon = null;
    target.tvGrade = null;

    // Listeners go before the references so these views no longer call into the cleared activity.
    view_rl_name.setOnClickListener(null);
    view_rl_name = null;
    view_rl_grade.setOnClickListener(null);
    view_rl_grade = null;
    view_rl_head.setOnClickListener(null);
    view_rl_head = null;
    view_userIcon.setOnClickListener(null);
    view_userIcon = null;
  }
}
