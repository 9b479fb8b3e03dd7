/*
 * Connects the annotated view fields of the date dialog to views found by id in an inflated
 * layout, and clears them again on unbind. The constructor fills all eight fields at once, and
 * unbind nulls the same fields once.
 */
package com.app.huataolife.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.huataolife.R;

public class TourSelectDateDialogFragment_ViewBinding implements Unbinder {
    private TourSelectDateDialogFragment target;

    @UiThread
    public TourSelectDateDialogFragment_ViewBinding(TourSelectDateDialogFragment target, View source) {
        this.target = target;

        // Every lookup is required, so a layout missing any id, or holding a view of another type,
        // fails during binding with the quoted field name.
        target.rootView = Utils.findRequiredView(source, R.id.view, "field 'rootView'");
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rvDate'", RecyclerView.class);
        target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.closeIv, "field 'tvCancel'", LinearLayout.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TourSelectDateDialogFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to the destroyed view tree.
        target.rootView = null;
        target.ivIcon = null;
        target.tvContent = null;
        target.rvDate = null;
        target.rvAddress = null;
        target.tvConfirm = null;
        target.tvCancel = null;
        target.llMore = null;
    }
}
