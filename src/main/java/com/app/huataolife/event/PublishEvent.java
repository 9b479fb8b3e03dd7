package com.app.huataolife.event;

/** A moment was published. */
public class PublishEvent {
}
