/*
 * Adapts Windmill interstitial callbacks to the SDK's interstitial listener and AdLoadCallback.
 * Load success is reported and forwarded with the loader's position value in the price slot. A
 * load error is reported, sent to the callback and logged under config.appId. On play start the
 * callback gets an event with the network id of the ad that played, then the show is reported and
 * passed on. Play error and play end are ignored.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.models.AdInfo;

public class WindmillInterstitialListener implements WMInterstitialAdListener {

    public final WindmillAdLoader config;

    public final String posId;

    public final String adType;

    public final AdLoadCallback callback;

    public final CJInterstitialListener listener;

    public final Activity activity;

    public final String tag;

    public WindmillInterstitialListener(WindmillAdLoader config, String posId, String adType, AdLoadCallback callback, CJInterstitialListener listener, Activity activity, String tag) {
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
        AdReporter.reportLoad(config.platform, config.positionId, posId, adType);
        // The third argument is config.positionId, the same value the load report above used, so
        // both record the same figure.
        callback.onLoaded(config.platform, posId, config.positionId);
        listener.onLoad();
    }

    @Override
    public void onInterstitialAdLoadError(WindMillError windMillError, String placementID) {
        AdReporter.reportError(config.platform, posId, adType, windMillError.getErrorCode());
        callback.onError(config.platform, posId);
        AdLogger.log(config.appId, config.platform + "-" + posId + "-" + windMillError.getErrorCode() + "---" + windMillError.getMessage());
    }

    @Override
    public void onInterstitialAdPlayStart(AdInfo adInfo) {
        // onEvent receives the network that served the ad, taken from AdInfo rather than from
        // config.platform.
        callback.onEvent(adInfo.getNetworkId());
        AdReporter.reportShow(activity, tag, config.platform, posId, config.positionId, config.slotId, adType);
        listener.onShow();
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
    }
}
