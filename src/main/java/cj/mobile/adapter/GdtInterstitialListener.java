/*
 * Receives Tencent interstitial callbacks for one ad slot and forwards them to the SDK's
 * CJInterstitialListener, its AdLoadCallback and AdReporter. owner.handled maps each slot id to a
 * settled flag, so only the first of onADReceive or onNoAD for a slot reports a result. With
 * bidding on, the ad's eCPM must reach owner.price: a lower bid fails the load, and a higher one
 * becomes the price used in the load and show reports. Opening reports the show, and click and
 * close pass straight through.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.gdt.DownloadConfirmHelper;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.util.StringUtils2;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtInterstitialListener implements UnifiedInterstitialADListener {

    private final CJInterstitialListener listener;
    private final GdtInterstitialLoader owner;
    private final String adSlotId;
    private final String requestId;
    private final AdLoadCallback loadCallback;

    private final Activity activity;
    private final String scene;

    public GdtInterstitialListener(GdtInterstitialLoader owner, String adSlotId, String requestId
            , AdLoadCallback loadCallback, CJInterstitialListener listener, Activity activity, String scene) {
        this.owner = owner;
        this.adSlotId = adSlotId;
        this.requestId = requestId;
        this.loadCallback = loadCallback;
        this.listener = listener;
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void onADReceive() {

        // handled holds Booleans, so the loader must put an entry for this slot before loading;
        // unboxing a missing entry would throw.
        if (owner.handled.get(adSlotId)){
            return;
        }

        owner.handled.put(adSlotId,true);
        //增加优量汇接口(广告价格-加载可拿真实价格)
        if (owner.bidding) {
            // Example: price 100 with eCPM 80 fails the load; eCPM 120 sets owner.price to 120.
            if (owner.interstitialAd.getECPM() < owner.price) {
                AdReporter.reportLoadFail("gdt", adSlotId, requestId, "bidding-eCpm<后台设定");
                AdLogger.log(owner.logTag, StringUtils2.newBuilder("").append(adSlotId).append("-")
                        .append(owner.interstitialAd.getECPM()).append("").toString());
                loadCallback.onError("gdt", adSlotId);
                return;
            }else{
                owner.price = owner.interstitialAd.getECPM();
            }
        }

        //上报加载
        AdReporter.reportLoadSuccess("gdt", owner.price, adSlotId, requestId);

        // The download-confirm listener is attached before onLoaded, so it is in place before the
        // caller can show the ad.
        owner.interstitialAd.setDownloadConfirmListener(DownloadConfirmHelper.listener);

        loadCallback.onLoaded("gdt", adSlotId, owner.price);
        this.listener.onLoad();
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError error) {
        if (owner.handled.get(adSlotId)){
            return;
        }
        owner.handled.put(adSlotId,true);
        // The load failure is reported with the SDK's error code, and the log line also carries
        // its message.
        AdReporter.reportLoadFail("gdt", adSlotId, requestId, error.getErrorCode());
        AdLogger.log("interstitial", "" + adSlotId + "-" + error.getErrorCode() + "---" + error.getErrorMsg());
        loadCallback.onError("gdt", adSlotId);
    }

    @Override
    public void onADOpened() {
        //曝光上报
        AdReporter.reportShow(activity, scene, "gdt", adSlotId, owner.price, owner.slotId, requestId);
        this.listener.onShow();
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
        this.listener.onClick();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        this.listener.onClose();
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }


}
