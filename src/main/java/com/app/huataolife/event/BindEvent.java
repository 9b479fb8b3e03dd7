package com.app.huataolife.event;

/** An account was bound. */
public class BindEvent {
}
