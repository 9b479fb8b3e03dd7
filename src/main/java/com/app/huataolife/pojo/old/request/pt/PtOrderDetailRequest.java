/*
 * Request body that names one gift order by its order number.
 */
package com.app.huataolife.pojo.old.request.pt;

/**
 * 按订单号确认收货
 */
public class PtOrderDetailRequest {
    public String giftOrderNo;
}
