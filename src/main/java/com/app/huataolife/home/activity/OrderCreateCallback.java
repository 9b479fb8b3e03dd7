/*
 * Handles each order-status reply for the partner page and drives its polling. A status of 1 marks
 * the purchase confirmed and refreshes user and app data. An error or any other status schedules
 * another query one second later through a retry runnable. The attempt count is kept on the
 * activity, so the new callbacks made by each query share it.
 */
package com.app.huataolife.home.activity;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.pojo.ht.OrderCreateResponse;

import lib.app.core.UserManager;
import lib.app.core.net.observer.ApiObserver;

public class OrderCreateCallback extends ApiObserver<OrderCreateResponse> {
    public final PartnerCenterActivity2 activity;
    public final String orderNo;

    public OrderCreateCallback(PartnerCenterActivity2 partnerCenterActivity2, boolean z, String str) {
        super(z);
        this.orderNo = str;
        this.activity = partnerCenterActivity2;
    }

    //最多重试6次，每次间隔1秒
    @Override
    public void onError(String errorMsg, String errCode) {
        // The count is checked before it is incremented, so counts 0 through 5 each schedule a
        // retry and a count of 6 does not, giving six retries.
        if (PartnerCenterActivity2.getRetryCount(activity) < 6) {
            HuaTaoApplication.helper.postDelayed(new OrderErrorRetry(this), 1000L);
        }
        PartnerCenterActivity2.incrementRetryCount(activity);
    }

    @Override
    public void onSuccess(OrderCreateResponse response) {
        if (response.getStatus().intValue() == 1) {
            PartnerCenterActivity2.setPayState(activity, 2);
            UserManager.refreshUserInfo(new UserInfoCallback(this));
            UserManager.refreshAppData(null);
        } else {
            if (PartnerCenterActivity2.getRetryCount(activity) < 6) {
                HuaTaoApplication.helper.postDelayed(new OrderStatusRetry(this), 1000L);
            }
            PartnerCenterActivity2.incrementRetryCount(activity);
        }
    }
}
