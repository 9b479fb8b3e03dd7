/*
 * Turns the Kuaishou interstitial load result for one adId into a single outcome for the caller's
 * AdLoadCallback and CJInterstitialListener. Both handlers check and set owner.loadedFlags, which
 * is shared with the owning KsAdLoader. Whichever callback marks adId first decides the outcome,
 * and any later callback for that id returns at once. In bidding mode the ad's eCPM must reach
 * owner.ecpm, and the ad's eCPM then replaces that floor. An accepted ad is stored in
 * owner.interstitialAd and wired to forward click, show and dismiss to the listener.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJInterstitialListener;

/**
 * Kuaishou interstitial load; the loaded ad is kept in owner.interstitialAd.
 */
public class KsInterstitialListener implements KsLoadManager.InterstitialAdListener {
    public final KsAdLoader owner;
    public final String adId;
    public final String requestId;
    public final AdLoadCallback callback;
    public final CJInterstitialListener listener;
    public final Activity activity;
    public final String placementId;

    public KsInterstitialListener(KsAdLoader owner, String adId, String requestId, AdLoadCallback callback,
                                  CJInterstitialListener listener, Activity activity, String placementId) {
        this.owner = owner;
        this.adId = adId;
        this.requestId = requestId;
        this.callback = callback;
        this.listener = listener;
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public void onError(int code, String msg) {
        // If an earlier load or error already marked this adId, the error is dropped so the caller
        // is not told twice.
        if (Boolean.TRUE.equals(owner.loadedFlags.get(adId))) {
            return;
        }
        owner.loadedFlags.put(adId, true);
        owner.loadState = 0;
        AdReporter.reportError("ks", adId, requestId, code);
        AdLogger.error("interstitial", "ks-" + adId + "-" + code + "---" + msg);
        callback.onError("ks", adId);
    }

    @Override
    public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
        if (Boolean.TRUE.equals(owner.loadedFlags.get(adId))) {
            return;
        }
        owner.loadedFlags.put(adId, true);
        // A null or empty list counts as a failure, and the flag stays set, so a later callback
        // for this id is ignored.
        if (list == null || list.isEmpty()) {
            AdReporter.reportError("ks", adId, requestId, "size=0");
            callback.onError("ks", adId);
            return;
        }
        KsInterstitialAd ad = list.get(0);
        owner.loadState = 2;
        // In bidding mode owner.ecpm holds the floor going in and the accepted price coming out.
        // For example, with a floor of 100, an ad eCPM of 80 is rejected, while 150 replaces the
        // floor with 150. That 150 is then reported and passed to onLoaded.
        if (owner.bidding) {
            if (ad.getECPM() < owner.ecpm) {
                AdReporter.reportError("ks", adId, requestId, "bidding-eCpm<后台设定");
                AdLogger.error("interstitial", "ks-" + adId + "-bidding-eCpm<后台设定");
                callback.onError("ks", adId);
                return;
            }
            owner.ecpm = ad.getECPM();
        }
        // The ad and its interaction listener are in place before the success report and the
        // callbacks, so a caller reacting to onLoad can show it.
        owner.interstitialAd = ad;
        ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                listener.onClick();
            }

            @Override
            public void onAdShow() {
                // The show report reads owner.ecpm and owner.sceneId when the ad is shown, not
                // when it loaded.
                AdReporter.reportShow(activity, placementId, "ks", adId, owner.ecpm, owner.sceneId, requestId);
                listener.onShow();
            }

            @Override
            public void onPageDismiss() {
                listener.onClose();
            }
        });
        AdReporter.reportSuccess("ks", owner.ecpm, adId, requestId);
        callback.onLoaded("ks", adId, owner.ecpm);
        listener.onLoad();
    }
}
