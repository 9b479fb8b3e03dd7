package com.app.huataolife.event;

/** Messages or balances changed; lists and badges reload. */
public class MessageEvent {
}
