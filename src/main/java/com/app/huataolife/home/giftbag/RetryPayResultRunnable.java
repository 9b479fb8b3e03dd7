/*
 * Posted by PayResultObserver when a status request fails; running it queries the same order again
 * through the same activity.
 */
package com.app.huataolife.home.giftbag;

/** 查询请求失败时，1 秒后重新查询支付结果 */
final class RetryPayResultRunnable implements Runnable {
    private final PayResultObserver observer;

    RetryPayResultRunnable(PayResultObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.activity.requestPayResult(observer.orderNo);
    }
}
