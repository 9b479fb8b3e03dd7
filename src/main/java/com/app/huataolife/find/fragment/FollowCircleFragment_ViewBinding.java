/*
 * Binds the fragment's list view and empty-state layout from the inflated view, and clears both
 * fields on unbind. Each lookup fails when the id is missing or the view has another type; unbind
 * nulls target first, so a second unbind throws IllegalStateException.
 */
package com.app.huataolife.find.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ReUseListView;

public class FollowCircleFragment_ViewBinding implements Unbinder {
    private FollowCircleFragment target;

    @UiThread
    public FollowCircleFragment_ViewBinding(FollowCircleFragment target, View source) {
        this.target = target;

        target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowCircleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReUseListView = null;
        target.rlEmpty = null;
    }
}
