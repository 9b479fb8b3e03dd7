/*
 * Request body holding one public id for a tour line or order detail lookup.
 */
package com.app.huataolife.pojo.ht.request.travel;

/**
 * 旅游线路或旅游订单详情
 */
public class TourDetailRequest {
    public Long id;
}
