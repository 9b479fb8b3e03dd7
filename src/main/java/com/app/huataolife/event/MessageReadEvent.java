package com.app.huataolife.event;

/** Messages were marked read. */
public class MessageReadEvent {
}
