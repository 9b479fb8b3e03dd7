package com.app.core.event;

/** The store-review flag is known. */
public class ReviewEvent {
    public final boolean reviewing;

    public ReviewEvent(boolean reviewing) {
        this.reviewing = reviewing;
    }
}
