/*
 * Turns the GDT splash callbacks of one load into results for AdLoadCallback and events for
 * CJSplashListener. In bidding mode a loaded ad's eCPM is checked against owner.price, the
 * configured floor. Below the floor the load is reported as failed; otherwise the eCPM replaces
 * owner.price, which both the success report and later show reports then use.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJSplashListener;

/**
 * GDT splash callbacks. Load and failure share owner.handled with the timeout, so only the first
 * of them counts.
 */
public class GdtSplashListener implements SplashADListener {
    /**
     * Shared slot state: handled map, bidding flag, price, splashAd and slotId.
     */
    public final GdtInterstitialLoader owner;
    public final CJSplashListener listener;
    public final String adId;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Activity activity;
    public final String adSpaceId;

    public GdtSplashListener(GdtInterstitialLoader owner, CJSplashListener listener, String adId, String requestId,
                             AdLoadCallback callback, Activity activity, String adSpaceId) {
        this.owner = owner;
        this.listener = listener;
        this.adId = adId;
        this.requestId = requestId;
        this.callback = callback;
        this.activity = activity;
        this.adSpaceId = adSpaceId;
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        if (Boolean.TRUE.equals(owner.handled.get(adId))) {
            return;
        }
        owner.handled.put(adId, true);
        if (owner.bidding) {
            // owner.splashAd must already be set when GDT reports the load in bidding mode.
            int ecpm = owner.splashAd.getECPM();
            // With a floor of 500 and an eCPM of 420 the load fails and price stays 500; with an
            // eCPM of 650 price becomes 650.
            if (ecpm < owner.price) {
                AdReporter.reportLoadFail("gdt", adId, requestId, "bidding-eCpm<后台设定");
                AdLogger.log(owner.logTag, "gdt-" + adId + "-" + ecpm);
                callback.onError("gdt", adId);
                return;
            }
            owner.price = ecpm;
        }
        // Without bidding, the configured floor is the price that gets reported.
        AdReporter.reportLoadSuccess("gdt", owner.price, adId, requestId);
        callback.onLoaded("gdt", adId, owner.price);
        listener.onLoad();
    }

    @Override
    public void onNoAD(AdError error) {
        if (Boolean.TRUE.equals(owner.handled.get(adId))) {
            return;
        }
        owner.handled.put(adId, true);
        // Only the error code is reported; the message goes to the log.
        AdReporter.reportLoadFail("gdt", adId, requestId, error.getErrorCode());
        AdLogger.log("splash", "gdt-" + adId + "-" + error.getErrorCode() + "---" + error.getErrorMsg());
        callback.onError("gdt", adId);
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADExposure() {
        // Using owner.price means a bidding eCPM carries through to the show report.
        AdReporter.reportShow(activity, adSpaceId, "gdt", adId, owner.price, owner.slotId, requestId);
        listener.onShow();
    }

    @Override
    public void onADClicked() {
        listener.onClick();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADDismissed() {
        listener.onClose();
    }
}
