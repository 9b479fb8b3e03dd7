package com.app.huataolife.event;

/** The user logged out. */
public class LogoutEvent {
}
