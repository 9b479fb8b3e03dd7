/*
 * Binds DailyTaskActivity's views and click handlers: the constructor looks up each required view
 * by id, assigns it to the activity's public fields, and attaches listeners that forward clicks on
 * seven views to onViewClicked. The clickable views are kept in fields so unbind can detach their
 * listeners, and unbind then sets all ten bound activity fields to null, which is why the
 * activity's asynchronous callbacks check their views first.
 */
package com.app.huataolife.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DailyTaskActivity_ViewBinding implements Unbinder {
    private DailyTaskActivity target;

    private View viewLlLook;
    private View viewImgBtnBack;
    private View viewTvCard;
    private View viewLlValue;
    private View viewLlDou;
    private View viewTxtRight;
    private View viewLlComplete;

    @UiThread
    public DailyTaskActivity_ViewBinding(DailyTaskActivity target) {
        // The decor view is used as the source, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DailyTaskActivity_ViewBinding(final DailyTaskActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type makes this throw, and the quoted text names the
        // field in that error.
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.tvDou = Utils.findRequiredViewAsType(source, R.id.tv_dou, "field 'tvDou'", TextView.class);
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
        // ll_look is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.ll_look, "field 'llLook' and method 'onViewClicked'");
        target.llLook = Utils.castView(view, R.id.ll_look, "field 'llLook'", LinearLayout.class);
        // Kept only so unbind can remove the listener.
        viewLlLook = view;
        // The debouncing listener drops a further click until the first has been dispatched; the
        // activity adds its own per-id fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View, so no type check is made.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.ivNewTask = Utils.findRequiredViewAsType(source, R.id.ll_new_task, "field 'ivNewTask'", LinearLayout.class);
        // Views with no field are looked up only to attach their click listener.
        view = Utils.findRequiredView(source, R.id.imgBtn_back, "method 'onViewClicked'");
        viewImgBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_card, "method 'onViewClicked'");
        viewTvCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_value, "method 'onViewClicked'");
        viewLlValue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dou, "method 'onViewClicked'");
        viewLlDou = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_right, "method 'onViewClicked'");
        viewTxtRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_complete, "method 'onViewClicked'");
        viewLlComplete = view;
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
        DailyTaskActivity target = this.target;
        // Bindings can be cleared only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvValue = null;
        target.tvDou = null;
        target.userIcon = null;
        target.tvName = null;
        target.ivType = null;
        target.tvLook = null;
        target.llLook = null;
        target.statusBar = null;
        target.tvNum = null;
        target.ivNewTask = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the activity.
        viewLlLook.setOnClickListener(null);
        viewLlLook = null;
        viewImgBtnBack.setOnClickListener(null);
        viewImgBtnBack = null;
        viewTvCard.setOnClickListener(null);
        viewTvCard = null;
        viewLlValue.setOnClickListener(null);
        viewLlValue = null;
        viewLlDou.setOnClickListener(null);
        viewLlDou = null;
        viewTxtRight.setOnClickListener(null);
        viewTxtRight = null;
        viewLlComplete.setOnClickListener(null);
        viewLlComplete = null;
    }
}
