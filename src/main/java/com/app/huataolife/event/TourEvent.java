package com.app.huataolife.event;

/** A tour order changed. */
public class TourEvent {
}
