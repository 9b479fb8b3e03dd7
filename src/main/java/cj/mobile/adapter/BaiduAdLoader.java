/*
 * Drives Baidu ad requests for reward video, full-screen video and native express formats, and
 * reports bidding results back to the Baidu SDK. Each load method builds the SDK ad object and
 * attaches a listener. Request, load, show and failure events then go through AdReporter and the
 * caller's callbacks. For reward video the loader acts as shared state: callback, positionId,
 * slotKey, ecpm, bidding, statusCode and finished are written before loading, then read by
 * BaiduRewardListener and timeoutHandler. When bidding is used, bidding and ecpm must be set
 * before loadRewardAd.
 */
package cj.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import cj.mobile.core.AdConfig;
import cj.mobile.core.AdFailCallback;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJFullListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.util.StringUtils2;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;

public class BaiduAdLoader {
    public RewardVideoAd rewardVideoAd;
    public FullScreenVideoAd fullScreenAd;
    public String logTag;
    public AdLoadCallback callback;
    /**
     * Bid floor when bidding. On a bidding load at or above the floor, the reward and interstitial
     * listeners overwrite it with the SDK's ECPM level, and it is the value sent in show reports.
     */
    public int ecpm;
    public String slotId;
    public String extraId;
    public boolean serverVerify;
    public boolean bidding;
    /**
     * Boxed flag shared with the listeners and timeoutHandler. loadRewardAd resets it to false,
     * and whichever of load, failure or timeout sets it true first is the only one forwarded to
     * the callback.
     */
    public Boolean finished;
    public String positionId;
    public String slotKey;
    /**
     * Reason passed to biddingFail by reportBiddingFail. loadRewardAd starts it at "203", and the
     * timeout, failure and below-floor paths replace it with "100", "201" and "202".
     */
    public String statusCode;
    public Context context;
    /**
     * Chooses which ad object the bidding reports notify: 5, set by loadRewardAd, selects
     * rewardVideoAd and 1 selects splashAd. Any other value only writes the log line.
     */
    public int adType;
    public SplashAd splashAd;
    public ExpressInterstitialAd expressInterstitialAd;//信息流插屏

    /**
     * 竞败上报
     */
    public void reportBiddingFail() {
        // Nothing is sent or logged unless bidding is on. If the selected ad object is still null,
        // only the log line is written.
        if (bidding) {
            if (adType == 5) {
                if (rewardVideoAd != null) {
                    rewardVideoAd.biddingFail(statusCode);
                }
            } else if (adType == 1) {
                if (splashAd != null) {
                    splashAd.biddingFail(statusCode);
                }
            }
            AdLogger.logInfo("bidding-result-fail", StringUtils2.newBuilder("bd-").append(slotKey).append("-").append(statusCode).toString());
        }
    }

    /**
     * 竞胜上报
     *
     * @param secondPrice 出价
     */
    public void reportBiddingSuccess(int secondPrice) {
        if (bidding) {
            if (adType == 5) {
                if (rewardVideoAd != null) {
                    // secondPrice is sent as a decimal string, so 120 becomes "120".
                    rewardVideoAd.biddingSuccess("" + secondPrice);
                }
            } else if (adType == 1) {
                if (splashAd != null) {
                    splashAd.biddingSuccess("" + secondPrice);
                }
            }
            AdLogger.logInfo("bidding-result-success", StringUtils2.newBuilder("bd-").append(slotKey).append("-").append(secondPrice).toString());
        }
    }

