/*
 * Wraps the fans or following rows in one list, null if never set.
 */
package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 粉丝/关注列表
 */
public class FansResponse {
    private List<FansInfo> list;

    public List<FansInfo> getList() {
        return list;
    }
}
