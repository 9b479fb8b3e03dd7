/*
 * Wraps a list of travel orders. getList returns that reference, which is null if unset.
 */
package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 旅游订单列表
 */
public class TravelOrderResponse {
    private List<TravelOrderInfo> list;

    public List<TravelOrderInfo> getList() {
        return list;
    }
}
