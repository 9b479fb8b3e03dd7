/*
 * Relays WindMill splash events for one adId to the caller, naming the network by config.platform.
 * It keeps no loaded flag, so every load or failure callback reaches the AdLoadCallback. The price
 * passed to reports and to onLoaded is config.positionId. Show reports also carry config.slotId.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.WMSplashAdListener;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJSplashListener;

/**
 * WindMill ("bid") splash callbacks. The price is the config's, held in config.positionId.
 */
public class WindmillSplashListener implements WMSplashAdListener {
    public final WindmillAdLoader config;
    public final AdLoadCallback callback;
    public final Activity activity;
    public final String adSpaceId;
    public final String adId;
    public final String requestId;
    public final CJSplashListener listener;

    public WindmillSplashListener(WindmillAdLoader config, AdLoadCallback callback, Activity activity, String adSpaceId,
                                  String adId, String requestId, CJSplashListener listener) {
        this.config = config;
        this.callback = callback;
        this.activity = activity;
        this.adSpaceId = adSpaceId;
        this.adId = adId;
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public void onSplashAdSuccessLoad(String placementId) {
        AdReporter.reportLoad(config.platform, config.positionId, adId, requestId);
        callback.onLoaded(config.platform, adId, config.positionId);
        listener.onLoad();
    }

    @Override
    public void onSplashAdFailToLoad(WindMillError error, String placementId) {
        AdReporter.reportError(config.platform, adId, requestId, error.getErrorCode());
        // The log tag is config.appId, not a fixed ad type name.
        AdLogger.log(config.appId, config.platform + "-" + adId + "-" + error.getErrorCode() + "---" + error.getMessage());
        callback.onError(config.platform, adId);
    }

    @Override
    public void onSplashAdSuccessPresent(AdInfo adInfo) {
        // Tells the callback which network served the shown ad before the show is reported.
        callback.onEvent(adInfo.getNetworkId());
        AdReporter.reportShow(activity, adSpaceId, config.platform, adId, config.positionId, config.slotId, requestId);
        listener.onShow();
    }

    @Override
    public void onSplashAdClicked(AdInfo adInfo) {
        listener.onClick();
    }

    @Override
    public void onSplashClosed(AdInfo adInfo) {
        listener.onClose();
    }
}
