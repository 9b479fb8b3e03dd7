package com.app.huataolife.pojo.ht.request;

/**
 * 购买金豆
 * No caller sets a field yet.
 */
public class BuyBeanRequest {
}
