/*
 * Logcat wrappers at error and info level; a null tag becomes "LogUtils" and a null message the
 * text "null".
 */
package com.app.common.utils;

import android.util.Log;

/** Logcat with a null-safe message. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag == null ? "LogUtils" : tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag == null ? "LogUtils" : tag, String.valueOf(msg));
    }
}
