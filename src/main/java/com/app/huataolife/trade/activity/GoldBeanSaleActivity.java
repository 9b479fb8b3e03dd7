package com.app.huataolife.trade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.mine.activity.UploadQRCodeActivity;
import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.GoldBeanCommonInfo;
import com.app.huataolife.pojo.ht.request.SaleBeanRequest;

import io.reactivex.Observable;
import lib.app.core.net.ApiClient;

/**
 * 出售金豆: posts a sell order (beans and unit price within the day's range), which the hall's
 * order list offers to buyers. Buyers pay to the seller's payment QR codes, so the screen links to
 * them, and a sale refused for want of a code opens them.
 */
public class GoldBeanSaleActivity extends GoldBeanOrderActivity {

    /** The server's answer when the seller has no payment QR code. */
    static final String CODE_NO_PAY_CODE = "12001";

    public static void start(Activity context, GoldBeanCommonInfo info) {
        start(context, GoldBeanSaleActivity.class, info);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvPayCode.setVisibility(View.VISIBLE);
        tvPayCode.setOnClickListener(v -> UploadQRCodeActivity.start(this));
    }

    @Override
    protected int titleRes() {
        return R.string.trade_sale_title;
    }

    @Override
    protected int submitRes() {
        return R.string.trade_sale_submit;
    }

    @Override
    protected Observable<BaseResponse<Object>> request(String amount, String price, String tradePassword) {
        SaleBeanRequest request = new SaleBeanRequest();
        request.goldenBean = amount;
        request.price = price;
        request.tradePassword = tradePassword;
        return ApiClient.getInstance().getService().saleGoldenBean(request);
    }

    @Override
    protected void onOrderFailure(String code) {
        if (CODE_NO_PAY_CODE.equals(code)) {
            UploadQRCodeActivity.start(this);
        }
    }
}
