/*
 * Handles Baidu express interstitial callbacks for the owner's expressInterstitialAd, forwarding
 * them to an AdLoadCallback and a CJInterstitialListener. Load, failure and no-ad share the
 * owner's finished flag, so only the first of them reaches the callback. When bidding is on, a
 * load whose ECPM level is below the owner's ecpm floor becomes an error instead of a load.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJInterstitialListener;

import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

public class BaiduInterstitialListener implements ExpressInterstitialListener {
    public final AdLoadCallback callback;
    public final String adId, slotId;
    public final CJInterstitialListener interstitialListener;
    public final String placementId;
    public final BaiduAdLoader owner;
    public final Activity activity;

    public BaiduInterstitialListener(BaiduAdLoader owner, String placementId, String slotId, AdLoadCallback callback, CJInterstitialListener interstitialListener, Activity activity, String adId) {
        this.owner = owner;
        this.placementId = placementId;
        this.slotId = slotId;
        this.callback = callback;
        this.interstitialListener = interstitialListener;
        this.activity = activity;
        this.adId = adId;
    }

    @Override
    public void onADLoaded() {
        // Example with bidding and a floor of 100: level "80" sets status "202", reports and calls
        // onError. Level "150" raises owner.ecpm to 150, which onLoaded and later exposure reports
        // carry. A null or empty level keeps the floor as the price.
        if (owner.finished) {
            return;
        }
        owner.finished = true;
        if (owner.bidding) {
            if (owner.expressInterstitialAd.getECPMLevel() != null && !owner.expressInterstitialAd.getECPMLevel().equals("")) {
                int eCpm = Integer.parseInt(owner.expressInterstitialAd.getECPMLevel());
                if (eCpm < owner.ecpm) {
                    owner.statusCode = "202";
                    AdReporter.report("bd", placementId, slotId, "bidding-eCpm<后台设定");
                    AdLogger.logError("reward", "bd" + "-" + placementId + "-" + "bidding-eCpm<后台设定");
                    callback.onError("bd", placementId);
                    return;
                }
                owner.ecpm = eCpm;
            }
        }
        AdReporter.report("bd", owner.ecpm, placementId, slotId);
        callback.onLoaded("bd", placementId, owner.ecpm);
        interstitialListener.onLoad();
    }

    @Override
    public void onADExposureFailed() {
    }

    @Override
    public void onAdClose() {
        interstitialListener.onClose();
    }

    @Override
    public void onADExposed() {
        // Exposure is reported with the owner's current ecpm, so a bid price stored at load time
        // is the one reported.
        AdReporter.report(activity, adId, "bd", placementId, owner.ecpm, owner.slotId, slotId);
        interstitialListener.onShow();
    }

    @Override
    public void onAdClick() {
        interstitialListener.onClick();
    }

    @Override
    public void onLpClosed() {
    }

    @Override
    public void onAdCacheSuccess() {
    }

    @Override
    public void onAdCacheFailed() {
    }

    @Override
    public void onAdFailed(int errorCode, String message) {
        if (owner.finished) {
            return;
        }
        owner.finished = true;
        AdReporter.report("bd", placementId, slotId, errorCode);
        callback.onError("bd", placementId);
        // This also tells the interstitial object of a bidding loss with the SDK message; onNoAd
        // does not.
        owner.expressInterstitialAd.biddingFail(message);
        AdLogger.logError("interstitial", "bd" + "-" + placementId + "-" + errorCode + "---" + message);
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onNoAd(int errorCode, String message) {
        if (owner.finished) {
            return;
        }
        owner.finished = true;
        AdReporter.report("bd", placementId, slotId, errorCode);
        callback.onError("bd", placementId);
        AdLogger.logError("interstitial", "bd" + "-" + placementId + "-" + errorCode + "---" + message);
    }
}
