/*
 * Tracks one Pangle slot load and connects Pangle ad objects to the app's listeners. A main-looper
 * Handler takes a timeout message whose obj is the ad id, marks that id in loadedFlags and reports
 * the timeout as an error. init drops the kept ads before a new load, and the three bindAd
 * overloads attach interaction listeners for splash, full-screen video and banner. The splash and
 * banner overloads report each show with price, adId, placeId and a requestId.
 */
package cj.mobile.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.HashMap;
import java.util.Map;

import cj.mobile.core.AdFailCallback;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJSplashListener;

/**
 * State of one Pangle ("csj") slot. loadedFlags makes only the first of timeout, load and error
 * count.
 */
public class AdManager {
    /**
     * Sent as the price in every show report from the splash and banner listeners.
     */
    public int price;
    /**
     * Ad id used in show reports; the timeout path takes its id from msg.obj instead.
     */
    public String adId;
    /** The user id sent with show reports. */
    public String placeId;
    /**
     * Gets onError on timeout, so it must be set before any timeout message is handled.
     */
    public AdLoadCallback loadCallback;
    public String requestId;
    public String logTag;
    /**
     * Keyed by ad id; true means a result for that id has already been delivered, and a missing or
     * false entry lets the timeout act.
     */
    public Map<String, Boolean> loadedFlags = new HashMap<>();
    public TTSplashAd splashAd;
    public TTFullScreenVideoAd fullScreenVideoAd;
    public View bannerView;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread; msg.obj must be a String
     * ad id because of the cast below.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String id = (String) msg.obj;
            // Boolean.TRUE.equals treats a missing key (null) as not yet handled, so a first
            // timeout goes through.
            if (Boolean.TRUE.equals(loadedFlags.get(id))) {
                return;
            }
            // Marking the id first makes a second timeout message for the same id return early.
            loadedFlags.put(id, true);
            AdLogger.log(logTag, "csj-" + id + "----timeOut");
            AdReporter.reportError("csj", id, requestId, "timeOut");
            loadCallback.onError("csj", id);
        }
    };

    /** Drops the ads of an earlier load. */
    public void init() {
        // Price, ids and loadedFlags are left as they are.
        splashAd = null;
        fullScreenVideoAd = null;
        bannerView = null;
    }

    /** Splash: forwards show, click and close to listener and reports the show. */
    public void bindAd(final Activity activity, TTSplashAd ad, final String requestId, final String adSpaceId, final CJSplashListener listener) {
        splashAd = ad;
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listener.onClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                // Uses the requestId passed to bindAd, not the requestId field.
                AdReporter.reportShow(activity, adSpaceId, "csj", adId, price, placeId, requestId);
                listener.onShow();
            }

            @Override
            public void onAdSkip() {
                // Skipping and running out the timer both end the splash with onClose.
                listener.onClose();
            }

            @Override
            public void onAdTimeOver() {
                listener.onClose();
            }
        });
    }

    /** Interstitial (full-screen video): keeps the ad and forwards its events to listener. */
    public void bindAd(Activity activity, String adSpaceId, String requestId, TTFullScreenVideoAd ad, CJInterstitialListener listener) {
        fullScreenVideoAd = ad;
        // Event forwarding is handled by FullScreenVideoInteractionListener, which receives this
        // manager.
        ad.setFullScreenVideoAdInteractionListener(new FullScreenVideoInteractionListener(this, activity, adSpaceId, requestId, listener));
    }

    /** Banner: the load counts once the view has rendered. */
    public void bindAd(final Activity activity, final TTNativeExpressAd ad, final String requestId, final String adSpaceId,
                       final CJBannerListener listener, final AdFailCallback callback) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listener.onClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                AdReporter.reportShow(activity, adSpaceId, "csj", adId, price, placeId, requestId);
                listener.onShow();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The view is stored only after a successful render; a render failure leaves
                // bannerView unchanged.
                bannerView = view;
                // The load is reported to callback before listener.onLoad runs.
                callback.onSuccess("csj");
                listener.onLoad();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLogger.error("banner", "csj-" + code + "---" + msg);
                callback.onFail();
            }

            @Override
            public void onAdDismiss() {
            }
        });
        // The dislike callback receives this manager, the listener and the ad.
        ad.setDislikeCallback(activity, new BannerDislikeCallback(this, activity, listener, ad));
    }
}
