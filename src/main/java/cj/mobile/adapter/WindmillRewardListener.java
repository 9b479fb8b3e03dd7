/*
 * Adapts Windmill rewarded video callbacks to the SDK's reward listener and AdLoadCallback, and
 * reports load, error and show. When config.slotId is non-empty it also sends a signed reward
 * report. config.bidding decides when: one second after play start under bidding, or in the reward
 * callback otherwise. onVideoRewarded always passes the listener an encrypted token built from
 * adType.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.core.AdConfig;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.crypto.CryptoUtils;
import cj.mobile.util.StringUtils2;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardInfo;

public class WindmillRewardListener implements WMRewardAdListener {

    public final WindmillAdLoader config;

    public final String posId;

    public final String adType;

    public final AdLoadCallback callback;

    public final CJRewardListener listener;

    public final Activity activity;

    public final String tag;

    public WindmillRewardListener(WindmillAdLoader config, String posId, String adType, AdLoadCallback callback, CJRewardListener listener, Activity activity, String tag) {
        this.config = config;
        this.posId = posId;
        this.adType = adType;
        this.callback = callback;
        this.listener = listener;
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onVideoAdLoadSuccess(String placementID) {
        AdReporter.reportLoad(config.platform, config.positionId, posId, adType);
        callback.onLoaded(config.platform, posId, config.positionId);
        listener.onLoad();
    }

    @Override
    public void onVideoAdLoadError(WindMillError windMillError, String placementID) {
        AdReporter.reportError(config.platform, posId, adType, windMillError.getErrorCode());
        callback.onError(config.platform, posId);
        AdLogger.log(config.appId, config.platform + "-" + posId + "-" + windMillError.getErrorCode() + "---" + windMillError.getMessage());
    }

    @Override
    public void onVideoAdPlayStart(AdInfo adInfo) {
        callback.onEvent(adInfo.getNetworkId());
        AdReporter.reportShow(activity, tag, config.platform, posId, config.positionId, config.slotId, adType);
        listener.onShow();
        listener.onVideoStart();

        // Under bidding the reward report is sent here rather than in onVideoRewarded, whose
        // branch requires bidding to be false.
        if (config.bidding && config.slotId != null && !config.slotId.equals("")) {

            // A new thread does the one-second wait and the report off the callback thread. An
            // interrupted sleep is swallowed, and the report is then sent at once.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }

                    // The time is in seconds, not milliseconds: 12345678 ms becomes 12345, and the
                    // same value goes into both the signature and the report.
                    long timeMillis = System.currentTimeMillis() / 1000;

                    // The signature covers tag, adType, the seconds and slotId in that order, and
                    // must match the values then passed to reportReward.
                    String sign = StringUtils2.sign(new StringBuilder().append(tag).append(adType).append(timeMillis).append(config.slotId));
                    AdReporter reporter = new AdReporter();
                    reporter.reportReward(activity, timeMillis, tag, config.slotId, config.adId, adType, sign);
                }
            }).start();
        }
    }

    @Override
    public void onVideoAdClicked(AdInfo adInfo) {
        listener.onClick();
    }

    @Override
    public void onVideoAdClosed(AdInfo adInfo) {
        listener.onClose();
    }

    @Override
    public void onVideoAdPlayError(WindMillError windMillError, String placementID) {
    }

    @Override
    public void onVideoAdPlayEnd(AdInfo adInfo) {
        listener.onVideoEnd();
    }

    @Override
    public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
        if (!config.bidding && config.slotId != null && !config.slotId.equals("")) {
            long timeMillis = System.currentTimeMillis() / 1000;

            String sign = StringUtils2.sign(new StringBuilder().append(tag).append(adType).append(timeMillis).append(config.slotId));
            AdReporter reporter = new AdReporter();
            reporter.reportReward(activity, timeMillis, tag, config.slotId, config.adId, adType, sign);
        }

        // The reward token is adType plus the configured suffix, encrypted. It is passed whether
        // or not a report was sent.
        listener.onReward(CryptoUtils.encrypt(adType + AdConfig.getRewardSuffix()));
    }
}
