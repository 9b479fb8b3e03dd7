/*
 * Runs one delayed re-query of the order status for the callback's activity and order number,
 * queued after a failed request.
 */
package com.app.huataolife.home.activity;

public class OrderErrorRetry implements Runnable {
    public final OrderCreateCallback callback;

    public OrderErrorRetry(OrderCreateCallback orderCreateCallback) {
        this.callback = orderCreateCallback;
    }

    @Override
    public void run() {
        OrderCreateCallback orderCreateCallback = this.callback;
        orderCreateCallback.activity.requestPayResult(orderCreateCallback.orderNo);
    }
}
