/*
 * Connects TourContactActivity's view fields and its click handler to views under a root view, and
 * undoes this on unbind. Each view is looked up by id, and the quoted description names the field
 * or method when a lookup fails. Confirm and back both call onViewClicked through a debouncing
 * listener. unbind works once: it nulls the activity's view fields and removes both listeners, and
 * a second call throws IllegalStateException.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.im.WaveSideBar;

public class TourContactActivity_ViewBinding implements Unbinder {
    private TourContactActivity target;

    /**
     * Kept only so that unbind can remove the click listeners.
     */
    private View viewBack;
    private View viewConfirm;

    @UiThread
    public TourContactActivity_ViewBinding(TourContactActivity target) {
        // The window's decor view is used as the root, so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TourContactActivity_ViewBinding(final TourContactActivity target, View source) {
        this.target = target;

        View view;
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.rvMyFriend = Utils.findRequiredViewAsType(source, R.id.rv_my_friend, "field 'rvMyFriend'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
        // One lookup serves both the tvConfirm field, which castView checks is a TextView, and the
        // confirm click listener.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", FrameLayout.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
        // The back button has no field; only its listener is set, and it is kept in viewBack.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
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
        TourContactActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.statusBar = null;
        target.rvMyFriend = null;
        target.sideBar = null;
        target.tvConfirm = null;
        target.rlList = null;
        target.rlEmpty = null;
        target.etSearch = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
