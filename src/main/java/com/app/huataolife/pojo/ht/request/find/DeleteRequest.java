/*
 * Request body that carries just one moment id, for actions keyed by that id.
 */
package com.app.huataolife.pojo.ht.request.find;

/**
 * 按动态id操作
 */
public class DeleteRequest {
    private Long friendMomentsId;

    public void setFriendMomentsId(Long friendMomentsId) {
        this.friendMomentsId = friendMomentsId;
    }
}
