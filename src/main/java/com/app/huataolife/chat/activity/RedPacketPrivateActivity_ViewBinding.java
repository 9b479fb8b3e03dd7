/*
 * Butter Knife binding for RedPacketPrivateActivity. It fills statusBar, tvTitle, tvRight,
 * mXTabLayout and mViewPager from the given root view. It routes clicks on tv_right and iv_back to
 * onViewClicked. unbind, which may run only once, clears those fields and removes both listeners.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RedPacketPrivateActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a repeated call.
     */
    private RedPacketPrivateActivity target;

    private View viewIvBack;

    private View viewTvRight;

    @UiThread
    public RedPacketPrivateActivity_ViewBinding(RedPacketPrivateActivity target) {
        // The decor view is the root, so lookups span the whole window, including the layout set
        // by the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketPrivateActivity_ViewBinding(final RedPacketPrivateActivity target, View source) {
        this.target = target;

        View view;
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // One lookup serves both the tvRight field and its click listener; castView checks that
        // the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mXTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mViewPager'", ViewPager.class);
        // Looked up only for its listener, so it is stored in viewIvBack rather than on the
        // activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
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
        RedPacketPrivateActivity target = this.target;
        // Throws on a second unbind, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.mXTabLayout = null;
        target.mViewPager = null;

        // Removing the listeners stops the views from holding the activity through the captured
        // target.
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
