/*
 * Wraps a list of chat groups. getList returns that reference, which is null if unset.
 */
package com.app.huataolife.pojo.ht.chat;

import java.util.List;

/**
 * 群组列表
 */
public class GroupResponse {
    private List<GroupInfo> list;

    public List<GroupInfo> getList() {
        return list;
    }
}
