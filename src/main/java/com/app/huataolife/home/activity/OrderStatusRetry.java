/*
 * Runs one delayed re-query of the order status, queued after a reply whose status is not 1,
 * reusing the callback's order number.
 */
package com.app.huataolife.home.activity;

public class OrderStatusRetry implements Runnable {
    public final OrderCreateCallback callback;

    public OrderStatusRetry(OrderCreateCallback orderCreateCallback) {
        this.callback = orderCreateCallback;
    }

    @Override
    public void run() {
        OrderCreateCallback orderCreateCallback = this.callback;
        orderCreateCallback.activity.requestPayResult(orderCreateCallback.orderNo);
    }
}
