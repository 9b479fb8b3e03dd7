package lib.app.core.util;

/** Remembers when something keyed last happened, in the app's store; 0 means never. */
public final class SpUtils {

    private SpUtils() {
    }

    public static long getTime(String key) {
        return PreferenceStore.getInstance(AppContext.getContext()).getLong(key);
    }

    public static void saveTime(String key) {
        PreferenceStore.getInstance(AppContext.getContext()).putLong(key, System.currentTimeMillis());
    }
}
