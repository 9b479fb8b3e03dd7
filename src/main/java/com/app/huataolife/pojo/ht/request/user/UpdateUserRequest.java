/*
 * Request body for a profile edit: avatar image, nickname and phone, each with its own setter;
 * fields that are never set stay null.
 */
package com.app.huataolife.pojo.ht.request.user;

/**
 * 修改用户资料
 */
public class UpdateUserRequest {
    private String headImage;
    private String nickname;
    private String phone;

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
