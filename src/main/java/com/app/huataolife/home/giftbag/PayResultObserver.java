/*
 * Polls one order's payment status for GiftGoodsDetailActivity. A status of 1 sets the activity's
 * payState to 2 and refreshes user info and app data. A failed request or any other status posts a
 * retry runnable 1 s later through HuaTaoApplication.helper, as long as the activity's shared
 * retryCount is below 6. Every outcome except payment increments that count, so at most six
 * retries follow the first query.
 */
package com.app.huataolife.home.giftbag;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.pojo.ht.OrderCreateResponse;

import lib.app.core.UserManager;
import lib.app.core.net.observer.ApiObserver;

/** 支付结果轮询 Observer ，失败 6 次内每秒重试一次 */
public class PayResultObserver extends ApiObserver<OrderCreateResponse> {
    final GiftGoodsDetailActivity activity;
    final String orderNo;

    public PayResultObserver(GiftGoodsDetailActivity activity,
                             boolean showLoading, String orderNo) {
        super(showLoading);
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void onFailure(String errorMsg, String errorCode) {
        // The check comes before the increment: counts 0 through 5 each schedule a retry, and the
        // seventh failed or unpaid result ends polling.
        if (activity.getRetryCount() < 6) {
            HuaTaoApplication.helper.postDelayed(
                    new RetryPayResultRunnable(this), 1000);
        }
        activity.incrementRetryCount();
    }

    @Override
    public void onSuccess(OrderCreateResponse detailInfo) {
        // Status 1 counts as paid; polling stops here and the retry count is left unchanged.
        if (detailInfo.getStatus() == 1) {
            activity.setPayState(2);
            UserManager.refreshUserInfo(new PayCompleteCallback(this));
            UserManager.refreshAppData(null);
            return;
        }
        if (activity.getRetryCount() < 6) {
            HuaTaoApplication.helper.postDelayed(
                    new RetryOrderResultRunnable(this), 1000);
        }
        activity.incrementRetryCount();
    }
}
