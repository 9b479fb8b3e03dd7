package com.app.huataolife.event;

/** The gold bean balance changed. */
public class GoldBeanEvent {
}