    /**
     * Wires one express ad's exposure, click and dislike events to the caller's listener and then
     * starts rendering. Exposure reports combine this loader's slotKey, ecpm and slotId fields
     * with the passed dspId and positionId. Render results and union clicks are ignored.
     */
    public final void renderExpressAd(final Activity activity, final String dspId, final String positionId, final CJNativeExpressListener listener, final ExpressResponse ad) {
        ad.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdExposed() {
                AdReporter.report(activity, dspId, "bd", slotKey, ecpm, slotId, positionId);
                listener.onShow(ad.getExpressAdView());
            }

            @Override
            public void onAdClick() {
                listener.onClick(ad.getExpressAdView());
            }

            @Override
            public void onAdRenderFail(View view, String s, int i) {
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
            }

            @Override
            public void onAdUnionClick() {
            }
        });
        ad.setAdDislikeListener(new BaiduDislikeListener(this, activity, listener, ad));
        ad.render();
    }

    public void loadNativeExpressAd(Activity activity, String dspId, String appId, String adId, CJNativeExpressListener listener, AdFailCallback failCallback) {
        // The SDK is initialised with the app sid currently stored in AdConfig.appSid, which
        // initBaiduSdk writes back unchanged.
        initBaiduSdk(activity, AdConfig.appSid);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        // The request is reported before the SDK call, so it is recorded even if loading then
        // fails.
        AdReporter.report("bd", adId, appId);
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(activity, adId);
        // The listener receives dspId as its slotId and appId as its positionId. On load it calls
        // back into renderExpressAd for each ad.
        BaiduExpressListener expressAdListener = new BaiduExpressListener(this, activity, dspId, appId, listener, failCallback, adId);
        baiduNativeManager.loadExpressAd(requestParameters, expressAdListener);
    }

    public void loadFullScreenAd(final Activity activity, final String appId, final String adId, final String dspId, final CJFullListener listener, final AdFailCallback failCallback) {
        initBaiduSdk(activity, AdConfig.appSid);
        AdReporter.report("bd", adId, appId);
        // Unlike the reward path, there is no timeout or finished flag here, so every SDK callback
        // is forwarded as it arrives.
        FullScreenVideoAd.FullScreenVideoAdListener fullScreenListener = new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                AdReporter.report(activity, dspId, "bd", adId, ecpm, slotId, appId);
                listener.onShow();
            }

            @Override
            public void onAdLoaded() {
                AdReporter.report("bd", ecpm, adId, appId);
                // The shared fail callback hears of success before the caller's listener gets
                // onLoad.
                failCallback.onSuccess("bd");
                listener.onLoad();
            }

            @Override
            public void onAdClick() {
                listener.onClick();
            }

            @Override
            public void onAdClose(float playScale) {
                listener.onClose();
            }

            @Override
            public void onAdFailed(String message) {
                AdReporter.report("bd", adId, appId, message);
                failCallback.onFail();
                AdLogger.logError("full", "bd---" + message);
            }

            @Override
            public void onAdSkip(float playScale) {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void playCompletion() {
                listener.onVideoEnd();
            }
        };
        fullScreenAd = new FullScreenVideoAd(activity, adId, fullScreenListener);
        fullScreenAd.load();
    }

    public void loadRewardAd(final Context context, final String adId, final String dspId, final String appId, final CJRewardListener listener, final AdLoadCallback callback) {//加载广告
        AdReporter.report("bd", adId, appId);
        // These fields are set before the timeout is scheduled because timeoutHandler reads
        // callback, positionId and logTag when it fires.
        this.callback = callback;
        this.positionId = appId;
        this.slotKey = adId;
        this.context = context;
        adType = 5;
        logTag = "reward";
        AdLogger.logInfo(bidding ? StringUtils2.concat("reward-load", "-bidding") : "reward-load", "bd-" + adId);

        // finished must be reset before the delayed message is sent, because the handler returns
        // early once any listener has set it. The 1500 ms message is never cancelled; if the load
        // or failure came first, its delivery simply does nothing.
        finished = false;
        Message message = new Message();
        message.obj = adId;
        timeoutHandler.sendMessageDelayed(message, 1500);

        // Initial status sent by reportBiddingFail if no later event replaces it.
        statusCode = "203";
        rewardVideoAd = new RewardVideoAd(context,
                adId,
                new BaiduRewardListener(this, context, dspId, adId, appId, listener, callback));
        // 下载二次确认策略
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // With bidding, ecpm becomes the bid floor. When AdConfig holds a winning platform for
        // this dspId, its code and AdConfig's last price are attached as custom parameters A and
        // B.
        if (bidding) {
            rewardVideoAd.setBidFloor(ecpm);
            if (!AdConfig.getPlatform(context, dspId).equals("")) {
                String winPlatform = AdConfig.getPlatform(context, dspId);//竞胜广告平台
                // Platform codes: "csj" is 1, "bd" is 2, "gdt" is 3, "ks" is 4, and any other name
                // is 5. For example, a "gdt" winner is sent as A="3" and B=its price.
                int platform = 5;
                if (winPlatform.equals("csj")) {
                    platform = 1;
                } else if (winPlatform.equals("bd")) {
                    platform = 2;
                } else if (winPlatform.equals("gdt")) {
                    platform = 3;
                } else if (winPlatform.equals("ks")) {
                    platform = 4;
                }
                String winAdId = StringUtils2.newBuilder("").append(AdConfig.getLastPrice(context, dspId)).toString();//竞胜广告id
                RequestParameters requestParameters = new RequestParameters.Builder()
                        .addCustExt("A", "" + platform)
                        .addCustExt("B", winAdId)
                        .build();
                rewardVideoAd.setRequestParameters(requestParameters);
            }
        }
        // loadRewardAd does not call initBaiduSdk, so the app sid must already be in
        // AdConfig.appSid.
        rewardVideoAd.setAppSid(AdConfig.appSid);
        rewardVideoAd.load();
    }

    /**
     * Runs on the main looper. If no listener has finished the load, it marks it finished, sets
     * status "100", logs and reports the timeout, and calls callback.onError with the ad id
     * carried in msg.obj.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull final Message msg) {
            super.handleMessage(msg);
            String adId = (String) msg.obj;
            if (finished) {
                return;
            }
            finished = true;
            statusCode = "100";
            AdLogger.logError(logTag, "bd" + "-" + adId + "----" + "timeOut");
            AdReporter.report("bd", adId, positionId, "timeOut");
            callback.onError("bd", adId);
        }
    };

    /**
     * Enables device ID reading and builds the SDK config with download dialog type 0 and
     * animation style 0. It then initialises the SDK, stores appId in AdConfig.appSid for later
     * loads and logs the SDK version.
     */
    public void initBaiduSdk(Context context, String appId) {
        MobadsPermissionSettings.setPermissionReadDeviceID(true);//是否获取手机识别码
        BDAdConfig adConfig = new BDAdConfig.Builder()
                .setAppsid(appId)
                .setDialogParams(new BDDialogParams.Builder()
                        .setDlDialogType(0)   //设置APP下载弹窗类型
                        .setDlDialogAnimStyle(0)//设置APP下载弹窗的出现形式
                        .build())
                .build(context);
        adConfig.init();
        AdConfig.appSid = appId;
        AdLogger.logInfo("init-bd", StringUtils2.newBuilder("version-").append(AdSettings.getSDKVersion()).toString());
    }
}
