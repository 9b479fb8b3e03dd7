package com.app.huataolife.pojo.ht.request;

/**
 * 金豆兑换
 * No caller sets a field yet.
 */
public class ExBeanRequest {
}
