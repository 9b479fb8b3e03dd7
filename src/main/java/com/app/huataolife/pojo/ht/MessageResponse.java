/*
 * Wraps one page of message entries. getList returns the held list reference, which is null if
 * none was set.
 */
package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 消息分页列表
 */
public class MessageResponse {
    private List<MessageInfo> list;

    public List<MessageInfo> getList() {
        return list;
    }
}
