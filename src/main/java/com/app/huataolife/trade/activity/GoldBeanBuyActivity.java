/*
 * Buy-order form. It keeps the base form's price field and range check, and sends the amount, unit
 * price and trade password as a buy request. A null info passed to start makes the form fetch the
 * price range itself.
 */
package com.app.huataolife.trade.activity;

import android.app.Activity;

import com.app.huataolife.R;
import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.GoldBeanCommonInfo;
import com.app.huataolife.pojo.ht.request.BuyBeanRequest;

import io.reactivex.Observable;
import lib.app.core.net.ApiClient;

/**
 * 买入金豆: posts a buy order (beans and unit price within the day's range); it shows in the
 * user's gold-bean records as matching.
 */
public class GoldBeanBuyActivity extends GoldBeanOrderActivity {

    public static void start(Activity context, GoldBeanCommonInfo info) {
        start(context, GoldBeanBuyActivity.class, info);
    }

    @Override
    protected int titleRes() {
        return R.string.trade_buy_title;
    }

    @Override
    protected int submitRes() {
        return R.string.trade_buy_submit;
    }

    /**
     * The price is never null here: needsPrice stays true, and submit rejects an empty price
     * before this is called.
     */
    @Override
    protected Observable<BaseResponse<Object>> request(String amount, String price, String tradePassword) {
        BuyBeanRequest request = new BuyBeanRequest();
        request.goldenBean = amount;
        request.price = price;
        request.tradePassword = tradePassword;
        return ApiClient.getInstance().getService().buyGoldenBean(request);
    }
}
