/*
 * Three prices kept as strings: the lowest and highest trade prices and yesterday's price. None is
 * parsed here.
 */
package com.app.huataolife.pojo.ht;

/**
 * 金豆价格信息
 */
public class GoldBeanCommonInfo {
    private String maxTradePrice;
    private String minTradePrice;
    private String yesterdayPrice;

    public String getMaxTradePrice() {
        return maxTradePrice;
    }

    public String getMinTradePrice() {
        return minTradePrice;
    }

    public String getYesterdayPrice() {
        return yesterdayPrice;
    }
}
