/*
 * Shows the outcome of a gift order payment by building one status text from the "paid" and
 * "orderNo" extras that the three-argument start puts on the intent. statusBar is filled by the
 * generated binding class, while the back icon, confirm text and state text are looked up by hand
 * in initView. The back icon and the confirm text each just finish the screen. onResume and
 * onPause report the screen to the analytics agent in matching pairs.
 */
package com.app.huataolife.home.giftbag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.StatusBarUtils;

/**
 * Result screen of a gift order payment: shows whether the order number in the "orderNo" extra
 * was paid ("paid" extra, false when absent). Both back and confirm only close it.
 */
public class GiftPayResultActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;

    public ImageView ivBack;

    public TextView tvConfirm;

    public TextView tvState;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_gift_pay_result;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The back button id comes from the com.wxcjym resource package
        ivBack = findViewById(com.wxcjym.R.id.iv_back);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvState = findViewById(R.id.tv_state);
        // Without this extra, as after the one-argument start, paid is false and the unpaid text
        // is shown.
        boolean paid = getIntent().getBooleanExtra("paid", false);
        String orderNo = getIntent().getStringExtra("orderNo");
        String result = paid ? "支付成功" : "订单未支付";
        // The order number is added on a second line only when the extra is present; otherwise
        // only the status text shows.
        if (orderNo != null) {
            result += "\n订单号：" + orderNo;
        }
        tvState.setText(result);
        ivBack.setOnClickListener(v -> onBackClicked(v));
        tvConfirm.setOnClickListener(v -> onConfirmClicked(v));

    }

    private void onConfirmClicked(View v) {
        finish();
    }

    private void onBackClicked(View v) {
        finish();
    }
    /**
     * Puts no extras on the intent, so the screen opened this way always shows the unpaid text and
     * no order number.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GiftPayResultActivity.class);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String orderNo, boolean paid) {
        Intent intent = new Intent(activity, GiftPayResultActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("paid", paid);
        activity.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar styling is reapplied on every resume, not only when the screen is created.
        StatusBarUtils.initStatusBar(this);
        MobclickAgent.onResume(this);
    }

}
