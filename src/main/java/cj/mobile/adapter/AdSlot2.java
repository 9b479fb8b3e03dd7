package cj.mobile.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.octopus.group.InterstitialAd;
import com.octopus.group.RewardedVideoAd;
import com.octopus.group.SplashAd;

import java.util.HashMap;
import java.util.Map;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

/**
 * State of one Octopus ("zy") slot.
 */
public class AdSlot2 {
    public int price;
    public AdLoadCallback loadCallback;
    public String requestId;
    public Map<String, Boolean> loadedFlags = new HashMap<>();
    public SplashAd splashAd;
    public InterstitialAd interstitialAd;
    public RewardedVideoAd rewardedVideoAd;
    /** The user id of a reward (sent with show and reward reports). */
    public String placeId;
    /** The extend value of a reward. */
    public String pageId;
    /** Reward reported 1 s after the show instead of at the reward callback. */
    public boolean serverVerifyEnabled;

    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String id = (String) msg.obj;
            if (Boolean.TRUE.equals(loadedFlags.get(id))) {
                return;
            }
            loadedFlags.put(id, true);
            AdLogger.log("zy", "zy-" + id + "----timeOut");
            AdReporter.reportError("zy", id, requestId, "timeOut");
            loadCallback.onError("zy", id);
        }
    };
}
