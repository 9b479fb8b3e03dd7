/*
 * Holds the state of one Sigmob slot, shared by its load listeners, a main-thread timeout handler
 * and the bidding result calls win and lose. loadedMap marks each adId once an outcome is known,
 * and the timeout handler reports a timeout only for ids not yet marked. win and lose act only in
 * bidding mode. They notify the splash ad when adType is 1 and it is set; otherwise they notify
 * the interstitial ad if one is set.
 */
package cj.mobile.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

import java.util.HashMap;
import java.util.Map;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

/**
 * State of one Sigmob ("sig") slot.
 */
public class SplashConfig {
    public boolean bidding;
    /** The floor from the config; a bidding load replaces it with the ad's own eCPM. */
    public int ecpm;
    public AdLoadCallback loadCallback;
    public String requestId;
    public String adId;
    /** 1 splash, 3 interstitial. */
    public int adType;
    public String logTag;
    /**
     * Per adId, this is true once a load, error or timeout has been handled; any later one is
     * dropped.
     */
    public Map<String, Boolean> loadedMap = new HashMap<>();
    /** Set when the SDK reported a load failure; such a slot gets no loss notice. */
    public boolean loadFailed;
    public WindSplashAD splashAd;
    public WindNewInterstitialAd interstitialAd;
    /** The user id sent with show reports. */
    public String slotId;

    /**
     * Runs on the main looper, and msg.obj must be the adId as a String for the cast to work.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String id = (String) msg.obj;
            // A load or error that came first already set the flag, so no timeout is reported.
            if (Boolean.TRUE.equals(loadedMap.get(id))) {
                return;
            }
            loadedMap.put(id, true);
            AdLogger.log(logTag, "sig-" + id + "----timeOut");
            AdReporter.reportError("sig", id, requestId, "timeOut");
            loadCallback.onError("sig", id);
        }
    };

    public static void setLoadFailed(SplashConfig config, boolean failed) {
        config.loadFailed = failed;
    }

    public void win(int secondPrice) {
        if (!bidding) {
            return;
        }
        // When adType is 1 but splashAd is null, the interstitial branch is tried instead.
        if (adType == 1 && splashAd != null) {
            splashAd.sendWinNotification(secondPrice);
        } else if (interstitialAd != null) {
            interstitialAd.sendWinNotification(secondPrice);
        }
        AdLogger.info("bidding-result-success", "sig-" + adId + "-" + secondPrice);
    }

    public void lose(int winPrice, String winPlatform) {
        // A slot whose load failed gets no loss notice. A null winPlatform is sent as an empty
        // string.
        if (!bidding || loadFailed) {
            return;
        }
        String winner = winPlatform == null ? "" : winPlatform;
        if (adType == 1 && splashAd != null) {
            splashAd.sendLossNotification(winPrice, winner);
        } else if (interstitialAd != null) {
            interstitialAd.sendLossNotification(winPrice, winner);
        }
        AdLogger.info("bidding-result-fail", "sig-" + adId + "-" + winPrice + "-" + winner);
    }
}
