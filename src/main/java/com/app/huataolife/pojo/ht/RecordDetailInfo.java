/*
 * Serializable detail row covering bean, activity, commission and trade records in one shape.
 * Fields that a response leaves out stay null for objects and 0 for ints, so a single record
 * usually fills only some of them.
 */
package com.app.huataolife.pojo.ht;

import java.io.Serializable;

/**
 * 明细记录：金豆、银豆、贡献值、活跃度、佣金和交易
 */
public class RecordDetailInfo implements Serializable {
    /**
     * Boxed Integer, so a record without an activity value yields null rather than 0. Unbox only
     * after a null check.
     */
    private Integer activity;
    /**
     * Money and bean values such as amount, goldenBean and totalTradePrice are Strings that keep
     * their received formatting. Parse them before any arithmetic.
     */
    private String amount;
    /**
     * This and the other int codes (operate, recordStatus, type) default to 0, so a code of 0
     * cannot be told apart from an absent one.
     */
    private int confirmStatus;
    private String createTime;
    private String goldenBean;
    private String headImage;
    /**
     * Boxed Long, so it is null when absent. Compare ids with equals, not ==.
     */
    private Long id;
    private String name;
    private String nickname;
    private int operate;
    private String paymentImageUrl;
    private int recordStatus;
    /**
     * Held as a single String. Its content is not parsed or split here.
     */
    private String redPacketRefundDetails;
    private String title;
    private String totalTradePrice;
    private String tradeImageUrl;
    private int type;

    public Integer getActivity() {
        return activity;
    }

    public String getAmount() {
        return amount;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGoldenBean() {
        return goldenBean;
    }

    public String getHeadImage() {
        return headImage;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOperate() {
        return operate;
    }

    public String getPaymentImageUrl() {
        return paymentImageUrl;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public String getRedPacketRefundDetails() {
        return redPacketRefundDetails;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalTradePrice() {
        return totalTradePrice;
    }

    public String getTradeImageUrl() {
        return tradeImageUrl;
    }

    public int getType() {
        return type;
    }
}
