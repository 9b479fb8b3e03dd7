package com.app.huataolife.pojo.ht.request;

/**
 * 提交投诉
 * No caller sets a field yet.
 */
public class ComplaintRequest {
}
