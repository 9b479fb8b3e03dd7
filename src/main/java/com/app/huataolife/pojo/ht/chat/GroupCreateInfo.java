/*
 * Holds the id of a newly created chat group. It is a Long, so it is null if never set.
 */
package com.app.huataolife.pojo.ht.chat;

/**
 * 建群结果
 */
public class GroupCreateInfo {
    private Long chatGroupId;

    public Long getChatGroupId() {
        return chatGroupId;
    }
}
