package com.app.huataolife.pojo.ht.request;

/**
 * 账单记录请求
 * No caller sets a field yet.
 */
public class AccountRequest {
}
