/*
 * Copies the order-confirm layout's views into GiftOrderConfirmActivity's public fields and sends
 * clicks on ll_address, tv_submit and iv_back to onViewClicked through debounced listeners. The
 * constructor does all lookups and keeps the three clicked views, so unbind can later detach their
 * listeners and clear every field, once only.
 */
package com.app.huataolife.home.giftbag;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;

public class GiftOrderConfirmActivity_ViewBinding implements Unbinder {
    private GiftOrderConfirmActivity target;

    private View llAddressView;
    private View tvSubmitView;
    private View ivBackView;

    @UiThread
    public GiftOrderConfirmActivity_ViewBinding(GiftOrderConfirmActivity target) {
        // Uses the window decor view as root, so all ids are looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftOrderConfirmActivity_ViewBinding(final GiftOrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        // status_bar is kept as a plain View; onResume passes it to ImmersionBar as the status-bar
        // view.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tv_original = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tv_original'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        // showAddress hides tvSelect and shows rlInfo once an address loads.
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
        // Views that only have listeners get no field on the activity; their references live here
        // so unbind can remove the listeners.
        view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
        llAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        tvSubmitView = view;
        // Submit taps pass through this debounce and then through FastClickFilter inside
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_back comes from com.wxcjym.R, matching the id in the activity's click switch.
        view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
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
        // A null target means unbind already ran, and the exception refuses a second call.
        GiftOrderConfirmActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.statusBar = null;
        target.title = null;
        target.tvType = null;
        target.tv_original = null;
        target.ivImg = null;
        target.tvSelect = null;
        target.userName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.rlInfo = null;

        // Removing the listeners drops the captured activity reference held by each view.
        llAddressView.setOnClickListener(null);
        llAddressView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
