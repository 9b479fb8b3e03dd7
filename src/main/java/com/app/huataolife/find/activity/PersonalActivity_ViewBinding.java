/*
 * Connects PersonalActivity's annotated view fields to views found under a root view, routes
 * clicks on four views to its onViewClicked, and undoes both in unbind. The one-argument
 * constructor uses the window's decor view as that root. Each lookup is required, so the layout
 * must contain every id bound here or binding fails at construction. After unbind the activity's
 * view fields are null, and PersonalActivity null-checks several of them for network responses
 * that arrive later.
 */
package com.app.huataolife.find.activity;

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

import com.app.huataolife.view.FixRecyclerView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wxcjym.R;

/**
 * Binds PersonalActivity's views and sends clicks on the follow button, both counter blocks and
 * the back button to onViewClicked. The clicked views are kept so unbind can detach their
 * listeners.
 */
public class PersonalActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses its null value to detect a repeated
     * call.
     */
    private PersonalActivity target;
    /**
     * The four clickable views are kept only so unbind can remove their listeners. Three also have
     * activity fields, but the back button does not.
     */
    private View tvIsFollowView;
    private View llFansView;
    private View llFollowView;
    private View backView;

    @UiThread
    public PersonalActivity_ViewBinding(PersonalActivity personalActivity) {
        this(personalActivity, personalActivity.getWindow().getDecorView());
    }

    @UiThread
    public PersonalActivity_ViewBinding(final PersonalActivity personalActivity, View view) {
        this.target = personalActivity;
        // Ids come from two R classes: tv_title and iv_back from com.wxcjym.R, and all others from
        // com.app.huataolife.R. They must match the ids used in PersonalActivity's annotations.
        personalActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The description strings only name the field or method in the error ButterKnife raises
        // when an id is missing or its view has a different type, such as a userIcon that is not a
        // RoundedImageView.
        personalActivity.userIcon = Utils.findRequiredViewAsType(view, com.app.huataolife.R.id.userIcon, "field 'userIcon'", RoundedImageView.class);
        personalActivity.tvNickname = Utils.findRequiredViewAsType(view, com.app.huataolife.R.id.tv_name, "field 'tvNickname'", TextView.class);
        personalActivity.ivType = Utils.findRequiredViewAsType(view, com.app.huataolife.R.id.iv_type, "field 'ivType'", ImageView.class);
        personalActivity.tvFollow = Utils.findRequiredViewAsType(view, com.app.huataolife.R.id.tv_follow, "field 'tvFollow'", TextView.class);
        personalActivity.tvFans = Utils.findRequiredViewAsType(view, com.app.huataolife.R.id.tv_fans, "field 'tvFans'", TextView.class);
        // The view is looked up once and then cast, so the field and the click listener share the
        // same instance.
        View isFollow = Utils.findRequiredView(view, com.app.huataolife.R.id.tv_isFollow, "field 'tvIsFollow' and method 'onViewClicked'");
        personalActivity.tvIsFollow = Utils.castView(isFollow, com.app.huataolife.R.id.tv_isFollow, "field 'tvIsFollow'", TextView.class);
        this.tvIsFollowView = isFollow;
        // ButterKnife's debouncing listener ignores further clicks until a posted re-enable runs
        // on the main thread. This comes before the per-id fast-click check in onViewClicked, so a
        // tap must pass both.
        isFollow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personalActivity.onViewClicked(view2);
            }
        });
        // statusBar is bound as a plain View, so no type cast is checked and any view type in the
        // layout fits.
        personalActivity.statusBar = Utils.findRequiredView(view, com.app.huataolife.R.id.status_bar, "field 'statusBar'");
        personalActivity.rlEmpty = Utils.findRequiredViewAsType(view, com.app.huataolife.R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        personalActivity.rvComment = Utils.findRequiredViewAsType(view, com.app.huataolife.R.id.rv_comment, "field 'rvComment'", FixRecyclerView.class);
        personalActivity.swipeList = Utils.findRequiredViewAsType(view, com.app.huataolife.R.id.swipeList, "field 'swipeList'", SwipeRefreshLayout.class);
        View fans = Utils.findRequiredView(view, com.app.huataolife.R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
        personalActivity.llFans = Utils.castView(fans, com.app.huataolife.R.id.ll_fans, "field 'llFans'", LinearLayout.class);
        this.llFansView = fans;
        fans.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personalActivity.onViewClicked(view2);
            }
        });
        View follow = Utils.findRequiredView(view, com.app.huataolife.R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
        personalActivity.llFollow = Utils.castView(follow, com.app.huataolife.R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
        this.llFollowView = follow;
        follow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personalActivity.onViewClicked(view2);
            }
        });
        // The back button binds only a click handler. The activity keeps no field for it, so
        // backView is the only reference this binding has to detach later.
        View back = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        this.backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personalActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Fields are cleared in the order they were bound, then the listeners are detached.
        PersonalActivity personalActivity = this.target;
        if (personalActivity != null) {
            this.target = null;
            // From here on, the activity's callbacks and event handlers must treat every view
            // field bound above as possibly null.
            personalActivity.tvTitle = null;
            personalActivity.userIcon = null;
            personalActivity.tvNickname = null;
            personalActivity.ivType = null;
            personalActivity.tvFollow = null;
            personalActivity.tvFans = null;
            personalActivity.tvIsFollow = null;
            personalActivity.statusBar = null;
            personalActivity.rlEmpty = null;
            personalActivity.rvComment = null;
            personalActivity.swipeList = null;
            personalActivity.llFans = null;
            personalActivity.llFollow = null;
            // Listeners are cleared because each anonymous listener holds the activity.
            this.tvIsFollowView.setOnClickListener(null);
            this.tvIsFollowView = null;
            this.llFansView.setOnClickListener(null);
            this.llFansView = null;
            this.llFollowView.setOnClickListener(null);
            this.llFollowView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        // Calling unbind a second time throws.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
