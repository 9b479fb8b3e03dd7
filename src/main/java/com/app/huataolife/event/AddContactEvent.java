package com.app.huataolife.event;

/** A contact request was sent. */
public class AddContactEvent {
}
