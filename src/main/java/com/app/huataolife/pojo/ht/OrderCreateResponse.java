/*
 * Result of placing a gift-pack order: the order number, a set of payment parameters and the order
 * status, all read-only Strings apart from status.
 */
package com.app.huataolife.pojo.ht;

/**
 * 礼包下单结果、支付参数和订单状态
 */
public class OrderCreateResponse {
    private String appid;
    private String nonceStr;
    private String orderNo;
    private String packageVal;
    private String partnerId;
    private String prepayId;
    private String sign;
    /**
     * Boxed, so a missing status is null. Check for null or use equals before comparing it with an
     * int code.
     */
    private Integer status;
    /**
     * Held as a String rather than a number, so no numeric conversion happens here and the value
     * keeps its received form.
     */
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPackageVal() {
        return packageVal;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
