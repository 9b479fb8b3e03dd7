/*
 * Handles the banner load result from the ad SDK for an AdManager. On error it reports the code
 * under the "csj" tag, logs the code and message, and signals loadCallback.onFail. On success it
 * reports with the holder's price, hands the first loaded ad to holder.bindAd with the activity,
 * scene, listener and callback, and only then asks that ad to render.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.listener.CJBannerListener;
import cj.mobile.core.AdFailCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class BannerAdLoadListener implements TTAdNative.NativeExpressAdListener{

    public final AdManager holder;
    public final String adId;
    public final String adType;
    public final AdFailCallback loadCallback;
    public final CJBannerListener listener;
    public final Activity activity;
    public final String scene;

    public BannerAdLoadListener(AdManager adManager, String adId, String t, AdFailCallback adInitFailCallback, Activity mActivity, String scene, CJBannerListener listener) {
        this.holder = adManager;
        this.adId = adId;
        this.adType = t;
        this.loadCallback = adInitFailCallback;
        this.activity = mActivity;
        this.scene = scene;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        AdReporter.report("csj",adId,adType,code);
        AdLogger.log("banner",""+code+"---"+message);
        loadCallback.onFail();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        AdReporter.report("csj",holder.price,adId,adType);
        // Only the first ad is used; unlike the video flow listener there is no size check, so an
        // empty list makes get(0) throw.
        holder.bindAd(activity,ads.get(0),adType,scene,listener,loadCallback);
        // Rendering starts only after bindAd has received the ad.
        ads.get(0).render();
    }
}
