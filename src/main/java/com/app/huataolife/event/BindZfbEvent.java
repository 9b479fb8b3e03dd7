package com.app.huataolife.event;

/** An Alipay account was bound. */
public class BindZfbEvent {
}
