/*
 * Hands out one process-wide VideoCache to every caller, whatever context is passed.
 */
package cj.mobile.cache;

import android.content.Context;

public class CacheManager {
    private static final VideoCache VIDEO_CACHE = new VideoCache();

    public static VideoCache getVideoCache(Context context) {
        return VIDEO_CACHE;
    }
}
