/*
 * Wires NewFriendListActivity's four @BindView fields by finding each view by id under a source
 * view, by default the window's decor view. Each lookup is required, so a layout missing one of
 * these ids fails at bind time. unbind nulls the same fields and clears target, so a second call
 * throws.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;

public class NewFriendListActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already cleared.
     */
    private NewFriendListActivity target;

    @UiThread
    public NewFriendListActivity_ViewBinding(NewFriendListActivity target) {
        // Uses the whole window as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewFriendListActivity_ViewBinding(NewFriendListActivity target, View source) {
        this.target = target;

        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFriendListActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call hits the exception above.
        this.target = null;

        target.statusBar = null;
        target.topBarView = null;
        target.mReUseListView = null;
        target.rlEmpty = null;
    }
}
