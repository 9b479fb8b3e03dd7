package com.app.huataolife.pojo.ht.request;

/**
 * 购买金豆: a buy order of goldenBean beans at price yuan each, authorised by the trade password.
 */
public class BuyBeanRequest {
    public String goldenBean;
    public String price;
    public String tradePassword;
}
