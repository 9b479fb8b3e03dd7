/*
 * Carries the URL of a payment-code image. getPaymentImageUrl returns null if the field was never
 * set.
 */
package com.app.huataolife.pojo.ht;

/**
 * 收款码
 */
public class PayCodeInfo {
    private String paymentImageUrl;

    public String getPaymentImageUrl() {
        return paymentImageUrl;
    }
}
