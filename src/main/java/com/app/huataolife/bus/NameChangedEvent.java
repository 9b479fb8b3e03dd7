package com.app.huataolife.bus;

/** A group name changed. */
public class NameChangedEvent {
    public final String name;

    public NameChangedEvent(String name) {
        this.name = name;
    }
}
