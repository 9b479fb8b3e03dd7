/*
 * Read-only goods order record covering the item, prices, commission, times and state values,
 * exposed through getters only.
 */
package com.app.huataolife.pojo.old;

/**
 * 商品订单
 */
public class GoodsOrderBean {
    /**
     * Money values are kept as strings, so they are shown exactly as received, with no rounding
     * here.
     */
    private String commission;
    private String doubleWalletAmount;
    private String itemImg;
    private String itemTitle;
    private int itemType;
    private String orderPrice;
    /**
     * The times are strings too; nothing in this class parses or compares them.
     */
    private String payTime;
    private String platform;
    private int predictPoint;
    private String receivingTime;
    private String settleTime;
    private int state;
    private String tradeId;
    private int type;

    /**
     * There are no setters and no constructor arguments, so every field is filled only by
     * reflection, such as a JSON parser. Otherwise the fields stay null or 0.
     */
    public String getCommission() {
        return commission;
    }

    public String getDoubleWalletAmount() {
        return doubleWalletAmount;
    }

    public String getItemImg() {
        return itemImg;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getItemType() {
        return itemType;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPlatform() {
        return platform;
    }

    public int getPredictPoint() {
        return predictPoint;
    }

    public String getReceivingTime() {
        return receivingTime;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public int getState() {
        return state;
    }

    public String getTradeId() {
        return tradeId;
    }

    public int getType() {
        return type;
    }
}
