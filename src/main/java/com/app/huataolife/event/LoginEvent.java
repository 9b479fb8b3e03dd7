package com.app.huataolife.event;

/** The user finished logging in. */
public class LoginEvent {
}
