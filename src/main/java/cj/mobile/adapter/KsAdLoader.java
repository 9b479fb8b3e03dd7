/*
 * Wraps the KsAdSDK loaders for reward, full-screen, feed, draw and content-page formats and keeps
 * per-instance state (last ad unit, loaded ads, ecpm, bidding flag, load state) that its listener
 * classes read and write. Each load first calls initSdk with the stored app id, reports the
 * request and hands the SDK a callback object that reports results and forwards them to the
 * caller. Only the reward load arms a 1500 ms timeout and uses loadedFlags, so whichever of
 * result, error or timeout comes first decides the outcome. Afterwards, reportBidSuccess or
 * reportBidFail pass the bidding outcome to the stored ad.
 */
package cj.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cj.mobile.core.AdConfig;
import cj.mobile.core.AdFailCallback;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJFullListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJVideoContentListener;
import cj.mobile.listener.CJVideoFlowListener;
import cj.mobile.util.StringUtils2;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsAdLoader {


    /**
     * When true, RewardInteractionListener sends the reward report from a delayed task at video
     * start. When false, it sends it on reward verification.
     */
    public boolean needVerify;
    public KsFullScreenVideoAd fullScreenAd;
    public KsRewardVideoAd rewardAd;
    public KsInterstitialAd interstitialAd;
    public KsSplashScreenAd splashAd;
    public AdLoadCallback loadCallback;
    public View drawView;
    public String logTag;
    public String slotTag;
    /**
     * Every load method overwrites this, so it holds the unit id of the most recent load on this
     * instance.
     */
    public String adUnitId;
    /**
     * Read when a show or reward happens. A null or empty value stops RewardInteractionListener
     * from sending any reward report.
     */
    public String sceneId;
    public String extra;
    /**
     * Before a bidding reward load this acts as the floor. When the ad's own ECPM meets it, the
     * field is overwritten with that ECPM, and later reports use the current value.
     */
    public int ecpm;
    /**
     * Picks which stored ad reportBidSuccess and reportBidFail act on. loadRewardAd sets 5, and
     * the case 1 branch uses splashAd.
     */
    public int adType;
    public boolean bidding;
    /**
     * Set to 2 when a reward ad arrives and to 0 on error, empty result or timeout. reportBidFail
     * passes it to the ad unchanged.
     */
    public int loadState;
    // Marks per ad unit whether the load already finished (by result, error or timeout)
    public Map<String, Boolean> loadedFlags = new HashMap<>();

    // Reports a timeout for an ad unit whose load has not finished yet
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Object object = msg.obj;
            // The message object is the ad unit id. If the load for that unit is already marked
            // done, the timeout is dropped.
            if (loadedFlags.get((String) object)) {
                return;
            }
            loadState = 0;
            // Marking the unit done here makes a late SDK result or error return early in
            // RewardVideoLoadListener. Example: the timeout fires at 1500 ms and calls onError,
            // then the SDK answers at 2000 ms and that ad is ignored.
            loadedFlags.put((String) object, true);
            AdLogger.error(logTag, "ks-" + object + "----timeOut");
            AdReporter.reportError("ks", (String) object, slotTag, "timeOut");
            // A timeout reaches the caller through the same onError call as an SDK error. Only the
            // "timeOut" reason in the report tells them apart.
            loadCallback.onError("ks", (String) object);
        }
    };

    /**
     * Calls KsAdSDK.init on every call, including from each load and from content-page callbacks,
     * then stores appId in AdConfig for later loads to pass back in.
     */
    public void initSdk(Context context, String appId) {
        boolean init = KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .showNotification(true)
                .build());
        // The SDK version and init result are logged only while the stored app id is still empty,
        // which means only before the first call has stored one.
        if (AdConfig.ksAppId.equals("")) {
            AdLogger.info("init-ks", StringUtils2.builder("version-").append(KsAdSDK.getSDKVersion()).append(init).toString());
        }
        AdConfig.ksAppId = appId;
    }

    /**
     * Starts a reward video load. RewardVideoLoadListener handles the result, filling rewardAd,
     * ecpm and loadState and calling callback.onLoaded or onError, with loadedFlags deciding which
     * of result, error or timeout counts.
     */
    public void loadRewardAd(final Activity activity, final String tag, final String adUnitId, final String posId, final CJRewardListener rewardListener, AdLoadCallback callback) {
        initSdk(activity, AdConfig.ksAppId);
        loadCallback = callback;
        this.adUnitId = adUnitId;
        this.slotTag = tag;
        adType = 5;
        logTag = "reward";
        StringUtils2.log("ks-", adUnitId, bidding ? StringUtils2.concat("reward-load", "-bidding") : "reward-load");
        // Resetting the flag to false opens the window in which either the timeout or the SDK
        // callback may finish this load.
        loadedFlags.put(adUnitId, false);
        // Long.valueOf throws NumberFormatException when adUnitId is not a decimal number, and
        // every load method parses it the same way.
        KsScene scene = new KsScene.Builder(Long.valueOf(adUnitId)).build();
        AdReporter.reportRequest("ks", adUnitId, tag);
        Message message = new Message();
        message.obj = adUnitId;
        // The timeout is armed before the SDK request, so it fires even if the SDK never calls
        // back. It runs on the main thread 1500 ms after this line.
        timeoutHandler.sendMessageDelayed(message, 1500L);
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new RewardVideoLoadListener(this, adUnitId, tag, callback, rewardListener, activity, posId));
    }

    /**
     * Unlike the reward load, this does not set loadCallback, slotTag or adType and does not arm a
     * timeout. Success and failure come only through FullScreenLoadListener.
     */
    public void loadFullScreenAd(Activity activity, String tag, String adUnitId, String posId, CJFullListener listener, AdFailCallback
            callback) {
        initSdk(activity, AdConfig.ksAppId);
        this.adUnitId = adUnitId;
        KsScene scene = new KsScene.Builder(Long.valueOf(adUnitId)).build();
        AdReporter.reportRequest("ks", adUnitId, tag);
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new FullScreenLoadListener(this, adUnitId, tag, callback, listener, activity, posId));
    }

    /**
     * Loads up to count template feed ads. Each returned ad becomes one View, and the views are
     * handed to listener.loadSuccess in list order.
     */
    public void loadFeedAd(final Activity activity, final String tag, final String posId, final String adUnitId, final int width, final int height, final int count, final CJNativeExpressListener listener, final AdFailCallback callback) {
        initSdk(activity, AdConfig.ksAppId);
        this.adUnitId = adUnitId;
        KsScene.Builder builder = new KsScene.Builder(Long.valueOf(adUnitId));
        // A width or height of 0 leaves that dimension unset on the scene.
        if (width != 0) {
            builder.width(width);
        }
        if (height != 0) {
            builder.height(height);
        }
        KsScene scene = builder
                .adNum(count)
                .build();
        AdReporter.reportRequest("ks", adUnitId, posId);
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                AdReporter.reportError("ks", adUnitId, posId, i);
                AdLogger.error("NativeExpress", "ks" + i + "---" + s);
                callback.onFail();
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                // A null or empty list ends in callback.onFail without a success report, and
                // listener.loadSuccess is not called.
                if (list == null || list.size() == 0) {
                    AdLogger.error("NativeExpress", "ks---list.size()=0");
                    callback.onFail();
                    return;
                }
                AdReporter.reportSuccess("ks", ecpm, adUnitId, posId);
                List<View> views = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    View contentView = list.get(i).getFeedView(activity);
                    // Each view is tagged with its list index as a string, so three ads give tags
                    // "0", "1" and "2". A view passed back through a callback therefore carries
                    // its position.
                    contentView.setTag("" + i);
                    // Listeners are bound before loadSuccess, so the caller receives views whose
                    // show, click and close callbacks are already wired.
                    bindFeedAdListener(activity, posId, tag, contentView, list.get(i), listener);
                    views.add(contentView);
                }
                callback.onSuccess("ks");
                listener.loadSuccess(views);
            }
        });
    }

    /**
     * Requests a single draw ad. KsDrawVideoLoader receives adUnitId in its posId slot and handles
     * failure, success and playback events.
     */
    public void loadDrawAd2(Activity activity, String adUnitId, String adTag, CJVideoFlowListener videoFlowListener, AdFailCallback loadCallback) {
        initSdk(activity, AdConfig.ksAppId);
        this.adUnitId = adUnitId;
        KsScene scene = new KsScene.Builder(Long.valueOf(adUnitId)).adNum(1).build();
        AdReporter.reportRequest("ks", adUnitId, adTag);
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsDrawVideoLoader(this, adUnitId, adTag, loadCallback, videoFlowListener, activity));
    }


    /**
     * Builds the content page synchronously and hands its fragment to listener.onLoad at the end
     * of this call. No request or success report is sent, and there is no load callback.
     */
    public void loadContentPage2(Activity activity, String adUnitId, CJVideoContentListener listener) {
        initSdk(activity, AdConfig.ksAppId);
        this.adUnitId = adUnitId;
        KsScene scene = new KsScene.Builder(Long.valueOf(adUnitId)).build();
        KsContentPage page = KsAdSDK.getLoadManager().loadContentPage(scene);
        page.setAddSubEnable(true);
        page.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                // Page resume and video start both re-run initSdk with the stored app id.
                initSdk(activity, AdConfig.ksAppId);
            }
        });
        page.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                initSdk(activity, AdConfig.ksAppId);
                // Only video start, completion, pause and resume reach the caller. Page enter,
                // leave and pause events and playback errors are ignored.
                listener.startVideo(contentItem);
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {

            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                listener.endVideo(contentItem);
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                listener.pauseVideo(contentItem);
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                listener.resumeVideo(contentItem);
            }
        });
        listener.onLoad(page.getFragment());
    }


    /**
     * Show reports use this loader's adUnitId and ecpm as they were when the listener was bound,
     * so a later load on the same instance does not change what is reported.
     */
    public final void bindFeedAdListener(final Activity activity, final String posId, final String adTag, final View view, KsFeedAd feedAd, final CJNativeExpressListener listener) {
        final String boundUnitId = adUnitId;
        final int boundEcpm = ecpm;
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                listener.onClick(view);
            }

            @Override
            public void onAdShow() {
                // Unlike the unit id and ecpm, sceneId is read from this loader when the show
                // happens.
                AdReporter.reportShow(activity, adTag, "ks", boundUnitId, boundEcpm, sceneId, posId);
                listener.onShow(view);
            }

            @Override
            public void onDislikeClicked() {
                listener.onClose(view);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
    }

    /**
     * Does nothing unless bidding is set. It passes the stored ecpm and secECPM to the ad that
     * adType selects. Example: an ad ECPM of 150 beat a floor of 100 and the second price is 120,
     * giving setBidEcpm(150, 120).
     */
    public void reportBidSuccess(int secECPM) {
        if (bidding) {
            switch (adType) {
                case 5:
                    if (rewardAd != null && bidding)
                        rewardAd.setBidEcpm(ecpm, secECPM);
                    break;
                case 1:
                    if (splashAd != null && bidding)
                        splashAd.setBidEcpm(ecpm, secECPM);
                    break;
            }
            // The log line is written even when adType matches neither case or the selected ad is
            // null.
            AdLogger.info("bidding-result-success", StringUtils2.builder("ks-").append(adUnitId).append("-").append(secECPM).toString());
        }
    }

    /**
     * Tells the stored ad it lost the auction. winEcpm carries the winning price, and loadState is
     * passed through as it stands after the last reward load.
     */
    public void reportBidFail(int secECPM, String sdkTag) {
        if (bidding) {
            AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
            adExposureFailedReason.winEcpm = secECPM;
            // A winner tagged "ks" gets adnType 1 and no name. Any other tag gets adnType 2 and a
            // name from the switch, and an unknown tag such as "xyz" gets "other".
            if (sdkTag.equals("ks")) {
                adExposureFailedReason.adnType = 1;
            } else {
                adExposureFailedReason.adnType = 2;
                switch (sdkTag) {
                    case "csj":
                        adExposureFailedReason.adnName = "chuanshanjia";
                        break;
                    case "gdt":
                        adExposureFailedReason.adnName = "guangdiantong";
                        break;
                    case "bd":
                        adExposureFailedReason.adnName = "baidu";
                        break;
                    default:
                        adExposureFailedReason.adnName = "other";
                }
            }
            switch (adType) {
                case 5:
                    if (rewardAd != null)
                        rewardAd.reportAdExposureFailed(loadState, adExposureFailedReason);
                    break;
                case 1:
                    if (splashAd != null)
                        splashAd.reportAdExposureFailed(loadState, adExposureFailedReason);
                    break;
            }
            AdLogger.info("bidding-result-fail", StringUtils2.builder("ks-").append(adUnitId).append("-reason:winEcpm:").append(adExposureFailedReason.winEcpm)
                    .append(",adnType:").append(adExposureFailedReason.adnType).append(",adnName:").append(adExposureFailedReason.adnName).toString());
        }
    }
}
