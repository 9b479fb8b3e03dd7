/*
 * Binds the booking screen's views into the activity's public fields. It wires the back and
 * confirm views to onViewClicked through Butter Knife's DebouncingOnClickListener, which drops
 * rapid repeat clicks. unbind clears the fields, detaches both listeners and forgets the views.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.FixRecyclerView;

public class TourBookingOrderActivity_ViewBinding implements Unbinder {
    private TourBookingOrderActivity target;

    /**
     * Kept so unbind can remove the click listener that was set on the back view.
     */
    private View backView;
    private View confirmView;

    @UiThread
    public TourBookingOrderActivity_ViewBinding(TourBookingOrderActivity target) {
        // Searches the whole window's decor view, so every bound id must be in the inflated
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TourBookingOrderActivity_ViewBinding(TourBookingOrderActivity target, View source) {
        this.target = target;

        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.carAddress = Utils.findRequiredViewAsType(source, R.id.car_address, "field 'carAddress'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", FixRecyclerView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        // The back id comes from the com.wxcjym R class. The description string names the handler
        // method in the error thrown when the view is missing.
        backView = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both views forward to the same handler, which tells them apart by view id.
                target.onViewClicked(p0);
            }
        });
        confirmView = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TourBookingOrderActivity target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.ivIcon = null;
        target.tvContent = null;
        target.tvDate = null;
        target.carAddress = null;
        target.tvTotal = null;
        target.mListView = null;
        target.tvMore = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity after unbinding.
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
