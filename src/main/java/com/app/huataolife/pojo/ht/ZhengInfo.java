package com.app.huataolife.pojo.ht;

/**
 * 证书
 * No caller reads a member yet.
 */
public class ZhengInfo {
}
