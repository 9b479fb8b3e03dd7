/*
 * Callback that PayResultObserver passes to UserManager.refreshUserInfo once an order reports
 * paid; whatever UserInfo arrives, it posts UserRefreshEvent(0) on the default EventBus so
 * subscribers reload user data.
 */
package com.app.huataolife.home.giftbag;

import com.app.huataolife.pojo.ht.UserInfo;

import lib.app.core.util.net.ApiCallback;
import shared.app.core.event.UserRefreshEvent;

import org.greenrobot.eventbus.EventBus;

/** 支付完成后刷新用户信息的回调 */
final class PayCompleteCallback extends ApiCallback.ResultCallback<UserInfo> {
    private final PayResultObserver observer;

    PayCompleteCallback(PayResultObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onResult(UserInfo userInfo) {
        EventBus.getDefault().post(new UserRefreshEvent(0));
    }
}
