/*
 * Turns the ad SDK's splash load callbacks into one result per adId for an AdManager. Error, load
 * and timeout all check and set holder.loadedFlags first, so whichever arrives first settles the
 * load and the rest return early. A non-null ad is reported, kept as holder.splashAd and announced
 * to loadCallback with the holder's price. It is then bound with the activity, scene and listener,
 * and finally announced through listener.onLoad.
 */
package cj.mobile.adapter;

import android.app.Activity;

import androidx.annotation.MainThread;

import cj.mobile.listener.CJSplashListener;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashAdLoadListener implements TTAdNative.SplashAdListener {

    public final AdManager holder;
    public final String adId;
    public final String adType;
    public final AdLoadCallback loadCallback;
    public final Activity activity;
    public final String scene;
    public final CJSplashListener listener;
    public SplashAdLoadListener(AdManager adManager, String adId, String adType, AdLoadCallback adInitFailCallback, Activity mActivity, String scene, CJSplashListener listener) {
        this.holder = adManager;
        this.adId = adId;
        this.adType = adType;
        this.loadCallback = adInitFailCallback;
        this.activity = mActivity;
        this.scene = scene;
        this.listener = listener;
    }

    @MainThread
    @Override
    public void onError(int code, String message) {
        // Needs an existing loadedFlags entry for adId; get on a missing key returns null, and
        // unboxing it throws.
        if(holder.loadedFlags.get(adId)){
            return;
        }
        holder.loadedFlags.put(adId,true);
        AdReporter.report("csj",adId,adType,code);
        // Only loadCallback hears of the error; the listener is not told.
        loadCallback.onError("csj", adId);
        AdLogger.log("splash",""+adId+"-"+code+"---"+message);
    }

    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd csjAd) {
        if(holder.loadedFlags.get(adId)){
            return;
        }
        holder.loadedFlags.put(adId,true);
        // The flag is set before the null check, so a null ad still settles the load as a failure
        // and any later callback for this adId is ignored.
        if (csjAd == null) {
            AdReporter.report("csj",adId,adType,"ad=null");
            loadCallback.onError("csj", adId);
            AdLogger.log("splash", "csjad=null---");
            return;
        }
        AdReporter.report("csj",holder.price,adId,adType);
        holder.splashAd =csjAd;
        // Here loadCallback hears of the load before bindAd runs, the reverse of the full-screen
        // video listener's order.
        loadCallback.onLoaded("csj", adId,holder.price);
        holder.bindAd(activity, csjAd,adType,scene,listener);
        listener.onLoad();
    }

    @MainThread
    @Override
    public void onTimeout() {
        if(holder.loadedFlags.get(adId)){
            return;
        }
        holder.loadedFlags.put(adId,true);
        // A timeout fails the load through loadCallback without any report or log.
        loadCallback.onError("csj", adId);
    }
}
