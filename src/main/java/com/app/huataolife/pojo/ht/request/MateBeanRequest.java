/*
 * Acts on an existing order by its String id, together with the trade password that authorises it.
 */
package com.app.huataolife.pojo.ht.request;

/**
 * 购买撮合挂单
 */
public class MateBeanRequest {
    public String id;
    public String tradePassword;
}
