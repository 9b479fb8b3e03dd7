package lib.app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** Runs work later: {@link #postDelayed} on the main thread, {@link #getWorker()} on a background thread. */
public final class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private static Handler worker;

    private final Handler main = new Handler(Looper.getMainLooper());

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return main.postDelayed(task, delayMillis);
    }

    /** A handler on the app's one background thread, started on first use. */
    public static synchronized Handler getWorker() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("TaskScheduler-worker");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }
}
