package com.app.huataolife.pojo.ht;

/**
 * 已释放卡包数量
 * No caller reads a member yet.
 */
public class CardBagNumInfo {
}
