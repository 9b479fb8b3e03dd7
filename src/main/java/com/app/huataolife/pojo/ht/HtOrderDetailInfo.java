/*
 * Carries one gift order's details. These are the order's id, price, status, time and pay type,
 * the goods' id, image and two headings, the consignee's name, phone and address, and the
 * courier's name, tracking number and track nodes. Every field is a string or a list, so values
 * reach callers as sent, with no parsing or checks. The nested type holds a single tracking node.
 */
package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 礼包订单详情
 */
public class HtOrderDetailInfo {
    private String consigneeAddress;
    private String consigneeName;
    private String consigneePhone;
    private String expressCompanyName;
    /**
     * Can be null, because nothing here sets a default. Callers must check it before iterating.
     */
    private List<ExpressFlowDetailsDTO> expressFlowDetails;
    private String expressID;
    private String giftGoodsId;
    private String giftPackGoodsImage;
    private String mainHeading;
    private String orderId;
    private String orderPrice;
    /**
     * A string, not a number, so any comparison with it has to be done on text.
     */
    private String orderStatus;
    private String orderTime;
    private String payType;
    private String subHeading;

    /**
     * 物流轨迹节点: what happened and when.
     */
    public static class ExpressFlowDetailsDTO {
        private String content;
        private String time;

        public String getContent() {
            return this.content;
        }

        public String getTime() {
            return this.time;
        }
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public List<ExpressFlowDetailsDTO> getExpressFlowDetails() {
        return expressFlowDetails;
    }

    public String getExpressID() {
        return expressID;
    }

    public String getGiftGoodsId() {
        return giftGoodsId;
    }

    public String getGiftPackGoodsImage() {
        return giftPackGoodsImage;
    }

    public String getMainHeading() {
        return mainHeading;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getSubHeading() {
        return subHeading;
    }
}
