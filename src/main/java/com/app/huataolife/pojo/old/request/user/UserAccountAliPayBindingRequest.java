package com.app.huataolife.pojo.old.request.user;

/**
 * 绑定支付宝
 * No caller sets a field yet.
 */
public class UserAccountAliPayBindingRequest {
}
