/*
 * Both accessors return EventBus.getDefault(), so every caller posts to and subscribes on the same
 * default bus.
 */
package lib.app.core.util;

import org.greenrobot.eventbus.EventBus;

/** The app's one event bus. */
public final class EventBusHelper {

    private EventBusHelper() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
