package lib.app.core.util;

/** Counts how often something keyed (e.g. a dialog per user) was shown, in the app's store. */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    public static int getCount(String key) {
        return PreferenceStore.getInstance(AppContext.getContext()).getInt(key, 0);
    }

    public static void markShown(String key) {
        PreferenceStore store = PreferenceStore.getInstance(AppContext.getContext());
        store.putInt(key, store.getInt(key, 0) + 1);
    }
}
