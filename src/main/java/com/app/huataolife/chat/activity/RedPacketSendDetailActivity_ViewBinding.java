/*
 * Butter Knife binding for RedPacketSendDetailActivity. It fills the header views, the
 * FixRecyclerView list and statusBar from the root view. Clicks on iv_back and tv_right both go to
 * onViewClicked, where the view id tells them apart. unbind, allowed once, nulls the six fields
 * and detaches both listeners.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.FixRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

public class RedPacketSendDetailActivity_ViewBinding implements Unbinder {
    private RedPacketSendDetailActivity target;

    /**
     * Stored only so unbind can remove the back icon's listener.
     */
    private View viewIvBack;

    /**
     * tv_right has no field on the activity; this reference exists only for its listener.
     */
    private View viewTvRight;

    @UiThread
    public RedPacketSendDetailActivity_ViewBinding(RedPacketSendDetailActivity target) {
        // Uses the decor view as the lookup root for all ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketSendDetailActivity_ViewBinding(final RedPacketSendDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is missing or the view has another type,
        // naming the field in the message.
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", FixRecyclerView.class);
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The same local variable is reused after iv_back, which is why each view is saved to its
        // own field first.
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        viewTvRight = view;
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
        RedPacketSendDetailActivity target = this.target;
        // Throws when bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userIcon = null;
        target.tvName = null;
        target.tvContent = null;
        target.tvDesc = null;
        target.mListView = null;
        target.statusBar = null;

        // Both click views drop their listeners so they no longer reference the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
    }
}
