/*
 * Resolves the Kuaishou splash load result for one adId exactly once, through owner.loadedFlags,
 * which is shared with the owning KsAdLoader. In bidding mode the ad must reach the floor in
 * owner.ecpm, and its eCPM then replaces it. For an accepted ad, a view is built with an
 * interaction listener and stored in owner.drawView for later display. Show start and click go to
 * the CJSplashListener. Each way the splash ends (normal end, skip or show error) is reported as
 * onClose.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJSplashListener;

/**
 * Kuaishou splash load; the loaded ad's view is kept in owner.drawView for CJSplash.showAd.
 */
public class KsSplashListener implements KsLoadManager.SplashScreenAdListener {
    public final KsAdLoader owner;
    public final String adId;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Activity activity;
    public final CJSplashListener listener;
    public final String adSpaceId;

    public KsSplashListener(KsAdLoader owner, String adId, String requestId, AdLoadCallback callback,
                            Activity activity, CJSplashListener listener, String adSpaceId) {
        this.owner = owner;
        this.adId = adId;
        this.requestId = requestId;
        this.callback = callback;
        this.activity = activity;
        this.listener = listener;
        this.adSpaceId = adSpaceId;
    }

    @Override
    public void onError(int code, String msg) {
        // An earlier load or error for this adId already decided the outcome, so this error is
        // ignored.
        if (Boolean.TRUE.equals(owner.loadedFlags.get(adId))) {
            return;
        }
        owner.loadedFlags.put(adId, true);
        owner.loadState = 0;
        AdReporter.reportError("ks", adId, requestId, code);
        AdLogger.error("splash", "ks-" + adId + "-" + code + "---" + msg);
        callback.onError("ks", adId);
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
        if (Boolean.TRUE.equals(owner.loadedFlags.get(adId))) {
            return;
        }
        owner.loadedFlags.put(adId, true);
        // A null ad counts as a failure; the flag is already set, so later callbacks for this id
        // return at once.
        if (ad == null) {
            AdReporter.reportError("ks", adId, requestId, "ad=null");
            callback.onError("ks", adId);
            return;
        }
        // owner.splashAd is assigned before the bidding check, so it holds the ad even when its
        // price is rejected below.
        owner.splashAd = ad;
        owner.loadState = 2;
        // Example: with a floor of 100 in owner.ecpm, an ad eCPM of 90 fails, while 120 becomes
        // the new owner.ecpm and is the price reported and passed to onLoaded.
        if (owner.bidding) {
            if (ad.getECPM() < owner.ecpm) {
                AdReporter.reportError("ks", adId, requestId, "bidding-eCpm<后台设定");
                AdLogger.error("splash", "ks-" + adId + "-bidding-eCpm<后台设定");
                callback.onError("ks", adId);
                return;
            }
            owner.ecpm = ad.getECPM();
        }
        // The view is built only for an accepted ad, so owner.drawView is not touched on a failed
        // or rejected load.
        owner.drawView = ad.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                listener.onClick();
            }

            @Override
            public void onAdShowStart() {
                AdReporter.reportShow(activity, adSpaceId, "ks", adId, owner.ecpm, owner.sceneId, requestId);
                listener.onShow();
            }

            @Override
            public void onAdShowEnd() {
                listener.onClose();
            }

            // A show error is logged and then ends the splash like a close, so the caller still
            // gets onClose.
            @Override
            public void onAdShowError(int code, String msg) {
                AdLogger.error("splash", "ks-" + adId + "-show-" + code + "---" + msg);
                listener.onClose();
            }

            @Override
            public void onSkippedAd() {
                listener.onClose();
            }
        });
        AdReporter.reportSuccess("ks", owner.ecpm, adId, requestId);
        callback.onLoaded("ks", adId, owner.ecpm);
        listener.onLoad();
    }
}
