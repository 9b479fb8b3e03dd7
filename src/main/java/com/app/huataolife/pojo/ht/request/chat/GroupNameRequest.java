/*
 * Renames the group with the given id to name. The id is a String, so a Long group id must be
 * converted first.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 修改群名称
 */
public class GroupNameRequest {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
