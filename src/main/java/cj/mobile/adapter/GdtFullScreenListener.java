/*
 * Forwards GDT unified interstitial events, used here as a full-screen ad, to a CJFullListener and
 * an AdFailCallback. Load, failure and show are reported through AdReporter with the owning
 * loader's price and slotId. There is no finished guard, so each SDK event is passed on as it
 * arrives.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdFailCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.gdt.DownloadConfirmHelper;
import cj.mobile.listener.CJFullListener;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtFullScreenListener implements UnifiedInterstitialADListener {
    public final AdFailCallback resultCallback;
    public final String adId, slotId;
    public final CJFullListener fullListener;
    public final String placementId;
    public final GdtInterstitialLoader owner;
    public final Activity activity;

    public GdtFullScreenListener(GdtInterstitialLoader owner, String placementId, String slotId, AdFailCallback resultCallback, CJFullListener fullListener, Activity activity, String adId) {
        this.owner = owner;
        this.placementId = placementId;
        this.slotId = slotId;
        this.resultCallback = resultCallback;
        this.fullListener = fullListener;
        this.activity = activity;
        this.adId = adId;
    }

    @Override
    public void onADReceive() {
        AdReporter.report("gdt", owner.price, placementId, slotId);
        // The default download confirm listener is attached to the owner's ad before success is
        // signalled to the callback and listener.
        owner.interstitialAd.setDownloadConfirmListener(DownloadConfirmHelper.defaultListener);
        resultCallback.onSuccess("gdt");
        fullListener.onLoad();
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onNoAD(AdError error) {
        // Only the error code is reported; the message goes to the log.
        AdReporter.report("gdt", placementId, slotId, error.getErrorCode());
        resultCallback.onFail();
        AdLogger.logError("full", "gdt" + error.getErrorCode() + "---" + error.getErrorMsg());
    }

    @Override
    public void onADOpened() {
        // Show is reported on open, not on the empty onADExposure callback, with the owner's price
        // as the reported value.
        AdReporter.report(activity, adId, "gdt", placementId, owner.price, owner.slotId, slotId);
        fullListener.onShow();
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClicked() {
        fullListener.onClick();
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADClosed() {
        fullListener.onClose();
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFail() {
    }
}
