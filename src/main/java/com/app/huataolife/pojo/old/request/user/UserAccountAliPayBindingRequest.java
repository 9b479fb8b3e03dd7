package com.app.huataolife.pojo.old.request.user;

/**
 * 绑定支付宝: the Alipay account withdrawals go to and its holder's real name.
 */
public class UserAccountAliPayBindingRequest {
    private String alipayLoginId;
    private String alipayName;

    public void setAlipayLoginId(String alipayLoginId) {
        this.alipayLoginId = alipayLoginId;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }
}
