/*
 * Paging plus a day-type filter. pageNum and pageSize are public, while dayType can only be set
 * through its setter.
 */
package com.app.huataolife.pojo.ht.request;

/**
 * 按日期类型分页查询
 */
public class DayTypeRequest {
    public int pageNum;
    public int pageSize;
    private int dayType;

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }
}
