package com.app.huataolife.event;

/** The trade password was set. */
public class PasswordPayEvent {
}
