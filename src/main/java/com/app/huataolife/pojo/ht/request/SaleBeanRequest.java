package com.app.huataolife.pojo.ht.request;

/**
 * 出售金豆: a sell order of goldenBean beans at price yuan each, authorised by the trade password.
 */
public class SaleBeanRequest {
    public String goldenBean;
    public String price;
    public String tradePassword;
}
