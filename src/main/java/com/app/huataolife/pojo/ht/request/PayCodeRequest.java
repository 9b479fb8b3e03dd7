/*
 * Either field may be set alone while the other stays null, so one class serves both the image
 * save and the payment confirmation of a record.
 */
package com.app.huataolife.pojo.ht.request;

/**
 * 收款码：保存收款码图片，或确认某条交易记录的付款
 */
public class PayCodeRequest {
    private Long id;
    private String paymentImageUrl;

    public void setId(Long id) {
        this.id = id;
    }

    public void setPaymentImageUrl(String paymentImageUrl) {
        this.paymentImageUrl = paymentImageUrl;
    }
}
