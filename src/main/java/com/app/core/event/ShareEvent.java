package com.app.core.event;

/** A task step finished: type is the task result (0 done), channel the share channel. */
public class ShareEvent {
    public final int type;
    public final int channel;

    public ShareEvent(int type, int channel) {
        this.type = type;
        this.channel = channel;
    }
}
