/*
 * Bean for one travel order: the person's name, phone and identityNumber, the chosen startPlace
 * and travelTime, price and status, and travelCardId with the card's title and image held
 * alongside it. The accessors only get and set fields, and no check ties travelCardId to that
 * title and image.
 */
package com.app.huataolife.pojo.ht;

import java.io.Serializable;

/**
 * 旅游订单信息
 */
public class TravelOrderInfo implements Serializable {
    /**
     * createTime and travelTime are plain strings, with no date parsing here.
     */
    private String createTime;
    /**
     * currentPrice is text, so sums or comparisons need the caller to parse it first.
     */
    private String currentPrice;
    /**
     * id and travelCardId are Long and stay null until set, so unboxing them to long would throw.
     */
    private Long id;
    /**
     * identityNumber and phone are strings, which keeps leading zeros and non-digit characters as
     * given; no format check is applied.
     */
    private String identityNumber;
    /**
     * 姓名
     */
    private String name;
    private String phone;
    /**
     * 出发地点
     */
    private String startPlace;
    /**
     * 订单状态
     */
    private Integer status;
    /**
     * 旅游卡id
     */
    private Long travelCardId;
    private String travelCardImage;
    private String travelCardTitle;
    /**
     * 出行时间
     */
    private String travelTime;

    public String getCreateTime() {
        return this.createTime;
    }

    /**
     * 现价
     */
    public String getCurrentPrice() {
        return this.currentPrice;
    }

    public Long getId() {
        return this.id;
    }

    public String getIdentityNumber() {
        return this.identityNumber;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getStartPlace() {
        return this.startPlace;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Long getTravelCardId() {
        return this.travelCardId;
    }

    public String getTravelCardImage() {
        return this.travelCardImage;
    }

    public String getTravelCardTitle() {
        return this.travelCardTitle;
    }

    public String getTravelTime() {
        return this.travelTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTravelCardId(Long travelCardId) {
        this.travelCardId = travelCardId;
    }

    public void setTravelCardImage(String travelCardImage) {
        this.travelCardImage = travelCardImage;
    }

    public void setTravelCardTitle(String travelCardTitle) {
        this.travelCardTitle = travelCardTitle;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }
}
