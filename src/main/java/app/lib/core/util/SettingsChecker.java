package app.lib.core.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import lib.app.core.util.AppHelper;

/**
 * System state the task and pay screens check: whether the system setting the share flow needs
 * is on, and whether this app is the one in front.
 */
public final class SettingsChecker {

    private SettingsChecker() {
    }

    /**
     * Whether the app may see the installed apps (the usage/app-list setting the share flow
     * requires before it hands a poster to another app).
     */
    public static boolean isEnabled(Context context) {
        return AppHelper.hasUsageAccess(context);
    }

    /** Whether this app's process is the foreground one, i.e. no other app has come to the front. */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
