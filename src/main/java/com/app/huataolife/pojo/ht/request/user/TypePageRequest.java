/*
 * Generic paged query: a public page number and size and an int type filter set through a setter.
 */
package com.app.huataolife.pojo.ht.request.user;

/**
 * 按类型分页查询
 */
public class TypePageRequest {
    public int pageNum;
    public int pageSize;
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
