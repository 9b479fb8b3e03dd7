/*
 * One chat group: its id, image, name, leader's user id and type.
 */
package com.app.huataolife.pojo.ht.chat;

/**
 * 群组
 */
public class GroupInfo {
    private Long id;
    private String image;
    /**
     * Boxed Long, so compare it with a user id using equals, not ==.
     */
    private Long leaderUserId;
    private String name;
    /**
     * Primitive, so a missing type reads 0.
     */
    private int type;

    public Long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Long getLeaderUserId() {
        return leaderUserId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
