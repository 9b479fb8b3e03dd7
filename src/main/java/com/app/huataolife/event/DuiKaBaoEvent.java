package com.app.huataolife.event;

/** A card exchange ended: type 1 failed (name is the error), 2 succeeded (name is the card). */
public class DuiKaBaoEvent {
    public final int type;
    public final String name;

    public DuiKaBaoEvent(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
