/*
 * Paged red packet record query filtered by amountType and recordType for userId. The int fields
 * default to 0.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 红包记录分页查询
 */
public class RedPacketRecordRequest {
    public int pageNum;
    public int pageSize;
    public int amountType;
    public int recordType;
    public Long userId;
}
