/*
 * Request body that names one transfer record by its string id.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 转账记录详情
 */
public class TransferRecordRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
