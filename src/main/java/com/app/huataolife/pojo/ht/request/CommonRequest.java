/*
 * Plain paging request. pageNum and pageSize default to 0 when not set.
 */
package com.app.huataolife.pojo.ht.request;

/**
 * 分页请求
 */
public class CommonRequest {
    public int pageNum;
    public int pageSize;
}
