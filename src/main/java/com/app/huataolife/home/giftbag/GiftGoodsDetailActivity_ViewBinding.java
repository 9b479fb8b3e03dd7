/*
 * Copies views from a GiftGoodsDetailActivity layout into the activity's fields and sends clicks
 * on six views to its onViewClicked, in the pattern of ButterKnife's Unbinder. The constructor
 * looks up every required view from one root and installs debounced listeners. unbind later clears
 * the same fields and listeners. Between those two calls the binder holds the activity and the six
 * click targets, and unbind may run only once.
 */
package com.app.huataolife.home.giftbag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.youth.banner.Banner;

public class GiftGoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value to detect a second call.
     */
    private GiftGoodsDetailActivity target;

    /**
     * Kept only so unbind can remove each listener; apart from tv_buy, these views get no field on
     * the activity.
     */
    private View btnBackView;
    private View tvBuyView;
    private View btnTitleBackView;
    private View ivTopShareView;
    private View ivShareView;
    private View ivBackView;

    @UiThread
    public GiftGoodsDetailActivity_ViewBinding(GiftGoodsDetailActivity target) {
        // Binds against the window's decor view, so every id must exist somewhere in the
        // activity's content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftGoodsDetailActivity_ViewBinding(final GiftGoodsDetailActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each click target before its reference is copied into the
        // matching field.
        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // absent or the view has another type, so a layout change fails here, at bind time.
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.tv_original = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tv_original'", TextView.class);
        target.tv_old_price = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tv_old_price'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_buy_num = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tv_buy_num'", TextView.class);
        target.mRollViewPager = Utils.findRequiredViewAsType(source, R.id.roll_view_pager, "field 'mRollViewPager'", Banner.class);
        target.nsv_view = Utils.findRequiredViewAsType(source, R.id.nsv_view, "field 'nsv_view'", NestedScrollView.class);
        target.srl_view = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srl_view'", SwipeRefreshLayout.class);
        // Bound as a plain View, so no type check applies to view_bar.
        target.view_bar = Utils.findRequiredView(source, R.id.view_bar, "field 'view_bar'");
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        target.re_tab = Utils.findRequiredViewAsType(source, R.id.re_tab, "field 're_tab'", RelativeLayout.class);
        target.imgList = Utils.findRequiredViewAsType(source, R.id.imgList, "field 'imgList'", LinearLayout.class);
        // tv_buy is both a field and a click target, so it is found once, cast to TextView, and
        // also kept in tvBuyView for unbind.
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onViewClicked'");
        target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        tvBuyView = view;
        // Every listener calls the same onViewClicked, which tells the views apart by id;
        // ButterKnife's debouncing drops a further click that arrives before the pending one is
        // released.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", RelativeLayout.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        // btn_back, btn_title_back, iv_top_share and iv_share are click targets only and get no
        // field on the activity.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_title_back, "method 'onViewClicked'");
        btnTitleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top_share, "method 'onViewClicked'");
        ivTopShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This id comes from com.wxcjym.R rather than the app's own R class.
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
        GiftGoodsDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the null check above refuses any later call.
        this.target = null;

        target.tv_tag = null;
        target.tv_original = null;
        target.tv_old_price = null;
        target.title = null;
        target.tv_type = null;
        target.tv_buy_num = null;
        target.mRollViewPager = null;
        target.nsv_view = null;
        target.srl_view = null;
        target.view_bar = null;
        target.tvIndicator = null;
        target.re_tab = null;
        target.imgList = null;
        target.tv_buy = null;
        target.ll_no_content = null;
        target.ll_content = null;

        // The anonymous listeners capture the activity, so detaching them drops that reference
        // from views that may outlive it.
        tvBuyView.setOnClickListener(null);
        tvBuyView = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnTitleBackView.setOnClickListener(null);
        btnTitleBackView = null;
        ivTopShareView.setOnClickListener(null);
        ivTopShareView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
