package lib.app.core.util;

import android.app.ActivityManager;
import android.content.Context;

/** Device capability checks. */
public final class AppUtils {

    private AppUtils() {
    }

    /** Animated gifs are played except on low-memory devices. */
    public static boolean canPlayGif(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null || !am.isLowRamDevice();
    }
}
