/*
 * Adapts the interstitial callbacks of the SDK tagged "zy" to the app's CJInterstitialListener for
 * an AdSlot2 holder. Load success and failure share the holder's loadedFlags map, keyed by adId,
 * so only the first result per adId reaches loadCallback. Shown, click and close events pass
 * straight on, and shown first sends an impression report.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

import com.octopus.group.InterstitialAdListener;

public class OctopusInterstitialListener implements InterstitialAdListener{

    public final AdSlot2 holder;
    public final String adId;
    public final String adType;
    public final AdLoadCallback loadCallback;
    public final CJInterstitialListener listener;
    public final Activity activity;
    public final String scene;
    public OctopusInterstitialListener(AdSlot2 holder, String adId, String adType, AdLoadCallback loadCallback, CJInterstitialListener listener, Activity mActivity, String scene) {
        this.holder = holder;
        this.adId = adId;
        this.adType = adType;
        this.loadCallback = loadCallback;
        this.listener = listener;
        this.activity = mActivity;
        this.scene = scene;
    }

    @Override
    public void onAdFailed(int i) {
        // Needs an existing loadedFlags entry for adId, since unboxing a missing value throws;
        // once the flag is true, late or repeated results are dropped.
        if(holder.loadedFlags.get(adId)){
            return;
        }
        holder.loadedFlags.put(adId,true);
        AdReporter.report("zy",adId,adType,i);
        AdLogger.log("interstitial",adId+"-"+i);
        // Only loadCallback hears of a failure; the listener is not told.
        loadCallback.onError("zy",adId);
    }

    @Override
    public void onAdLoaded() {
        if(holder.loadedFlags.get(adId)){
            return;
        }
        holder.loadedFlags.put(adId,true);
        AdReporter.report("zy",holder.price,adId,adType);
        // loadCallback gets the holder's price before the listener's onLoad fires.
        loadCallback.onLoaded("zy",adId,holder.price);
        listener.onLoad();
    }

    @Override
    public void onAdShown() {
        // The impression is reported with scene, the holder's price and placeId before
        // listener.onShow is called.
        AdReporter.report(activity,scene,"zy",adId,holder.price,holder.placeId,adType);
        listener.onShow();
    }

    @Override
    public void onAdClick() {
        listener.onClick();
    }

    @Override
    public void onAdClosed() {
        listener.onClose();
    }

}
