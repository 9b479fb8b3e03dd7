/*
 * The constructor looks up the fragment's views in the given root and writes them into its fields,
 * and it fails if any of them is missing. The publish button's click goes to onViewClicked. unbind
 * nulls those fields, detaches the listener, and may run only once.
 */
package com.app.huataolife.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Butter Knife binder for FindFragment: the tab bar, the pager, the status bar view and the
 * publish button (to onViewClicked).
 */
public class FindFragment_ViewBinding implements Unbinder {
    private FindFragment target;
    private View publishView;

    @UiThread
    public FindFragment_ViewBinding(final FindFragment target, View source) {
        this.target = target;
        target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mXTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mViewPager'", ViewPager.class);
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        publishView = Utils.findRequiredView(source, R.id.iv_publish, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a click that comes right after another one, so a double
        // tap calls onViewClicked once.
        publishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FindFragment target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXTabLayout = null;
        target.mViewPager = null;
        target.statusBar = null;
        // publishView is kept in a field only so that its listener can be removed here.
        publishView.setOnClickListener(null);
        publishView = null;
    }
}
