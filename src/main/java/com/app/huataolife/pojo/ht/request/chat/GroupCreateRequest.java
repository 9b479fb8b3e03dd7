/*
 * Creates a group named groupName with the users whose String ids are in userIdList.
 */
package com.app.huataolife.pojo.ht.request.chat;

import java.util.List;

/**
 * 建群
 */
public class GroupCreateRequest {
    public String groupName;
    public List<String> userIdList;
}
