/*
 * Binds TiXianActivity's views from a root view and routes clicks on four of them to its
 * onViewClicked; the one-argument constructor uses the activity's decor view as root. Each
 * required lookup fails if the id is missing or the view has the wrong type, and the quoted
 * description is used in that error. The four clickable views are kept so unbind can remove their
 * DebouncingOnClickListener instances, and unbind can succeed only once.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.TopBarView;

public class TiXianActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind sees null and throws.
     */
    private TiXianActivity target;

    /**
     * Held only so unbind can detach their click listeners; tv_tixian and tv_record have no
     * matching field on the activity.
     */
    private View tvAllView;
    private View tvBindingView;
    private View tvTixianView;
    private View tvRecordView;

    @UiThread
    public TiXianActivity_ViewBinding(TiXianActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TiXianActivity_ViewBinding(final TiXianActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", ClearEditText.class);
        // Each clickable view is looked up once and then reused for both the field cast and the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        tvAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlBinding = Utils.findRequiredViewAsType(source, R.id.rl_binding, "field 'rlBinding'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_binding, "field 'tvBinding' and method 'onViewClicked'");
        target.tvBinding = Utils.castView(view, R.id.tv_binding, "field 'tvBinding'", TextView.class);
        tvBindingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvBinded = Utils.findRequiredViewAsType(source, R.id.tv_binded, "field 'tvBinded'", TextView.class);
        target.tvBingName = Utils.findRequiredViewAsType(source, R.id.bing_name, "field 'tvBingName'", TextView.class);
        // tv_tixian and tv_record are found only to attach listeners, so a missing id still fails
        // even though no field is set.
        view = Utils.findRequiredView(source, R.id.tv_tixian, "method 'onViewClicked'");
        tvTixianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClicked'");
        tvRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field nulled first, so a repeated call throws
        // instead of clearing twice.
        TiXianActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topBarView = null;
        target.statusBar = null;
        target.tvBalance = null;
        target.etMoney = null;
        target.tvAll = null;
        target.rlBinding = null;
        target.tvBinding = null;
        target.tvBinded = null;
        target.tvBingName = null;

        // Detaching the listeners drops the anonymous listeners' references to the activity.
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        tvBindingView.setOnClickListener(null);
        tvBindingView = null;
        tvTixianView.setOnClickListener(null);
        tvTixianView = null;
        tvRecordView.setOnClickListener(null);
        tvRecordView = null;
    }
}
