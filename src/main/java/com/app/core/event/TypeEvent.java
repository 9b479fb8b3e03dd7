package com.app.core.event;

/** An event of one of the {@link EventTypes}. */
public class TypeEvent {

    private final int eventType;

    public TypeEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
