package com.app.huataolife.pojo.ht.request;

/**
 * 按类型查询 (banner set, message type, task type)
 */
public class TypeRequest {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
