/*
 * Friend request aimed at a user by phone number with a message. Both fields can only be written
 * through setters and have no getters.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 添加好友
 */
public class AddContactRequest {
    private String message;
    private String phone;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
