package com.app.huataolife.pojo.ht.request.card;

/**
 * 我的卡包
 * No caller sets a field yet.
 */
public class MyCardRequest {
}
