/*
 * Receives Baidu splash-ad callbacks for one load and forwards them to the SDK's CJSplashListener,
 * its AdLoadCallback and AdReporter. owner.finished is shared with the loader, so whichever of
 * onADLoaded or onAdFailed runs first settles the load and the other returns. In bidding mode the
 * ad's eCPM level is checked against owner.ecpm as a floor. A lower bid is reported as a failure
 * with statusCode 202; a higher one replaces owner.ecpm and becomes the reported price.
 * Presentation, click and dismiss pass straight to the listener.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.listener.CJSplashListener;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.util.StringUtils2;

import com.baidu.mobads.sdk.api.SplashInteractionListener;

public class BaiduSplashListener implements SplashInteractionListener {

    private final CJSplashListener listener;
    private final BaiduAdLoader owner;
    private final String adSlotId;
    private final String requestId;
    private final AdLoadCallback loadCallback;

    private final Activity activity;
    private final String scene;

    public BaiduSplashListener(BaiduAdLoader owner, String adslotId, String requestId
            , AdLoadCallback loadCallback, CJSplashListener listener, Activity activity, String scene) {
        this.owner = owner;
        adSlotId = adslotId;
        this.requestId = requestId;
        this.loadCallback = loadCallback;
        this.listener = listener;
        this.activity = activity;
        this.scene = scene;
    }


    @Override
    public void onADLoaded() {
        if (owner.finished){
            return;
        }
        owner.finished = true;
        //增加百度接口(广告价格-加载可拿真实价格)
        if (owner.bidding) {
            if (owner.splashAd.getECPMLevel() != null && !owner.splashAd.getECPMLevel().equals("")) {
                // Example: floor 50 with level "30" is rejected; level "80" sets owner.ecpm to 80
                // for the load and show reports. A non-numeric level would make parseInt throw.
                if (Integer.parseInt(owner.splashAd.getECPMLevel()) < owner.ecpm) {
                    owner.statusCode = "202";
                    AdReporter.reportLoadFail("bd", adSlotId, requestId, "bidding-eCpm<后台设定");
                    AdLogger.log("reward", "" + adSlotId + "");
                    loadCallback.onError("bd", adSlotId);
                    return;
                }  else {
                    owner.ecpm = Integer.parseInt(owner.splashAd.getECPMLevel());
                }
            }
        }

        //上报加载
        AdReporter.reportLoadSuccess("bd", owner.ecpm, adSlotId, requestId);
        loadCallback.onLoaded("bd", adSlotId, owner.ecpm);
        this.listener.onLoad();
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onAdDismissed() {
        this.listener.onClose();
    }

    @Override
    public void onAdPresent() {
        //曝光上报
        this.listener.onShow();

        // owner.ecpm here is the bid adopted in onADLoaded when bidding, otherwise the configured
        // value.
        AdReporter.reportShow(activity, scene, "bd", adSlotId, owner.ecpm, owner.slotId, requestId);
    }

    @Override
    public void onAdFailed(String s) {
        if (owner.finished){
            return;
        }
        AdLogger.log("splash", StringUtils2.newBuilder("").append(adSlotId).append("-").append(s).toString());
        owner.finished = true;
        // 201 marks an ordinary load failure, while 202 is used when a bid falls below the floor.
        owner.statusCode = "201";
        AdReporter.reportLoadFail("bd", adSlotId, requestId, s);
        loadCallback.onError("bd", adSlotId);
    }

    @Override
    public void onAdClick() {
        this.listener.onClick();
    }

    @Override
    public void onAdCacheSuccess() {

    }

    @Override
    public void onAdCacheFailed() {

    }
}
