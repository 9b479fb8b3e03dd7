/*
 * One page of GiftBagGoodsInfo, plus total. The list can be null, and total defaults to 0.
 */
package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 礼包商品分页列表
 */
public class GiftBagGoodsResponse {
    private List<GiftBagGoodsInfo> list;
    private int total;

    public List<GiftBagGoodsInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
