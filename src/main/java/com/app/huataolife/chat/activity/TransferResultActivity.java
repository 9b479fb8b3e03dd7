/*
 * Shows the result of a completed transfer: start puts a TransferBillInfo into the intent extras
 * under "billInfo", and initData reads it back. initData fills the amount, the payee name and, for
 * one payment type, the type label and the payer bill record id. The submit button closes the
 * screen, and pause and resume are reported to MobclickAgent.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.pojo.ht.chat.TransferBillInfo;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.StatusBarUtils;

public class TransferResultActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    public TextView tvMoney;//金额
    @BindView(R.id.tv_name)
    public TextView tvName;//收款人
    @BindView(R.id.tv_type)
    public TextView tvType;//转账方式
    @BindView(R.id.tv_order)
    public TextView tvOrder;//转账单号

    private TransferBillInfo billInfo;

    /**
     * The key "billInfo" must match the one read in initData, and the bill travels as a
     * Serializable inside the Bundle.
     */
    public static void start(Context context, TransferBillInfo billInfo) {
        Intent intent = new Intent(context, TransferResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("billInfo", billInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        billInfo = (TransferBillInfo) getIntent().getSerializableExtra("billInfo");
        // If the extra is missing, all four text views keep their layout defaults.
        if (billInfo != null) {
            // Prefixes a minus sign to the amount, so an amount of 100 shows as "-100".
            tvMoney.setText("-"+billInfo.getAmount());
            tvName.setText(billInfo.getPayeeRealName());
            // Only payment type "0" fills the type and order views; any other type leaves them
            // unchanged.
            if (billInfo.getPaymentType().equals("0")) {
                tvType.setText("账户余额");
                tvOrder.setText(billInfo.getPayerBillRecordId());
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        StatusBarUtils.setStatusBar(this);
    }

    @OnClick({R.id.tv_submit})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        int id = view.getId();
        // Returns early when ClickUtils.isFastClick reports true for this id, so rapid repeat taps
        // are dropped.
        if (ClickUtils.isFastClick(id)) return;
        if (id == R.id.tv_submit) {
            finish();
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle bundle) {
        return R.layout.activity_transfer_result;
    }

}
