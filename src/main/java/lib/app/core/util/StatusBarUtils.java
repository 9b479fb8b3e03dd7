package lib.app.core.util;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/** The app's usual status bar: dark icons over the screen's own top area. */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setStatusBar(Activity activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).init();
    }

    public static void initStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void setup(Activity activity) {
        setStatusBar(activity);
    }

    public static void applyStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        setStatusBar(activity);
    }
}
