/*
 * Holds the scrolling bar entries. getList hands back that list reference, which may be null.
 */
package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 滚动消息列表
 */
public class MsgBarResponse {
    private List<MsgBarInfo> list;

    public List<MsgBarInfo> getList() {
        return list;
    }
}
