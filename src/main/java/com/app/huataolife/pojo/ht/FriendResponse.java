/*
 * Wraps one list of FriendsBean rows, null if never set.
 */
package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 好友列表
 */
public class FriendResponse {
    private List<FriendsBean> list;

    public List<FriendsBean> getList() {
        return list;
    }
}
