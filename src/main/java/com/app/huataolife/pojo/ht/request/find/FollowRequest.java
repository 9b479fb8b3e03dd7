package com.app.huataolife.pojo.ht.request.find;

/**
 * 关注用户: type 1 follows the user, 0 stops following.
 */
public class FollowRequest {
    private Long userId;
    private int type;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
