/*
 * Forwards the playback events of a shown full-screen video ad to the app's interstitial listener.
 * Showing first sends an impression report built from this object's adId and adType plus the
 * holder's adId, price and placeId. Clicks on the video bar and closes pass straight through,
 * while completion and skipping are ignored.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.core.AdReporter;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{

    public final AdManager holder;
    public final Activity activity;
    public final String adId;
    public final String adType;
    public final CJInterstitialListener listener;

    public FullScreenVideoInteractionListener(AdManager adManager, Activity mActivity, String adId, String t, CJInterstitialListener listener) {
        this.holder = adManager;
        this.activity = mActivity;
        this.adId = adId;
        this.adType = t;
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        // The impression is reported before listener.onShow is called.
        AdReporter.report(activity, adId, "csj", holder.adId, holder.price, holder.placeId,adType);
        listener.onShow();
    }

    @Override
    public void onAdVideoBarClick() {
        listener.onClick();
    }

    @Override
    public void onAdClose() {
        listener.onClose();
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {

    }
}
