/*
 * Links the exchange square fragment to its layout: the constructor looks up six views and stores
 * each in its matching fragment field, and it attaches click listeners to tv_dou_record and
 * tv_released_bag that both call onViewClicked. Each lookup throws if its view is missing or has
 * the wrong type. unbind clears the fields and both listeners, and it may run only once.
 */
package com.app.huataolife.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.UPMarqueeView;

public class CardPackageSquareFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private CardPackageSquareFragment target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners later.
     */
    private View douRecordView;

    private View releasedBagView;

    @UiThread
    public CardPackageSquareFragment_ViewBinding(final CardPackageSquareFragment target, View source) {
        this.target = target;

        target.mReUseListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mReUseListView'", ReUseListView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.tvDou = Utils.findRequiredViewAsType(source, R.id.tv_dou, "field 'tvDou'", TextView.class);
        View view;
        // tv_dou_record is looked up once as a plain View because it is both a field and a click
        // target, and then cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.tv_dou_record, "field 'tvDouRecord' and method 'onViewClicked'");
        target.tvDouRecord = Utils.castView(view, R.id.tv_dou_record, "field 'tvDouRecord'", TextView.class);
        douRecordView = view;
        // The debouncing listener drops repeated clicks that arrive too quickly, on top of the
        // fast-click check inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.upview = Utils.findRequiredViewAsType(source, R.id.upview, "field 'upview'", UPMarqueeView.class);
        target.llMarquee = Utils.findRequiredViewAsType(source, R.id.ll_marquee, "field 'llMarquee'", LinearLayout.class);
        // tv_released_bag has no field in the fragment; it is looked up only so it can get a click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_released_bag, "method 'onViewClicked'");
        releasedBagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clearing the fields makes late network callbacks in the fragment find null views, which its
     * null checks skip.
     */
    @Override
    @CallSuper
    public void unbind() {
        CardPackageSquareFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReUseListView = null;
        target.rlEmpty = null;
        target.tvDou = null;
        target.tvDouRecord = null;
        target.upview = null;
        target.llMarquee = null;

        // The listeners are removed before the references are dropped so the views no longer call
        // into the fragment.
        douRecordView.setOnClickListener(null);
        douRecordView = null;

        releasedBagView.setOnClickListener(null);
        releasedBagView = null;
    }
}
