/*
 * Request body for red-packet record statistics, naming a record type and a user.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 红包记录类型统计
 */
public class RedPacketTypeRequest {
    public int recordType;
    public Long userId;
}
