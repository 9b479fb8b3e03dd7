package com.app.huataolife.pojo.ht.request.chat;

/**
 * 发红包
 * chatGroupId is set for group packets only.
 */
public class RedPacketRequest {
    public int amountType;
    public Long appointUserId;
    public Long chatGroupId;
    public String num;
    public int receiveCondition;
    public String singleAmount;
    public String title;
    public String tradePassword;
}
