/*
 * Gives the device model name as Build.MODEL reports it.
 */
package com.app.common.utils;

import android.os.Build;

/** Device facts. */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
