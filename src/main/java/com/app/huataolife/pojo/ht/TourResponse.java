/*
 * Wraps a list of travel routes. getList returns that reference, which is null if unset.
 */
package com.app.huataolife.pojo.ht;

import java.util.List;

/**
 * 旅游线路列表
 */
public class TourResponse {
    private List<TourInfo> list;

    public List<TourInfo> getList() {
        return list;
    }
}
