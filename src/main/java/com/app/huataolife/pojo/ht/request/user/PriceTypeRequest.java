/*
 * Paged gold-bean price query, with a public page number and size plus a dayType filter set
 * through its setter.
 */
package com.app.huataolife.pojo.ht.request.user;

/**
 * 金豆价格分页查询
 */
public class PriceTypeRequest {
    public int pageNum;
    public int pageSize;
    private int dayType;

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }
}
