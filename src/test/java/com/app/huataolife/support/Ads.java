package com.app.huataolife.support;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test aids for the ad layer: a listener that logs its calls, and a bounded wait on the main looper. */
public final class Ads {
    private Ads() {
    }

    /** A listener of the callback interface that adds "name" or "name[args]" to the log on every call. */
    public static <T> T listener(Class<T> type, final List<String> log) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            log.add(args == null ? method.getName() : method.getName() + Arrays.toString(args));
            return null;
        }));
    }

    /** Idles the main looper until the condition holds (at most ~5 s); false if it never did. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The first logged call that starts with the prefix, or null. */
    public static String find(List<String> log, String prefix) {
        for (String entry : log.toArray(new String[0])) {
            if (entry.startsWith(prefix)) {
                return entry;
            }
        }
        return null;
    }
}
