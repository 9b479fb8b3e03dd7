package lib.app.core.util;

/**
 * Drops repeated taps: a tap on the same view id within {@link #INTERVAL_MS} of the last
 * accepted one is "fast". State is shared, so {@code new FastClickChecker().isFastClick(id)}
 * and the static call agree.
 */
public class FastClickChecker {

    public static final long INTERVAL_MS = 500;

    private static int lastId = -1;
    private static long lastTime;

    public static synchronized boolean isFastClick(int viewId) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (viewId == lastId && now - lastTime < INTERVAL_MS) {
            return true;
        }
        lastId = viewId;
        lastTime = now;
        return false;
    }

    public static boolean isFastDoubleClick(int viewId) {
        return isFastClick(viewId);
    }

    /** Same as {@link #isFastClick(int)}. */
    public boolean check(int viewId) {
        return isFastClick(viewId);
    }
}
