/*
 * Adapts Windmill interstitial callbacks to a full-screen video listener, with AdFailCallback told
 * of success or failure per platform. Load success and load error are reported and passed on. Play
 * start signals success again with the network id of the ad that played, reports a show, and fires
 * both onShow and onVideoStart. Play end maps to onVideoEnd, and play errors are ignored.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.listener.CJFullListener;
import cj.mobile.core.AdFailCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.models.AdInfo;

public class WindmillFullScreenListener implements WMInterstitialAdListener {

    public final WindmillAdLoader config;

    public final String posId;

    public final String adType;

    public final AdFailCallback callback;

    public final CJFullListener listener;

    public final Activity activity;

    public final String tag;

    public WindmillFullScreenListener(WindmillAdLoader config, String posId, String adType, AdFailCallback callback, CJFullListener listener, Activity activity,String tag) {
        this.config = config;
        this.posId = posId;
        this.adType = adType;
        this.callback = callback;
        this.listener = listener;
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onInterstitialAdLoadSuccess(String placementID) {
        // config.positionId is passed in the slot where the GDT adapter passes a price, so the
        // load report carries whatever value the loader keeps there.
        AdReporter.reportLoad(config.platform, config.positionId, posId, adType);
        callback.onSuccess(config.platform);
        listener.onLoad();
    }

    @Override
    public void onInterstitialAdLoadError(WindMillError windMillError, String placementID) {
        AdReporter.reportError(config.platform, posId, adType, windMillError.getErrorCode());
        callback.onFail();
        // The log tag here is config.appId, and the message joins the platform and error code with
        // no separator.
        AdLogger.log(config.appId, config.platform + windMillError.getErrorCode() + "---" + windMillError.getMessage());
    }

    @Override
    public void onInterstitialAdPlayStart(AdInfo adInfo) {
        callback.onSuccess(adInfo.getNetworkId());
        AdReporter.reportShow(activity, tag, config.platform, posId, config.positionId, config.slotId, adType);
        listener.onShow();
        listener.onVideoStart();
    }

    @Override
    public void onInterstitialAdClicked(AdInfo adInfo) {
        listener.onClick();
    }

    @Override
    public void onInterstitialAdClosed(AdInfo adInfo) {
        listener.onClose();
    }

    @Override
    public void onInterstitialAdPlayError(WindMillError windMillError, String placementID) {
    }

    @Override
    public void onInterstitialAdPlayEnd(AdInfo adInfo) {
        listener.onVideoEnd();
    }
}
