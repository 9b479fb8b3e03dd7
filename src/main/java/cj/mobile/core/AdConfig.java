package cj.mobile.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Process-wide state of the ad layer, set by {@link cj.mobile.CJMobileAd#init}, and the record of
 * the last ad shown per ad space.
 */
public class AdConfig {
    /** System property naming the ad server (config, reports, supply ads). */
    public static final String BASE_URL_PROPERTY = "ad.base.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    public static volatile boolean initialized;
    /** The app id given to init; sent as "appKey" with every config request. */
    public static volatile String appKey = "";
    public static volatile String ksAppId = "";
    /** Baidu app sid, written by BaiduAdLoader.initBaiduSdk. */
    public static volatile String appSid = "";

    public static volatile boolean csjInit;
    public static volatile boolean gdtInit;
    public static volatile boolean ksInit;
    public static volatile boolean bdInit;
    public static volatile boolean sigInit;
    /** WindMill ("bid"). */
    public static volatile boolean bidInit;
    /** Beizi ("as"). */
    public static volatile boolean asInit;
    /** Octopus ("zy"). */
    public static volatile boolean zyInit;
    /** Qumeng ("qm"). */
    public static volatile boolean qmInit;
    public static volatile boolean ymInit;

    public static final Executor executor = Executors.newSingleThreadExecutor();

    private static final String PREFS = "cj_mobile";

    /** The ad server's base URL, always ending in "/". */
    public static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Remembers the network and price last shown for an ad space (sent with Baidu bids). */
    public static void saveShow(Context context, String adSpaceId, String platform, int price) {
        if (context == null) {
            return;
        }
        prefs(context).edit()
                .putString("plat_" + adSpaceId, platform == null ? "" : platform)
                .putInt("price_" + adSpaceId, price)
                .apply();
    }

    public static void recordShow(Context context, String adSpaceId, String platform, int price) {
        saveShow(context, adSpaceId, platform, price);
    }

    /** The network last shown for the ad space, "" if none. */
    public static String lastPlatform(Context context, String adSpaceId) {
        if (context == null) {
            return "";
        }
        return prefs(context).getString("plat_" + adSpaceId, "");
    }

    public static String getLastPlatform(Context context, String adSpaceId) {
        return lastPlatform(context, adSpaceId);
    }

    public static String getPlatform(Context context, String adSpaceId) {
        return lastPlatform(context, adSpaceId);
    }

    public static int lastPrice(Context context, String adSpaceId) {
        if (context == null) {
            return 0;
        }
        return prefs(context).getInt("price_" + adSpaceId, 0);
    }

    public static int getLastPrice(Context context, String adSpaceId) {
        return lastPrice(context, adSpaceId);
    }

    /** A request id made on the device, used when a cached config replaces the server's answer. */
    public static String localRequestId() {
        return "L" + UUID.randomUUID().toString().replace("-", "");
    }

    public static String getRequestId() {
        return localRequestId();
    }

    /**
     * Appended to the request id before it is encoded into the reward token: "|" + appKey. See
     * {@link cj.mobile.crypto.CryptoUtils#encrypt}.
     */
    public static String getRewardSuffix() {
        return "|" + appKey;
    }
}
