/*
 * Names a group by its id, held as a String even though GroupInfo ids are Long.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 按群id操作群
 */
public class GroupIdRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
