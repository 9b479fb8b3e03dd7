/*
 * Sets the trade password, sent together with a verification code in the same request.
 */
package com.app.huataolife.pojo.ht.request;

/**
 * 设置交易密码
 */
public class PasswordRequest {
    public String tradePassword;
    public String verificationCode;
}
