/*
 * Request body for posting a comment: its text and the id of the moment it belongs to, both set
 * only through setters.
 */
package com.app.huataolife.pojo.ht.request.find;

/**
 * 发表评论
 */
public class CommentRequest {
    private String content;
    private Long htFriendMomentsId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setHtFriendMomentsId(Long htFriendMomentsId) {
        this.htFriendMomentsId = htFriendMomentsId;
    }
}
