/*
 * Finds the comment screen's views in a source view, stores them in the activity's fields and
 * sends clicks on the more, send and back views to its onViewClicked, which switches on the view
 * id. unbind reverses this: it nulls the fields and detaches the three listeners, and it needs the
 * constructor to have run first.
 */
package com.app.huataolife.find.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.view.ReUseListView;
import com.wxcjym.R;

public class AllCommentActivity_ViewBinding implements Unbinder {
    private AllCommentActivity target;
    /**
     * Each clickable view is kept here so unbind can remove its listener. The back view exists
     * only in backView, since the activity has no field for it.
     */
    private View moreView;
    private View sendView;
    private View backView;

    @UiThread
    public AllCommentActivity_ViewBinding(AllCommentActivity activity) {
        // Binds against the decor view, so ids are looked up in the whole window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AllCommentActivity_ViewBinding(AllCommentActivity target, View source) {
        this.target = target;

        View view;
        // tv_title and iv_back come from the imported com.wxcjym.R, and the other ids from
        // com.app.huataolife.R. These must match the ids in the activity's annotations and switch,
        // which use the same split.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // 添加 "更多"按钮 的事件监听
        moreView = Utils.findRequiredView(source, com.app.huataolife.R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(moreView, com.app.huataolife.R.id.iv_more, "field 'ivMore'", ImageView.class);
        view = moreView;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each listener captures target, so the view keeps a reference to the activity
                // until unbind sets the listener to null.
                target.onViewClicked(v);
            }
        });
        // statusBar gets no listener, so nothing for it needs detaching in unbind.
        target.statusBar = Utils.findRequiredView(source, com.app.huataolife.R.id.status_bar, "field 'statusBar'");
        target.mReUseListView = Utils.findRequiredViewAsType(source, com.app.huataolife.R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
        target.etMessage = Utils.findRequiredViewAsType(source, com.app.huataolife.R.id.et_message, "field 'etMessage'", EditText.class);
        // 添加 "发送" 的事件监听
        sendView = Utils.findRequiredView(source, com.app.huataolife.R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(sendView, com.app.huataolife.R.id.tv_send, "field 'tvSend'", TextView.class);
        view = sendView;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 添加 "返回" 的事件监听
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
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
        // A second call finds target null and throws IllegalStateException.
        AllCommentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so a repeated call stops at the guard above.
        this.target = null;
        target.tvTitle = null;
        target.ivMore = null;
        target.statusBar = null;
        target.mReUseListView = null;
        target.etMessage = null;
        target.tvSend = null;
        // Clearing the listeners drops the views' references to the activity, which the anonymous
        // listeners hold through the captured target.
        moreView.setOnClickListener(null);
        moreView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
