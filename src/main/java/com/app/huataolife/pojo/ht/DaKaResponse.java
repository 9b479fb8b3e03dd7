/*
 * Wraps the ranking rows in one list, which is null if never set.
 */
package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 礼包达人榜单
 */
public class DaKaResponse {
    private List<DaKaInfo> list;

    public List<DaKaInfo> getList() {
        return list;
    }
}
