/*
 * Connects MyEarningsActivity's six view fields to views in its layout by id, and clears them
 * again in unbind. The one-argument constructor searches the window's decor view, so it must be
 * called after the content view is set. Each instance can be unbound once.
 */
package com.app.huataolife.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.TopBarView;
import com.google.android.material.tabs.TabLayout;

public class MyEarningsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value is how a second unbind is detected.
     */
    private MyEarningsActivity target;

    @UiThread
    public MyEarningsActivity_ViewBinding(MyEarningsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyEarningsActivity_ViewBinding(MyEarningsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in its message.
        target.tvDou = Utils.findRequiredViewAsType(source, R.id.tv_dou, "field 'tvDou'", TextView.class);
        target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", LinearLayout.class);
        // statusBar is used only as a View, so no type check is made.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyEarningsActivity target = this.target;
        // Clearing target before the fields makes any repeat call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be freed even if the activity object outlives
        // its window.
        target.tvDou = null;
        target.tvGo = null;
        target.statusBar = null;
        target.topBarView = null;
        target.tabLayout = null;
        target.viewPager = null;

    }
}
