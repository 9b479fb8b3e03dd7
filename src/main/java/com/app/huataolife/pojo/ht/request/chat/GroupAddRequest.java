/*
 * Adds or removes members of groupId. userIdList holds the user ids as Strings.
 */
package com.app.huataolife.pojo.ht.request.chat;

import java.util.List;

/**
 * 群成员增减
 */
public class GroupAddRequest {
    public Long groupId;
    public List<String> userIdList;
}
