/*
 * Posts runnables through one Handler on the main looper, so they run on the main thread whichever
 * thread posts.
 */
package lib.base.common.tools;

import android.os.Handler;
import android.os.Looper;

/** Runs work later on the main thread. */
public class Helper {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public void remove(Runnable runnable) {
        // Drops only this runnable's pending posts, delayed ones included.
        handler.removeCallbacks(runnable);
    }
}
