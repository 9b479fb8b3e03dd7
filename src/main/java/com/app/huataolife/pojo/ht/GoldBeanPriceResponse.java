package com.app.huataolife.pojo.ht;

/**
 * 金豆价格走势
 * No caller reads a member yet.
 */
public class GoldBeanPriceResponse {
}
