package com.app.huataolife.pojo.ht.request.travel;

/**
 * 旅游订单列表
 * No caller sets a field yet.
 */
public class TravelOrderRequest {
}
