/*
 * Paged transfer-record query: a public page number and size, plus a type set through its setter.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 转账记录分页查询
 */
public class TransferListRequest {
    public int pageNum;
    public int pageSize;
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
