package com.app.core.event;

/** A screen must reload; type tells which (2: the order address). */
public class RefreshEvent {
    public final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
