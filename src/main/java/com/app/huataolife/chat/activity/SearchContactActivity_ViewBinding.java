/*
 * Connects SearchContactActivity to its layout. It finds each required view under a root view and
 * stores it in the activity's public fields, then routes clicks on the ll_content row and the
 * tv_cancel button to onViewClicked through debouncing listeners. unbind reverses this once,
 * clearing the fields and detaching both listeners.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;

public class SearchContactActivity_ViewBinding implements Unbinder {
    private SearchContactActivity target;

    private View llContentView;
    private View cancelView;

    @UiThread
    public SearchContactActivity_ViewBinding(SearchContactActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchContactActivity_ViewBinding(final SearchContactActivity target, View source) {
        this.target = target;

        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
        target.emptyMsg = Utils.findRequiredViewAsType(source, R.id.empty_msg, "field 'emptyMsg'", TextView.class);
        // A single lookup serves both the llContent field and its click listener; the description
        // names both uses so a missing view is reported for each.
        View view= Utils.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onViewClicked'");
        target.llContent = Utils.castView(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        // Kept so unbind can still remove the listener after the activity's field is cleared.
        llContentView = view;
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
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
        SearchContactActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.statusBar = null;
        target.etSearch = null;
        target.emptyMsg = null;
        target.llContent = null;
        target.tvContent = null;

        llContentView.setOnClickListener(null);
        llContentView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
