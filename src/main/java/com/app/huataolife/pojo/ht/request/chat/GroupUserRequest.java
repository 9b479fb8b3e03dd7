/*
 * Changes the user's own nickname within one group. chatGroupId is a String, so a Long group id
 * must be turned into text before it is set.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 修改我的群昵称
 */
public class GroupUserRequest {
    private String chatGroupId;
    private String nickname;

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
