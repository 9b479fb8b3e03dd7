package com.app.huataolife.pojo.ht.request.travel;

/**
 * 报名旅游线路
 * The boxed fields stay null, and are left out of the JSON, when not set.
 */
public class TourOrderCreateRequest {
    public String fromUserId;
    public String startPlace;
    public Long travelCardId;
    public Integer travelDay;
    public Integer type;
}
