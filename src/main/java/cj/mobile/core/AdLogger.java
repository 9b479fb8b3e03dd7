/*
 * Thin wrappers over android.util.Log that put "CJ-" before every tag and pass the message through
 * String.valueOf, so a null message is logged as the text "null". The methods log, logInfo and
 * logError simply forward to debug, info and error.
 */
package cj.mobile.core;

import android.util.Log;

/**
 * Log lines of the ad layer, all under tags that start with "CJ-".
 */
public class AdLogger {
    private static final String PREFIX = "CJ-";

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}
