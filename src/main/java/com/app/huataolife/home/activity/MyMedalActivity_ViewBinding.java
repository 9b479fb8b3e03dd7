/*
 * Connects sixteen view fields of MyMedalActivity to views in its layout by id and releases them
 * in unbind. All binding happens once, in the constructor, and afterwards the activity reads these
 * fields directly. unbind sets each field back to null and then clears target, so any later call
 * finds target null and throws.
 */
package com.app.huataolife.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.TopBarView;

public class MyMedalActivity_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and cleared only by unbind; its null state marks the bindings as
     * released.
     */
    private MyMedalActivity target;

    @UiThread
    public MyMedalActivity_ViewBinding(MyMedalActivity target) {
        // The decor view holds the whole window, so each id below is searched for in it; call this
        // only after the content view is set, or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMedalActivity_ViewBinding(MyMedalActivity target, View source) {
        this.target = target;

        // statusBar is needed only as a plain View, so it is looked up without a type check.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // The field name differs from its id here: tv_level_name is bound to nowLevelName, and any
        // error message names the field.
        target.nowLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'nowLevelName'", TextView.class);
        // The A to D rows each pair a Num and a Require TextView, bound from ids spelled like the
        // fields; a missing id stops binding with an exception.
        target.tvANum = Utils.findRequiredViewAsType(source, R.id.tvANum, "field 'tvANum'", TextView.class);
        target.tvARequire = Utils.findRequiredViewAsType(source, R.id.tvARequire, "field 'tvARequire'", TextView.class);
        target.tvBNum = Utils.findRequiredViewAsType(source, R.id.tvBNum, "field 'tvBNum'", TextView.class);
        target.tvBRequire = Utils.findRequiredViewAsType(source, R.id.tvBRequire, "field 'tvBRequire'", TextView.class);
        target.tvCNum = Utils.findRequiredViewAsType(source, R.id.tvCNum, "field 'tvCNum'", TextView.class);
        target.tvCRequire = Utils.findRequiredViewAsType(source, R.id.tvCRequire, "field 'tvCRequire'", TextView.class);
        target.tvDNum = Utils.findRequiredViewAsType(source, R.id.tvDNum, "field 'tvDNum'", TextView.class);
        target.tvDRequire = Utils.findRequiredViewAsType(source, R.id.tvDRequire, "field 'tvDRequire'", TextView.class);
        target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
        target.tvWay2 = Utils.findRequiredViewAsType(source, R.id.tv_way2, "field 'tvWay2'", TextView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMedalActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so a field added there must also be
        // cleared here.
        target.statusBar = null;
        target.topBarView = null;
        target.recycler = null;
        target.nowLevelName = null;
        target.tvANum = null;
        target.tvARequire = null;
        target.tvBNum = null;
        target.tvBRequire = null;
        target.tvCNum = null;
        target.tvCRequire = null;
        target.tvDNum = null;
        target.tvDRequire = null;
        target.tvWay = null;
        target.tvWay2 = null;
        target.tvGrade = null;
        target.ivType = null;
    }
}
