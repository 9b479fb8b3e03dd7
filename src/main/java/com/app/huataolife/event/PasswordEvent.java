package com.app.huataolife.event;

/** The login password was set. */
public class PasswordEvent {
}
