package lib.app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one key-value store over SharedPreferences. */
public final class PreferenceStore {

    public static final String FILE_NAME = "app_preferences";

    private static volatile PreferenceStore instance;

    private final Context app;
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        app = context.getApplicationContext();
        prefs = app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** One store per application context (a new one only when the Application itself is new). */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            synchronized (PreferenceStore.class) {
                if (instance == null || instance.app != context.getApplicationContext()) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }

    public static PreferenceStore get(Context context) {
        return getInstance(context);
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** The stored string, or "" when the key is absent. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
