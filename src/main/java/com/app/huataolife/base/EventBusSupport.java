/*
 * Answers, and caches per class, whether a class or one of its app superclasses has a method
 * annotated with EventBus's Subscribe.
 */
package com.app.huataolife.base;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Whether a class (or a superclass of it in the app) declares EventBus subscriber methods. */
public final class EventBusSupport {

    /**
     * A concurrent map lets lookups and stores from different threads run without extra locking.
     */
    private static final Map<Class<?>, Boolean> CACHE = new ConcurrentHashMap<>();

    private EventBusSupport() {
    }

    public static boolean hasSubscribers(Class<?> clazz) {
        Boolean cached = CACHE.get(clazz);
        if (cached != null) {
            return cached;
        }
        boolean found = false;
        for (Class<?> c = clazz; c != null && !found; c = c.getSuperclass()) {
            String name = c.getName();
            // Framework and JDK classes end the walk; getDeclaredMethods sees one class only,
            // hence the loop up the hierarchy.
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                break;
            }
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    found = true;
                    break;
                }
            }
        }
        CACHE.put(clazz, found);
        return found;
    }
}
