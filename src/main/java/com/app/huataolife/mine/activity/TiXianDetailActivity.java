/*
 * Shows the result of one withdrawal: initView reads the TixianInfo stored under "amount" by
 * TiXianActivity and fills the total, fee and id fields, and the confirm button closes the screen.
 * If the extra is missing, the text views keep their layout contents. On resume it applies the
 * status-bar settings through ImmersionBar with statusBar as the title bar view, and analytics
 * calls are paired across onResume and onPause.
 */
package com.app.huataolife.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.pojo.ht.TixianInfo;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.NumberUtils;
import com.gyf.immersionbar.ImmersionBar;

public class TiXianDetailActivity extends BaseActivity {
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_order)
    public TextView tvOrder;
    @BindView(R.id.tv_fei)
    public TextView tvFei;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ti_xian_detail;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        TixianInfo amount = (TixianInfo) getIntent().getSerializableExtra("amount");
        if (amount!=null){
            // Amounts are shown as returned, prefixed with the currency sign and not reformatted.
            tvPrice.setText("¥" + amount.getTotalAmount());
            NumberUtils.formatDecimal(NumberUtils.multiply(Double.parseDouble(amount.getTotalAmount()), 0.01));
            tvFei.setText("¥" + amount.getScAmount());
            // Whatever getId returns becomes text through string concatenation before setText.
            tvOrder.setText("" + amount.getId());
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).titleBar(statusBar).init();
        MobclickAgent.onResume(this);
    }
}
