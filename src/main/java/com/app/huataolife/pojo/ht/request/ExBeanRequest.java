package com.app.huataolife.pojo.ht.request;

/**
 * 金豆兑换: goldenBean beans exchanged into the balance, authorised by the trade password.
 */
public class ExBeanRequest {
    public String goldenBean;
    public String tradePassword;
}
