/*
 * Paged member query for chatGroupId. The paging fields are public, the group id is only settable,
 * and all default to 0 or null.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 群成员分页查询
 */
public class GroupRequest {
    public int pageNum;
    public int pageSize;
    private String chatGroupId;

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }
}
