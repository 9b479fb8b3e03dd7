package com.app.huataolife.pojo.ht.request.travel;

/**
 * 旅游订单列表
 * status 0 asks for every order, 1 for those still to travel, 2 for finished ones.
 */
public class TravelOrderRequest {
    public int pageNum;
    public int pageSize;
    public int status;
}
