package core.app.common.event;

/** The message badge must reload. */
public class NotifyEvent {
}
