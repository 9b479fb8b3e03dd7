/*
 * Answer to a friend request: status plus the inviting and invited user ids, as primitive longs
 * that default to 0.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 处理好友申请
 */
public class AffirmContactRequest {
    public int status;
    public long inviteUserId;
    public long beInviteUserId;
}
