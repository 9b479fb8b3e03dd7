package com.app.core.event;

/** Kinds of {@link TypeEvent}. */
public final class EventTypes {

    /** The account figures must reload. */
    public static final int REFRESH_ACCOUNT = 1;

    private EventTypes() {
    }
}
