package com.app.huataolife.event;

/** Messages were cleared; type tells which list. */
public class ClearMsgEvent {
    public final int type;

    public ClearMsgEvent(int type) {
        this.type = type;
    }
}
