/*
 * One page of group members plus total. total is an int that reads 0 when absent and may differ
 * from the size of list, which holds only the page.
 */
package com.app.huataolife.pojo.ht.chat;

import java.util.List;

/**
 * 群成员分页列表
 */
public class GroupMemberResponse {
    private List<GroupMemberInfo> list;
    private int total;

    public List<GroupMemberInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
