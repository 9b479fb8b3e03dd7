/*
 * Holds one feed post or comment: text, joined picture URLs, author, like and comment counts, like
 * state and status. The counts, isLike, status and htUserId have setters, so a row held on the
 * client can be changed in place. The other fields have only getters.
 */
package com.app.huataolife.pojo.ht;

import java.io.Serializable;

/**
 * 动态（朋友圈），评论也用这个类型
 */
public class DynamicInfo implements Serializable {
    /**
     * The int counts read 0 when absent. The setters accept any value without checks.
     */
    private int commentNumber;
    private String content;
    private String createTime;
    /** Picture URLs joined by ",". */
    private String image;
    private int likeNumber;
    private String headImage;
    private Long htUserId;
    private Long id;
    /**
     * An Integer, so it can be null. Callers must check it before unboxing to int.
     */
    private Integer isLike;
    private String nickname;
    /**
     * Also a nullable Integer, with the same care needed before unboxing.
     */
    private Integer status;

    public int getCommentNumber() {
        return commentNumber;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImage() {
        return image;
    }

    public int getLikeNumber() {
        return likeNumber;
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

    /**
     * Replaces the stored count outright. Raising or lowering it is the caller's arithmetic.
     */
    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setHtUserId(Long htUserId) {
        this.htUserId = htUserId;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
