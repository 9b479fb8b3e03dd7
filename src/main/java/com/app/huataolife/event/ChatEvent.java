package com.app.huataolife.event;

/** The open chat must close. */
public class ChatEvent {
}
