/*
 * Connects TourDetailActivity's annotated fields and click method to views found under a root
 * view. The constructor looks up each view by id and fails with a message naming the field if a
 * view is missing or has the wrong type. It routes the clicks of five views through
 * DebouncingOnClickListener to onViewClicked, and it keeps its own references to those five views.
 * unbind then nulls every bound field on the activity and detaches those listeners.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.CopyTextView;
import com.youth.banner.Banner;

public class TourDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind clears it and uses null to detect a second call.
     */
    private TourDetailActivity target;

    /**
     * Clickable views are held here so unbind can remove their listeners. iv_back, ll_go_sign and
     * ll_share_btn have no field on the activity, so this is the only reference kept to them.
     */
    private View viewIvBack;

    private View viewLlGoSign;

    private View viewTvConfirm;

    private View viewLlShareBtn;

    private View viewTvTel;

    /**
     * Searches the activity's window decor view, so the activity's content view must already be
     * set.
     */
    @UiThread
    public TourDetailActivity_ViewBinding(TourDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id is looked up under source. The title-bar ids come from com.wxcjym.R and all the
     * others from the app's R.
     */
    @UiThread
    public TourDetailActivity_ViewBinding(final TourDetailActivity target, View source) {
        this.target = target;

        View view;
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        target.mRollViewPager = Utils.findRequiredViewAsType(source, R.id.roll_view_pager, "field 'mRollViewPager'", Banner.class);
        target.nsv_view = Utils.findRequiredViewAsType(source, R.id.nsv_view, "field 'nsv_view'", NestedScrollView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CopyTextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", TextView.class);
        // tv_tel is both a field and a click target, so it is found once as a plain View, cast for
        // the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onViewClicked'");
        target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
        viewTvTel = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding the view to
        // onViewClicked, which also applies its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTelNum = Utils.findRequiredViewAsType(source, R.id.tv_tel_num, "field 'tvTelNum'", TextView.class);
        target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.carAddress = Utils.findRequiredViewAsType(source, R.id.car_address, "field 'carAddress'", TextView.class);
        target.llSignUpEd = Utils.findRequiredViewAsType(source, R.id.ll_msg_travel, "field 'llSignUpEd'", LinearLayout.class);
        target.llSignUp = Utils.findRequiredViewAsType(source, R.id.ll_sign_up, "field 'llSignUp'", LinearLayout.class);
        target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvGoSign = Utils.findRequiredViewAsType(source, R.id.tv_go_sign, "field 'tvGoSign'", TextView.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.llYuYue = Utils.findRequiredViewAsType(source, R.id.llYuYue, "field 'llYuYue'", LinearLayout.class);
        target.imgList = Utils.findRequiredViewAsType(source, R.id.imgList, "field 'imgList'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.wxcjym.R.id.tv_title, "field 'tvTitle'", TextView.class);
        // iv_back has no field on the activity; only the listener and the stored reference exist.
        view = Utils.findRequiredView(source, com.wxcjym.R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_go_sign, "method 'onViewClicked'");
        viewLlGoSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_btn, "method 'onViewClicked'");
        viewLlShareBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must be called once, because a second call finds target null and throws. It clears target
     * first, then the activity's view fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        TourDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.tvIndicator = null;
        target.mRollViewPager = null;
        target.nsv_view = null;
        target.title = null;
        target.tvOldPrice = null;
        target.tvOriginal = null;
        target.tvTel = null;
        target.ivIcon = null;
        target.tvContent = null;
        target.tvName = null;
        target.tvTelNum = null;
        target.tvCardNum = null;
        target.tvDate = null;
        target.carAddress = null;
        target.llSignUpEd = null;
        target.llSignUp = null;
        target.llDetail = null;
        target.llBottom = null;
        target.tvConfirm = null;
        target.tvGoSign = null;
        target.llShare = null;
        target.llYuYue = null;
        target.imgList = null;
        target.tvTitle = null;

        // Detaches each stored listener so these views no longer reference the activity through
        // the click callback.
        viewTvTel.setOnClickListener(null);
        viewTvTel = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlGoSign.setOnClickListener(null);
        viewLlGoSign = null;
        viewLlShareBtn.setOnClickListener(null);
        viewLlShareBtn = null;
    }
}
