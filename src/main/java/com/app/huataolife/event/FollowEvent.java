package com.app.huataolife.event;

import com.app.huataolife.pojo.ht.DynamicInfo;

/** A follow state changed on this moment's author. */
public class FollowEvent {
    public final DynamicInfo info;

    public FollowEvent(DynamicInfo info) {
        this.info = info;
    }
}
