/*
 * One page of DynamicInfo rows, plus total as an int that stays 0 when absent.
 */
package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 动态分页列表
 */
public class DynamicResponse {
    private List<DynamicInfo> list;
    private int total;

    public List<DynamicInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
