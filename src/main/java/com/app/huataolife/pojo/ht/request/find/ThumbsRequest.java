/*
 * Like or unlike request: the moment id and an int type that chooses the action, both set through
 * setters.
 */
package com.app.huataolife.pojo.ht.request.find;

/**
 * 点赞或取消点赞
 */
public class ThumbsRequest {
    private Long friendMomentsId;
    private int type;

    public void setFriendMomentsId(Long friendMomentsId) {
        this.friendMomentsId = friendMomentsId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
