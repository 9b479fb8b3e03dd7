package lib.app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's own storage: string values kept in SharedPreferences across starts, values kept in
 * memory for the life of the running app, and the root directory for app data files. One instance
 * per application; it is bound again when a new application context comes in.
 */
public final class Storage {
    private static final String PREFS_NAME = "qutao_storage";

    private static volatile Storage instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final Map<String, Object> memory = new HashMap<>();

    private Storage(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Storage getInstance(Context context) {
        if (context == null) {
            return instance;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (Storage.class) {
            if (instance == null || instance.context != app) {
                instance = new Storage(app);
            }
            return instance;
        }
    }

    /** The instance of the running app, or null before the app has created it. */
    public static Storage peek() {
        return instance;
    }

    /** Root of the app's data files: external app files when mounted, else internal files. */
    public static File getDataRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir;
    }

    public Context getContext() {
        return context;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getMemory(String key) {
        return (T) memory.get(key);
    }

    /** Keeps a value in memory; null removes it. */
    public synchronized void putMemory(String key, Object value) {
        if (value == null) {
            memory.remove(key);
        } else {
            memory.put(key, value);
        }
    }
}
