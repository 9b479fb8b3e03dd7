/*
 * Binds PublishCircleActivity's views and click handlers from a root view, and undoes it in
 * unbind. The one-argument constructor uses the window's decor view as the root. Back and submit
 * both route through DebouncingOnClickListener to onViewClicked.
 */
package com.app.huataolife.find.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;

public class PublishCircleActivity_ViewBinding implements Unbinder {

    private PublishCircleActivity target;
    private View backView, submitView;

    @UiThread
    public PublishCircleActivity_ViewBinding(PublishCircleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishCircleActivity_ViewBinding(final PublishCircleActivity target, View source) {
        this.target = target;
        // Each findRequired call throws if the layout lacks the id, naming the field or method in
        // the message.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        backView = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        submitView = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Read into a local so the field can be nulled first; a second unbind then finds null and
        // throws.
        PublishCircleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.statusBar = null;
        target.etContent = null;
        target.recyclerView = null;

        // Listeners are removed so the views no longer hold the activity.
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
