/*
 * Identifies one contact by htUserId for a friend operation. The id stays null until set.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 按用户id操作好友
 */
public class ContactIdRequest {
    private Long htUserId;

    public void setHtUserId(Long htUserId) {
        this.htUserId = htUserId;
    }
}
