/*
 * Binds and releases the four views of MyFansActivity. The constructor looks up each view by id in
 * the given root and stores it in the activity's field, and unbind clears those fields and the
 * target. Both run on the UI thread, and unbind works only once per binding.
 */
package com.app.huataolife.find.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;

public class MyFansActivity_ViewBinding implements Unbinder {
    private MyFansActivity target;

    @UiThread
    public MyFansActivity_ViewBinding(MyFansActivity myFansActivity) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(myFansActivity, myFansActivity.getWindow().getDecorView());
    }

    @UiThread
    public MyFansActivity_ViewBinding(MyFansActivity myFansActivity, View view) {
        this.target = myFansActivity;
        // findRequiredView fails when the id is not in the root, and the quoted field name goes
        // into that error.
        myFansActivity.statusBar = Utils.findRequiredView(view, R.id.status_bar, "field 'statusBar'");
        myFansActivity.topBarView = Utils.findRequiredViewAsType(view, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        myFansActivity.mReUseListView = Utils.findRequiredViewAsType(view, R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
        myFansActivity.rlEmpty = Utils.findRequiredViewAsType(view, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFansActivity myFansActivity = this.target;
        if (myFansActivity != null) {
            this.target = null;
            myFansActivity.statusBar = null;
            myFansActivity.topBarView = null;
            myFansActivity.mReUseListView = null;
            myFansActivity.rlEmpty = null;
            return;
        }
        // Reached on a second unbind, because the first one sets target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
