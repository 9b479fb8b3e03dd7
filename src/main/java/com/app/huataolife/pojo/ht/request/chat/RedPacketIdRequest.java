/*
 * Asks for the receive records of one red packet, given by redPacketId.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 按红包id查询领取记录
 */
public class RedPacketIdRequest {
    public Long redPacketId;
}
