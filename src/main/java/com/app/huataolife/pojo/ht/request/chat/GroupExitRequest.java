/*
 * Looks up a member by group id and user id. Both are boxed Longs that can only be set through
 * setters.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 按群id和用户id查询群成员
 */
public class GroupExitRequest {
    private Long id;
    private Long userId;

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
