package com.app.huataolife.chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import c.c.c_2;
import c.c.f_2;

import com.app.huataolife.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds RedPacketRecordActivity's views and its back-button handler. unbind() clears each one.
 */
public class RedPacketRecordActivity_ViewBinding implements Unbinder {
    private RedPacketRecordActivity target;

    private View viewIvBack;

    @UiThread
    public RedPacketRecordActivity_ViewBinding(RedPacketRecordActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketRecordActivity_ViewBinding(final RedPacketRecordActivity target, View source) {
        this.target = target;

        View view;
        target.statusBar = f_2.e(source, R.id.status_bar, "field 'statusBar'");
        target.tabLayout = f_2.f(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = f_2.f(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        view = f_2.e(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new c_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPacketRecordActivity target = this.target;
        // A second unbind() throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.tabLayout = null;
        target.viewPager = null;

        // The listener is detached so the back button stops holding the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
