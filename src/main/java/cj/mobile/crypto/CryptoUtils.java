package cj.mobile.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The reward token, the cached ad configs and small device helpers.
 */
public class CryptoUtils {
    private static final String CACHE = "cj_mobile_cache";

    /**
     * The reward token handed to CJRewardListener.onReward: Base64 (standard alphabet, no line
     * breaks) of the UTF-8 text requestId + "|" + appKey. The app's backend decodes it, splits at
     * the last "|" and checks the app key and that the request id is one the ad server issued.
     */
    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    private static SharedPreferences cache(Context context) {
        return context.getApplicationContext().getSharedPreferences(CACHE, Context.MODE_PRIVATE);
    }

    public static void putCache(Context context, String key, String value) {
        if (context != null) {
            cache(context).edit().putString(key, value).apply();
        }
    }

    public static void putString(Context context, String key, String value) {
        putCache(context, key, value);
    }

    /** The cached value, "" if none. */
    public static String getCache(Context context, String key) {
        if (context == null) {
            return "";
        }
        return cache(context).getString(key, "");
    }

    public static String getString(Context context, String key) {
        return getCache(context, key);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows counted today by YmRewardListener (prefs named after the package, key yyyy-MM-dd). */
    public static int getShowCount(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sp.getInt(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), 0);
    }
}
