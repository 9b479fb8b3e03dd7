/*
 * Holds the deleted moment in one final field for whoever receives it.
 */
package com.app.huataolife.event;

import com.app.huataolife.pojo.ht.DynamicInfo;

/** A moment was deleted. */
public class DeleteEvent {
    public final DynamicInfo info;

    public DeleteEvent(DynamicInfo info) {
        this.info = info;
    }
}
