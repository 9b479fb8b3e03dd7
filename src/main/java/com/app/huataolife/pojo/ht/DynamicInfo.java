package com.app.huataolife.pojo.ht;

import java.io.Serializable;

/**
 * 动态（朋友圈），评论也用这个类型
 */
public class DynamicInfo implements Serializable {
    private int commentNumber;
    private String headImage;
    private Long htUserId;
    private Long id;
    private Integer isLike;
    private String nickname;
    private Integer status;

    public int getCommentNumber() {
        return commentNumber;
    }

    public String getHeadImage() {
        return headImage;
    }

    public Long getHtUserId() {
        return htUserId;
    }

    public Long getId() {
        return id;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setHtUserId(Long htUserId) {
        this.htUserId = htUserId;
    }
}
