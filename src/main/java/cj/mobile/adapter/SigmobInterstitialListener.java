/*
 * Relays Sigmob interstitial events for one adId to the caller, keeping slot state in the
 * SplashConfig holder. Load success and load error each check and set holder.loadedMap, which the
 * holder's timeout handler also marks, so the first of the three decides the outcome. Success
 * clears holder.loadFailed and error sets it; SplashConfig.lose reads this flag before sending a
 * loss notice. In bidding mode the eCPM string from holder.interstitialAd is checked against the
 * floor in holder.ecpm.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJInterstitialListener;

/**
 * Sigmob interstitial callbacks; load and failure share holder.loadedMap with the timeout.
 */
public class SigmobInterstitialListener implements WindNewInterstitialAdListener {
    public final SplashConfig holder;
    public final String adId;
    public final String requestId;
    public final AdLoadCallback callback;
    public final CJInterstitialListener listener;
    public final Activity activity;
    public final String placementId;

    public SigmobInterstitialListener(SplashConfig holder, String adId, String requestId, AdLoadCallback callback,
                                      CJInterstitialListener listener, Activity activity, String placementId) {
        this.holder = holder;
        this.adId = adId;
        this.requestId = requestId;
        this.callback = callback;
        this.listener = listener;
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        if (Boolean.TRUE.equals(holder.loadedMap.get(adId))) {
            return;
        }
        // Clearing loadFailed lets SplashConfig.lose send a loss notice for this slot later.
        SplashConfig.setLoadFailed(holder, false);
        holder.loadedMap.put(adId, true);
        // The SDK gives eCPM as a string, and a null or empty value skips the check, so the
        // configured floor is what gets reported. Example: with a floor of 100, "80" is rejected,
        // while "150" sets holder.ecpm to 150.
        if (holder.bidding && holder.interstitialAd.getEcpm() != null && !holder.interstitialAd.getEcpm().equals("")) {
            int ecpm = Integer.parseInt(holder.interstitialAd.getEcpm());
            if (ecpm < holder.ecpm) {
                AdReporter.reportError("sig", adId, requestId, "bidding-eCpm<后台设定");
                AdLogger.log(holder.logTag, "sig-" + adId + "-" + ecpm);
                callback.onError("sig", adId);
                return;
            }
            holder.ecpm = ecpm;
        }
        AdReporter.reportLoad("sig", holder.ecpm, adId, requestId);
        callback.onLoaded("sig", adId, holder.ecpm);
        listener.onLoad();
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError error, String placementId) {
        if (Boolean.TRUE.equals(holder.loadedMap.get(adId))) {
            return;
        }
        // Once the failure is marked, SplashConfig.lose returns without a loss notice for this
        // slot.
        SplashConfig.setLoadFailed(holder, true);
        holder.loadedMap.put(adId, true);
        AdReporter.reportError("sig", adId, requestId, error.getErrorCode());
        AdLogger.log("interstitial", "sig-" + adId + "-" + error.getErrorCode() + "---" + error.getMessage());
        callback.onError("sig", adId);
    }

    @Override
    public void onInterstitialAdShow(String placementId) {
        // this.placementId is the caller's ad space id; the SDK's placementId parameter shadows
        // the field name here.
        AdReporter.reportShow(activity, this.placementId, "sig", adId, holder.ecpm, holder.slotId, requestId);
        listener.onShow();
    }

    @Override
    public void onInterstitialAdClicked(String placementId) {
        listener.onClick();
    }

    @Override
    public void onInterstitialAdClosed(String placementId) {
        listener.onClose();
    }

    /**
     * A show error is only logged; the listener gets no onClose from it.
     */
    @Override
    public void onInterstitialAdShowError(WindAdError error, String placementId) {
        AdLogger.log("interstitial", "sig-" + adId + "-show-" + error.getErrorCode() + "---" + error.getMessage());
    }
}
