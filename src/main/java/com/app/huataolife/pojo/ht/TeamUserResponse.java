/*
 * Wraps a list of team users. getList returns that reference, which is null if unset.
 */
package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 团队用户列表
 */
public class TeamUserResponse {
    private List<TeamUserInfo> list;

    public List<TeamUserInfo> getList() {
        return list;
    }
}
