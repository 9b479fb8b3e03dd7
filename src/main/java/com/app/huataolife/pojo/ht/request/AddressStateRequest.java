/*
 * Request carrying one state filter. The field has no getter, so only a serializer reading it by
 * reflection sees the value.
 */
package com.app.huataolife.pojo.ht.request;

/**
 * 按状态查询收货地址
 */
public class AddressStateRequest {
    private int state;

    public void setState(int state) {
        this.state = state;
    }
}
