/*
 * Checks one order-status reply for GiftOrderConfirmActivity and drives the polling loop. It reads
 * and raises the activity's retry counter and payState through static accessors. Retries go to
 * FirstPollRetryTask or SecondPollRetryTask, which call queryOrderStatus again and so create a
 * fresh observer.
 */
package com.app.huataolife.home.giftbag;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.pojo.ht.OrderCreateResponse;

import lib.app.core.UserManager;
import lib.app.core.net.observer.ApiObserver;

/**
 * Handles each payment-status poll. An error or an unpaid result schedules another query 1000 ms
 * later, while retryCount is below 6. A paid answer, or an unpaid one after the last retry, opens
 * GiftPayResultActivity with that result.
 */
public class PayStatusObserver extends ApiObserver<OrderCreateResponse> {
    public final GiftOrderConfirmActivity activity;
    public final String orderNo;
    public PayStatusObserver(GiftOrderConfirmActivity activity, boolean isLoading, String orderNo) {
        super(isLoading);
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void onError(String errorMsg, String errCode) {
        // The count is read before the increment below, so counts 0 to 5 post a retry; an error at
        // count 6 neither retries nor shows a result.
        if (GiftOrderConfirmActivity.getRetryCount(activity) < 6) {
            HuaTaoApplication.helper.postDelayed(new FirstPollRetryTask(this), 1000L);
        }
        GiftOrderConfirmActivity.incrementRetryCount(activity);
    }

    @Override
    public void onSuccess(OrderCreateResponse rsp) {
        if (rsp.getStatus().intValue() == 1) {
            GiftOrderConfirmActivity.setPayState(activity,2);
            // After payment a user-info callback is registered and the login callback cleared;
            // showResult still requires that the activity is not finishing.
            UserManager.setUserInfoCallback(new UserInfoCallback(this));
            UserManager.setLoginCallback(null);
            showResult(true);
        } else {
            GiftOrderConfirmActivity.setPayState(activity,1);
            if (GiftOrderConfirmActivity.getRetryCount(activity) < 6) {
                HuaTaoApplication.helper.postDelayed(new SecondPollRetryTask(this), 1000L);
            } else {
                showResult(false);
            }
            GiftOrderConfirmActivity.incrementRetryCount(activity);
        }
    }

    private void showResult(boolean paid) {
        if (!activity.isFinishing()) {
            GiftPayResultActivity.start(activity, orderNo, paid);
        }
    }
}
