/*
 * Turns the ad SDK's full-screen video load callbacks into one outcome per adId. The holder's
 * loadedFlags map is shared state: whichever of onFullScreenVideoAdLoad or onError arrives first
 * marks adId as settled, and the other, or a repeat, is ignored. A successful load is reported,
 * bound to the holder with the activity, scene, ad type and listener, and then announced to
 * loadCallback and the listener. Both cached callbacks do nothing.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenVideoAdLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final AdManager holder;
    public final AdLoadCallback loadCallback;
    public final String adId;
    public final String adType;
    public final CJInterstitialListener listener;
    public final Activity activity;
    public final String scene;
    public FullScreenVideoAdLoadListener(AdManager adManager, AdLoadCallback adInitFailCallback, String adId, String t, Activity mActivity, String scene, CJInterstitialListener listener) {
        this.holder = adManager;
        this.loadCallback = adInitFailCallback;
        this.adId = adId;
        this.adType = t;
        this.listener = listener;
        this.activity = mActivity;
        this.scene = scene;
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd csjFullScreenVideoAd) {
        // loadedFlags must already hold an entry for adId; get returns null for a missing key, and
        // unboxing that throws a NullPointerException.
        if(holder.loadedFlags.get(adId)){
            return;
        }
        holder.loadedFlags.put(adId,true);
        // The steps run in order: report with the holder's price, bind the ad, tell loadCallback,
        // then tell the listener.
        AdReporter.report("csj",holder.price,adId, adType);
        holder.bindAd(activity,scene,adType,csjFullScreenVideoAd,listener);
        loadCallback.onLoaded("csj",adId, holder.price);
        listener.onLoad();
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd csjFullScreenVideoAd) {

    }

    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onError(int code, String message) {
        if(holder.loadedFlags.get(adId)){
            return;
        }
        holder.loadedFlags.put(adId,true);
        // Only loadCallback hears of a failure; the listener is not told.
        loadCallback.onError("csj",adId);
        AdLogger.log("Interstitial",""+adId+"-"+code+"---"+message);
        AdReporter.report("csj",adId,adType,code);
    }

}
