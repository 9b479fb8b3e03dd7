/*
 * Forwards the exposure, click and close events of a shown interstitial to the
 * CJInterstitialListener stored on the shared SlotAdState. Failures after showing are ignored.
 * Exposure first sends an impression report using the slot's appId, adId, price, placeId and
 * adType.
 */
package cj.mobile.adapter;

import android.app.Activity;
import android.os.Bundle;

import cj.mobile.core.AdReporter;

import com.qumeng.advlib.core.AdRequestParam;

public class QumengInterstitialInteractionListener implements AdRequestParam.ADInteractionListener {

    public final SlotAdState slot;
    public final Activity activity;
    public QumengInterstitialInteractionListener(SlotAdState slot, Activity activity) {
        this.slot = slot;
        this.activity = activity;
    }

    @Override
    public void onAdFailed(String s) {

    }

    @Override
    public void onADExposed() {
        // slot.interstitialListener must be set before the ad is shown, since every handled event
        // calls it.
        AdReporter.report(activity,slot.appId,"qm",slot.adId, slot.price,slot.placeId,slot.adType);
        slot.interstitialListener.onShow();
    }

    @Override
    public void onAdClick() {
        slot.interstitialListener.onClick();
    }

    @Override
    public void onAdClose(Bundle bundle) {
        slot.interstitialListener.onClose();
    }

}
