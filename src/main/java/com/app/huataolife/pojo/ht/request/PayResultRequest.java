/*
 * Carries only an order number, such as the one OrderCreateResponse returns, to look up its
 * payment.
 */
package com.app.huataolife.pojo.ht.request;

/**
 * 按订单号查询支付
 */
public class PayResultRequest {
    public String orderNo;
}
