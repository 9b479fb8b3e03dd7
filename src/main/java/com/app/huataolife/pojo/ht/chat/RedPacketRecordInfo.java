/*
 * One row of red packet history: the sender, the packet's title, money, type and counts, the time,
 * and a user name and image. Money and time are Strings, the codes are ints that read 0 when
 * absent, and the counts and ids are boxed and may be null.
 */
package com.app.huataolife.pojo.ht.chat;

/**
 * 红包记录
 */
public class RedPacketRecordInfo {
    /**
     * Read as a raw int code. This class never applies it to money, which stays an unsigned String
     * as received.
     */
    private int addAndSubtract;
    private int amountType;
    private Long id;
    private String money;
    private int overdueState;
    /**
     * Boxed, as is redPacketTotal, so either may be null. Check both before unboxing or comparing
     * them.
     */
    private Integer redPacketGetNum;
    private Integer redPacketTotal;
    private int redPacketType;
    private String senderName;
    /**
     * Boxed Long, like id, so compare it with equals.
     */
    private Long senderUserId;
    private String time;
    private String title;
    private String userImage;
    private String userName;

    public int getAddAndSubtract() {
        return addAndSubtract;
    }

    public int getAmountType() {
        return amountType;
    }

    public Long getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public int getOverdueState() {
        return overdueState;
    }

    public Integer getRedPacketGetNum() {
        return redPacketGetNum;
    }

    public Integer getRedPacketTotal() {
        return redPacketTotal;
    }

    public int getRedPacketType() {
        return redPacketType;
    }

    public String getSenderName() {
        return senderName;
    }

    public Long getSenderUserId() {
        return senderUserId;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }
}
