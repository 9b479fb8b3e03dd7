package lib.app.core.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Queries and finishes the live activities that {@link AppContext} tracks. */
public final class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return AppContext.getCurrentActivity();
    }

    public Activity getCurrentActivity() {
        return AppContext.getCurrentActivity();
    }

    /** Whether a live, unfinished activity of this class exists. */
    public boolean contains(Class<? extends Activity> clazz) {
        for (Activity activity : AppContext.activities) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public boolean containsActivity(Class<? extends Activity> clazz) {
        return contains(clazz);
    }

    public boolean hasActivity(Class<? extends Activity> clazz) {
        return contains(clazz);
    }

    /** Finishes every live activity of this class. */
    public void finishActivity(Class<? extends Activity> clazz) {
        for (Activity activity : new ArrayList<>(AppContext.activities)) {
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    /** Finishes every live activity except those of the given class. */
    public void finishAllExcept(Class<? extends Activity> clazz) {
        List<Activity> copy = new ArrayList<>(AppContext.activities);
        for (Activity activity : copy) {
            if (activity.getClass() != clazz) {
                activity.finish();
            }
        }
    }

    /** Leaves only the activities of the given class, e.g. the login screen after a logout. */
    public void clearTo(Class<? extends Activity> clazz) {
        finishAllExcept(clazz);
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(AppContext.activities)) {
            activity.finish();
        }
    }
}
