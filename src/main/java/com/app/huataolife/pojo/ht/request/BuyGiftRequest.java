/*
 * Gift pack purchase: the pack id plus name, phone and detailAddress, all public and null until
 * set.
 */
package com.app.huataolife.pojo.ht.request;

/**
 * 购买礼包
 */
public class BuyGiftRequest {
    public String detailAddress;
    public Long id;
    public String name;
    public String phone;
}
