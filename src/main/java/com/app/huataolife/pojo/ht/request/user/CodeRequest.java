/*
 * Request body carrying only the phone number an SMS code is sent to.
 */
package com.app.huataolife.pojo.ht.request.user;

/**
 * 发送短信验证码
 */
public class CodeRequest {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
