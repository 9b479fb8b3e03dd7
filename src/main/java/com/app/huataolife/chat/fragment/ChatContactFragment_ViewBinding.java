/*
 * Connects ChatContactFragment's four view fields to views in its inflated layout and later
 * disconnects them. The constructor looks up each view by id and checks that it is present and of
 * the expected type. unbind clears the fields so the fragment no longer refers to views that have
 * been destroyed.
 */
package com.app.huataolife.chat.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.im.WaveSideBar;

public class ChatContactFragment_ViewBinding implements Unbinder {
    private ChatContactFragment target;

    @UiThread
    public ChatContactFragment_ViewBinding(ChatContactFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type; the quoted text names the field in that error.
        target.rvMyFriend = Utils.findRequiredViewAsType(source, R.id.rv_my_friend, "field 'rvMyFriend'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'",
                RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatContactFragment target = this.target;
        // A second unbind call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMyFriend = null;
        target.sideBar = null;
        target.etSearch = null;
        target.rlEmpty = null;
    }
}
