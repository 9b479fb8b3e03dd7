/*
 * Receives or queries a red packet by redPacketId for the user htUserId. Both are boxed and null
 * until set.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 领取或查询红包
 */
public class RedPacketGetRequest {
    public Long htUserId;
    public Long redPacketId;
}
