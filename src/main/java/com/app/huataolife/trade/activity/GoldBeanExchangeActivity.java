/*
 * Exchange form. Turning off the price field makes the base form skip the range check and figure
 * the total from yesterday's price. The info line adds the account's fee percentage and bean
 * count, and the request sends only the amount and the password.
 */
package com.app.huataolife.trade.activity;

import android.app.Activity;

import com.app.huataolife.R;
import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.UserAccountBean;
import com.app.huataolife.pojo.ht.GoldBeanCommonInfo;
import com.app.huataolife.pojo.ht.request.ExBeanRequest;

import io.reactivex.Observable;
import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;

/**
 * 金豆兑换: exchanges gold beans into the balance at yesterday's price, less the exchange rate
 * (a percentage) the account shows.
 */
public class GoldBeanExchangeActivity extends GoldBeanOrderActivity {

    public static void start(Activity context, GoldBeanCommonInfo info) {
        start(context, GoldBeanExchangeActivity.class, info);
    }

    @Override
    protected int titleRes() {
        return R.string.trade_exchange_title;
    }

    @Override
    protected int submitRes() {
        return R.string.trade_exchange_submit;
    }

    @Override
    protected boolean needsPrice() {
        return false;
    }

    @Override
    protected String infoText() {
        // The cached account may be null. In that case only the price part is shown, for example
        // 兑换价格：1.2 元/金豆.
        UserAccountBean account = UserManager2.getUserAccount();
        String text = "兑换价格：" + yesterdayPrice + " 元/金豆";
        if (account != null) {
            // Example: a rate of 5 and 100 beans append ，手续费 5%，可兑换金豆 100 to the price part.
            text += "，手续费 " + account.getGoldBeanExchangeRate() + "%，可兑换金豆 " + account.getGoldenBean();
        }
        return text;
    }

    @Override
    protected Observable<BaseResponse<Object>> request(String amount, String price, String tradePassword) {
        // The price argument is null here and is not sent.
        ExBeanRequest request = new ExBeanRequest();
        request.goldenBean = amount;
        request.tradePassword = tradePassword;
        return ApiClient.getInstance().getService().exchangeGoldenBean(request);
    }
}
