package com.app.core.event;

/** The message badge must reload. */
public class MessageRefreshEvent {
}
