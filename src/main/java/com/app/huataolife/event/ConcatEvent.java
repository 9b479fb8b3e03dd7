package com.app.huataolife.event;

/** A contact request was accepted. */
public class ConcatEvent {
}
