/*
 * Wraps a page of transfer records. getList returns that reference, which is null if unset.
 */
package com.app.huataolife.pojo.ht.chat;

import java.util.List;

/**
 * 转账记录分页列表
 */
public class TransferRecordResponse {
    private List<TransferRecordInfo> list;

    public List<TransferRecordInfo> getList() {
        return list;
    }
}
