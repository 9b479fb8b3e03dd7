/*
 * Wraps one list of CardBagInfo. getList returns null if it is never set.
 */
package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 卡包列表
 */
public class CardBagResponse {
    private List<CardBagInfo> list;

    public List<CardBagInfo> getList() {
        return list;
    }
}
