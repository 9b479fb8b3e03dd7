package com.app.huataolife.pojo.old;

/**
 * 收货地址列表
 * No caller reads a member yet.
 */
public class AddressInfo {
}
