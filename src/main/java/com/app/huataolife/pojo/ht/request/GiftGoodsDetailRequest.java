/*
 * Asks for one gift good by its id. goodId is a boxed Long, so an unset id stays null.
 */
package com.app.huataolife.pojo.ht.request;

/**
 * 礼包商品详情
 */
public class GiftGoodsDetailRequest {
    public Long goodId;
}
