/*
 * Wraps a page of detail records. The returned list is the held reference and is null if none was
 * set.
 */
package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 明细记录分页列表
 */
public class RecordDetailResponse {
    private List<RecordDetailInfo> list;

    public List<RecordDetailInfo> getList() {
        return list;
    }
}
