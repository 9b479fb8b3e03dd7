/*
 * Shows short or long toasts through the application context rather than the context passed in. A
 * null context, or a null or empty message, shows nothing, so callers need no checks of their own.
 */
package com.app.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Toasts that skip a null context or an empty message. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToastShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
