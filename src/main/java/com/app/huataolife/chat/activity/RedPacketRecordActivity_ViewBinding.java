/*
 * Butter Knife binding for RedPacketRecordActivity. It assigns statusBar, tabLayout and viewPager
 * from the root view and sends back-icon clicks to onViewClicked. unbind clears those fields and
 * the listener, and rejects a second call.
 */
package com.app.huataolife.chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.google.android.material.tabs.TabLayout;

public class RedPacketRecordActivity_ViewBinding implements Unbinder {
    private RedPacketRecordActivity target;

    private View viewIvBack;

    @UiThread
    public RedPacketRecordActivity_ViewBinding(RedPacketRecordActivity target) {
        // Binds against the decor view, covering the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketRecordActivity_ViewBinding(final RedPacketRecordActivity target, View source) {
        this.target = target;

        View view;
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // Only the listener is bound for iv_back; the view is kept for unbind.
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
        RedPacketRecordActivity target = this.target;
        // A null target means unbind already ran, so this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Detaching lets the view release the captured activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
