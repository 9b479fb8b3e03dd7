/*
 * Sets the remark name for one friend, identified by htUserId. Both fields are private, with
 * setters but no getters.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 修改好友备注
 */
public class AliasRequest {
    private Long htUserId;
    private String remarks;

    public void setHtUserId(Long htUserId) {
        this.htUserId = htUserId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
