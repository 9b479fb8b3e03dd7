/*
 * A page of red packet records with total. list and total are set independently, so total may
 * exceed the size of the list.
 */
package com.app.huataolife.pojo.ht.chat;

import java.util.List;

/**
 * 红包记录分页列表
 */
public class RedPacketRecordResponse {
    private List<RedPacketRecordInfo> list;
    private int total;

    public List<RedPacketRecordInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
