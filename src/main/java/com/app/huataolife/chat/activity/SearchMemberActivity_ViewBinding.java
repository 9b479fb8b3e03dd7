/*
 * Connects SearchMemberActivity to its layout. It finds the status bar, member list, list
 * container, empty view and search field under a root view and stores them in the activity's
 * public fields. It also routes clicks on iv_back, an id from com.wxcjym.R, to onViewClicked
 * through a debouncing listener. unbind clears those fields and the listener, and may run only
 * once.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;

public class SearchMemberActivity_ViewBinding implements Unbinder {
    private SearchMemberActivity target;

    private View backView;

    @UiThread
    public SearchMemberActivity_ViewBinding(SearchMemberActivity target) {
        // The decor view is the search root, so this needs the activity's content view already
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchMemberActivity_ViewBinding(final SearchMemberActivity target, View source) {
        this.target = target;

        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.rvMyFriend = Utils.findRequiredViewAsType(source, R.id.rv_my_friend, "field 'rvMyFriend'", RecyclerView.class);
        target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LinearLayout.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
        View view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
        // Kept only so unbind can detach its listener.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchMemberActivity target = this.target;
        // Throws on a second call, since the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.statusBar = null;
        target.rvMyFriend = null;
        target.rlList = null;
        target.rlEmpty = null;
        target.etSearch = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
