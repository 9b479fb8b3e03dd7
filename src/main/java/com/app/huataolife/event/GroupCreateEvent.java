package com.app.huataolife.event;

/** A group was created. */
public class GroupCreateEvent {
}
