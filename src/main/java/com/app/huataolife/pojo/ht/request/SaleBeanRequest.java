package com.app.huataolife.pojo.ht.request;

/**
 * 出售金豆
 * No caller sets a field yet.
 */
public class SaleBeanRequest {
}
