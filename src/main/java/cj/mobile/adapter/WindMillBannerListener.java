/*
 * Receives Windmill banner callbacks and passes load, show, click and close events to the SDK's
 * CJBannerListener, reporting each load result and show through AdReporter. Unlike the Baidu and
 * Tencent listeners there is no settled flag, so every callback is reported and forwarded. The
 * AdFailCallback is told of success twice: once with owner.platform on load and again with the
 * network id when the ad is shown. Auto-refresh callbacks are ignored.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.listener.CJBannerListener;
import cj.mobile.core.AdFailCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.models.AdInfo;

public class WindMillBannerListener implements WMBannerAdListener {

    private final CJBannerListener listener;
    private final WindmillAdLoader owner;
    private final AdFailCallback loadCallback;

    private final String requestId;
    private final String adSlotId;


    private final Activity activity;
    private final String scene;

    public WindMillBannerListener(WindmillAdLoader owner, String adslotId, String requestId, AdFailCallback loadCallback,
                                  CJBannerListener listener, Activity activity, String scene) {
        this.owner = owner;
        adSlotId = adslotId;
        this.requestId = requestId;
        this.loadCallback = loadCallback;
        this.listener = listener;
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void onAdLoadSuccess(String s) {
        //上报成功
        AdReporter.reportLoadSuccess(owner.platform, owner.positionId, adSlotId, requestId);
        loadCallback.onSuccess(owner.platform);
        this.listener.onLoad();
    }

    @Override
    public void onAdLoadError(WindMillError windMillError, String s) {
        //上报失败
        AdReporter.reportLoadFail(owner.platform, adSlotId, requestId, windMillError.getErrorCode());
        // The failure is reported and the callback told before the error code and message are
        // logged.
        loadCallback.onFail();
        AdLogger.log(owner.logTag, owner.platform + windMillError.getErrorCode() + "---" + windMillError.getMessage());
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        // Success is signalled again, this time with the network id of the ad that was actually
        // shown.
        loadCallback.onSuccess(adInfo.getNetworkId());
        AdReporter.reportShow(activity, scene, owner.platform, adSlotId, owner.positionId, owner.slotId, requestId);
        this.listener.onShow();
    }

    @Override
    public void onAdAutoRefreshed(AdInfo adInfo) {

    }

    @Override
    public void onAdAutoRefreshFail(WindMillError windMillError, String s) {

    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        this.listener.onClick();
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        this.listener.onClose();
    }
}
