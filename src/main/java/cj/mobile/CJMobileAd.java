package cj.mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

import cj.mobile.adapter.BaiduAdLoader;
import cj.mobile.adapter.KsAdLoader;
import cj.mobile.adapter.WindmillAdLoader;
import cj.mobile.core.AdConfig;
import cj.mobile.core.AdLogger;
import cj.mobile.listener.CJInitListener;

/**
 * Entry point of the ad layer. init must succeed before CJSplash, CJInterstitial or CJRewardVideo
 * load (they answer CJ-10005 otherwise).
 */
public class CJMobileAd {
    private static final String PREFS = "cj_mobile";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * Stores appId (sent as "appKey" with every config request) and starts the network SDKs, each
     * under the same app id. The listener hears the result on the main thread.
     */
    public static void init(Context context, String appId, final CJInitListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (context == null || TextUtils.isEmpty(appId)) {
            AdConfig.initialized = false;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.initFailed("appId is empty");
                    }
                }
            });
            return;
        }
        Context app = context.getApplicationContext();
        AdConfig.appKey = appId;
        new KsAdLoader().initSdk(app, appId);
        AdConfig.ksInit = true;
        new BaiduAdLoader().initBaiduSdk(app, appId);
        AdConfig.bdInit = true;
        new WindmillAdLoader().initWindmillSdk(app, appId);
        AdConfig.bidInit = true;
        AdConfig.csjInit = true;
        AdConfig.gdtInit = true;
        AdConfig.sigInit = true;
        AdConfig.asInit = true;
        AdConfig.zyInit = true;
        AdConfig.qmInit = true;
        AdConfig.ymInit = true;
        AdConfig.initialized = true;
        AdLogger.info("init", "appKey-" + appId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.initSuccess();
                }
            }
        });
    }

    /** A random id made on first use and kept in the app's preferences; never null. */
    public static String getCJDeviceId(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
