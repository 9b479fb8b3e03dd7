package com.app.huataolife.event;

/** App data (new-user task state) was updated. */
public class UpdateEvent {
}
