/*
 * Posted by PayResultObserver when a query finds the order unpaid; running it queries the same
 * order again through the same activity.
 */
package com.app.huataolife.home.giftbag;

/** 支付未完成时，1 秒后重新查询支付结果 */
final class RetryOrderResultRunnable implements Runnable {
    private final PayResultObserver observer;

    RetryOrderResultRunnable(PayResultObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.activity.requestPayResult(observer.orderNo);
    }
}
