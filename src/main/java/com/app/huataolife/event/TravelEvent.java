package com.app.huataolife.event;

/** A travel card changed. */
public class TravelEvent {
}
