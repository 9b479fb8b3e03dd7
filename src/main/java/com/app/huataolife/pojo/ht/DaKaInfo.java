/*
 * One entry of a ranking: nickname, head image, buy, direct-push and user counts as ints, and
 * today's and total amounts as strings. There are no setters, and the ints read 0 when absent.
 */
package com.app.huataolife.pojo.ht;

/**
 * 礼包达人榜单条目
 */
public class DaKaInfo {
    private int buyNumber;
    private int directPushNumber;
    private String headImage;
    private String nickname;
    /**
     * Kept as text, so no rounding or arithmetic happens here.
     */
    private String todayAmount;
    private String totalAmount;
    private int totalUserNumber;

    public int getBuyNumber() {
        return buyNumber;
    }

    public int getDirectPushNumber() {
        return directPushNumber;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTodayAmount() {
        return todayAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getTotalUserNumber() {
        return totalUserNumber;
    }
}
