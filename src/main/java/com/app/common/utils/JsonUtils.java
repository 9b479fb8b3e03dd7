/*
 * Static JSON helpers around one shared Gson instance: objects to JSON text, and JSON text parsed
 * into a given class.
 */
package com.app.common.utils;

import com.google.gson.Gson;

/** JSON through one shared Gson. */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T parse(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
