/*
 * Request body carrying the invite code the user binds to.
 */
package com.app.huataolife.pojo.ht.request.user;

/**
 * 绑定邀请码
 */
public class UserBindingRequest {
    private String inviteCode;

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
