/*
 * Static helpers that answer from system services for a given Context: the clipboard, the package
 * manager for other apps and for this app's own package, and the system resources for the status
 * bar height. A lookup that fails with NameNotFoundException becomes a fallback value (false,
 * true, null, "" or "0") rather than an exception. The alias methods forward to their primary
 * method.
 */
package lib.app.core.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.content.ContextCompat;

/** App-level checks: clipboard, installed apps, version, status bar height. */
public final class AppHelper {

    /** The permission some ROMs require before an app may list other installed apps. */
    private static final String GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";

    private AppHelper() {
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A null text is copied as the empty string. If there is no clipboard service, nothing
            // is copied.
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only whether the call succeeds matters; the returned info is discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static boolean isWechatAvailable(Context context) {
        return isWeixinInstalled(context);
    }

    /**
     * Whether the app may see the list of installed apps. Where the ROM defines no such
     * permission the list is always visible.
     */
    public static boolean hasAppListPermission(Context context) {
        try {
            // Looking up the permission itself shows whether the ROM defines it. If it is
            // undefined, the catch reports access as granted.
            context.getPackageManager().getPermissionInfo(GET_INSTALLED_APPS, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, GET_INSTALLED_APPS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasUsageAccess(Context context) {
        return hasAppListPermission(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version code as text, "0" when unknown. */
    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return "0";
        }
        // getLongVersionCode exists from API 28; older devices read the int field. For example, a
        // versionCode of 42 gives "42".
        long code = Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        return String.valueOf(code);
    }

    public static String getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Looks up the platform's own status_bar_height dimension. An id of 0 means it was not
        // found, so the height is 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Returns null on failure, so getVersionName falls back to "" and getVersionCode to
            // "0".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
