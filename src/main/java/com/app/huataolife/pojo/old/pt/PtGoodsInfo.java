package com.app.huataolife.pojo.old.pt;

/**
 * 拼团商品
 * Only named as a listener parameter type; no caller reads a member.
 */
public class PtGoodsInfo {
}
