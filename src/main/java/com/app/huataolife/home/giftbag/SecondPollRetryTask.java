/*
 * Runnable that PayStatusObserver posts after an unpaid status reply; running it issues a new
 * queryOrderStatus for the observer's activity and order.
 */
package com.app.huataolife.home.giftbag;

/**
 * 订单尚未支付成功时，延时重新轮询订单支付结果
 */
public class SecondPollRetryTask implements Runnable {

    public final PayStatusObserver observer;

    public SecondPollRetryTask(PayStatusObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.activity.queryOrderStatus(observer.orderNo);
    }
}
