package lib.app.core.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Holds the application context and the list of live activities, kept by an
 * ActivityLifecycleCallbacks registered in {@link #init(Application)}.
 */
public final class AppContext {

    /** Live activities, oldest first; the last one is the most recently created or resumed. */
    public static final LinkedList<Activity> activities = new LinkedList<>();

    private static Context context;

    private AppContext() {
    }

    public static void init(Application application) {
        context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity moves to the top of the list.
                if (activities.remove(activity)) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    /** The top live activity, or null when none is alive. */
    public static Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    /** The top activity when there is one, else the application context. */
    public static Context getCurrentContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : context;
    }
}
