/*
 * Paged query for the comments on one moment, chosen by its id; the paging fields are public and
 * the id has a setter.
 */
package com.app.huataolife.pojo.ht.request.find;

/**
 * 评论分页查询
 */
public class CommentListRequest {
    public int pageNum;
    public int pageSize;
    private Long htFriendMomentsId;

    public void setHtFriendMomentsId(Long htFriendMomentsId) {
        this.htFriendMomentsId = htFriendMomentsId;
    }
}
