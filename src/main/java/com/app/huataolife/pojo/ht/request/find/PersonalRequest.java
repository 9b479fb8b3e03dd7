/*
 * Paged query for one user's personal page, selected by the user id.
 */
package com.app.huataolife.pojo.ht.request.find;

/**
 * 个人主页：动态分页和粉丝数
 */
public class PersonalRequest {
    public int pageNum;
    public int pageSize;
    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
