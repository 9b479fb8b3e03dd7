package com.app.huataolife.event;

import com.app.huataolife.pojo.ht.DynamicInfo;

/** A moment got a comment; info is the updated moment at position. */
public class CommentEvent {
    public final DynamicInfo info;
    public final int position;

    public CommentEvent(DynamicInfo info, int position) {
        this.info = info;
        this.position = position;
    }
}
