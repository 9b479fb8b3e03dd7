/*
 * Runnable that PayStatusObserver posts after a failed status query; it reruns queryOrderStatus
 * for the same activity and order.
 */
package com.app.huataolife.home.giftbag;

/**
 * 查询失败后，延时重新轮询订单支付结果
 */
public class FirstPollRetryTask implements Runnable {

    public final PayStatusObserver observer;

    public FirstPollRetryTask(PayStatusObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.activity.queryOrderStatus(observer.orderNo);
    }
}
