package com.app.huataolife.pojo.ht;

/**
 * 投诉类型
 * No caller reads a member yet.
 */
public class ComplaintInfo {
}
