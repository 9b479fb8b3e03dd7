/*
 * Request body that holds only the phone number to look a user up by.
 */
package com.app.huataolife.pojo.ht.request.user;

/**
 * 按手机号查询用户
 */
public class PhoneRequest {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
