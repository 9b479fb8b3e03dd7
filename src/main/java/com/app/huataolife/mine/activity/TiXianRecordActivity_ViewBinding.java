/*
 * Binds the record screen's views by id into the activity's public fields when constructed, and
 * clears them on unbind. The one-argument constructor searches the activity window's decor view.
 * Butter Knife's findRequired calls throw when an id is absent or has the wrong type, naming the
 * field in the message.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;

public class TiXianRecordActivity_ViewBinding implements Unbinder {
    private TiXianRecordActivity target;

    @UiThread
    public TiXianRecordActivity_ViewBinding(TiXianRecordActivity target) {
        // Uses the whole window as the search root, so every bound id must be present in the
        // inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TiXianRecordActivity_ViewBinding(TiXianRecordActivity target, View source) {
        this.target = target;

        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TiXianRecordActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.topBarView = null;
        target.mReUseListView = null;
        target.rlEmpty = null;
    }
}
