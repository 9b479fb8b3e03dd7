package cj.mobile.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

/**
 * State of one GDT ("gdt") slot, for every format.
 */
public class GdtInterstitialLoader {
    public boolean bidding;
    /** The floor from the config; a bidding load replaces it with the ad's own eCPM. */
    public int price;
    public AdLoadCallback loadCallback;
    public String requestId;
    public String adUnitId;
    /** 1 splash, 3 interstitial. */
    public int adType;
    public String logTag;
    public Map<String, Boolean> handled = new HashMap<>();
    public SplashAD splashAd;
    public UnifiedInterstitialAD interstitialAd;
    /** The user id sent with show reports. */
    public String slotId;
    public List<NativeExpressADView> adViews = new ArrayList<>();

    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String id = (String) msg.obj;
            if (Boolean.TRUE.equals(handled.get(id))) {
                return;
            }
            handled.put(id, true);
            AdLogger.log(logTag, "gdt-" + id + "----timeOut");
            AdReporter.reportError("gdt", id, requestId, "timeOut");
            loadCallback.onError("gdt", id);
        }
    };

    /** Bidding only: tells GDT it won, with the price it beat. */
    public void win(int secondPrice) {
        if (!bidding) {
            return;
        }
        if (adType == 1 && splashAd != null) {
            splashAd.sendWinNotification(secondPrice);
        } else if (interstitialAd != null) {
            interstitialAd.sendWinNotification(secondPrice);
        }
        AdLogger.info("bidding-result-success", "gdt-" + adUnitId + "-" + secondPrice);
    }

    /** Bidding only: tells GDT it lost to winPlatform at winPrice. */
    public void lose(int winPrice, boolean winnerBidding, String winPlatform) {
        if (!bidding) {
            return;
        }
        String winner = winPlatform == null ? "" : winPlatform;
        if (adType == 1 && splashAd != null) {
            splashAd.sendLossNotification(winPrice, 1, winner);
        } else if (interstitialAd != null) {
            interstitialAd.sendLossNotification(winPrice, 1, winner);
        }
        AdLogger.info("bidding-result-fail", "gdt-" + adUnitId + "-" + winPrice + "-" + winner + (winnerBidding ? "-bidding" : ""));
    }
}
