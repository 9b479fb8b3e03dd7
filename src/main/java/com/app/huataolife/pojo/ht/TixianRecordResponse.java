/*
 * Wraps a list of withdrawal records. getList returns that reference, which is null if unset.
 */
package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 提现记录列表
 */
public class TixianRecordResponse {
    private List<TixianRecordInfo> list;

    public List<TixianRecordInfo> getList() {
        return list;
    }
}
