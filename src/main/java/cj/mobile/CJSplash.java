/*
 * Runs one splash ad request for an ad space: it fetches a slot plan from the "ad/map" endpoint,
 * or replays a cached copy when the network fails, then loads two lists of slots at the same time.
 * The waterfall list runs in batches on sequenceHandler and the bidding list on biddingHandler,
 * and each batch is capped by concurrencyLimit. Each loader reports back through sequenceListener
 * or biddingListener, which count finished slots, keep the highest price with its platform and
 * adId as the winner, and ask their handler for the next batch once a batch is done.
 * innerListener.onLoad passes a single load to the caller only after both lists have finished and
 * a price exists, and the handlers' finish messages report the stored error when nothing loaded.
 * showAd displays the winner from the per-platform loader maps and sends win and loss notices
 * through biddingResult, and destroy or the next loadAd releases every loader.
 */
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.adapter.AdManager;
import cj.mobile.adapter.AdSlot2;
import cj.mobile.adapter.BaiduAdLoader;
import cj.mobile.adapter.BaiduSplashListener;
import cj.mobile.adapter.BeiziSplashListener;
import cj.mobile.adapter.GdtInterstitialLoader;
import cj.mobile.adapter.GdtSplashListener;
import cj.mobile.adapter.KsAdLoader;
import cj.mobile.adapter.KsSplashListener;
import cj.mobile.adapter.OctopusSplashListener;
import cj.mobile.adapter.QumengSplashEventListener;
import cj.mobile.adapter.QumengSplashLoadListener;
import cj.mobile.adapter.SigmobSplashListener;
import cj.mobile.adapter.SlotAdState;
import cj.mobile.adapter.SplashAdLoadListener;
import cj.mobile.adapter.SplashConfig;
import cj.mobile.adapter.SplashTimeoutHolder;
import cj.mobile.adapter.SupplySplashLoader;
import cj.mobile.adapter.WindmillAdLoader;
import cj.mobile.adapter.WindmillSplashListener;
import cj.mobile.core.AdConfig;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.core.HttpCallback;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.crypto.CryptoUtils;
import cj.mobile.supply.SupplyAd;
import cj.mobile.supply.SupplyLayoutListener;
import cj.mobile.util.StringUtils2;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.beizi.fusion.SplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.splash.SplashAD;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the state of one load at a time; loadAd resets the counters and winner fields
 * and clears every loader map, so calling it again starts over and drops anything that loaded but
 * was not shown.
 */
public class CJSplash {
    /**
     * Activity passed to loadAd; both handlers check isFinishing and isDestroyed before each batch
     * and end their side with CJ-10006 when it is gone, without starting any slot.
     */
    public Activity activity;
    /**
     * Requested size from loadAd; bd passes it through CryptoUtils.dpToPx, csj gives it unchanged
     * to setImageAcceptedSize, and bid puts it in the request extras.
     */
    public int width;
    public int height;
    public String adSpaceId;
    /**
     * Taken from the response's "rId", or from AdConfig.localRequestId when a cached plan is
     * replayed; every loader and every report call receives it.
     */
    public String requestId;
    /**
     * Maximum number of slots started in one batch on each list, not counting skipped entries;
     * handleResponse replaces it with "con" and falls back to 6 when that value is below 1.
     */
    public int concurrencyLimit = 6;
    /**
     * Waterfall entries from the response "data" array; each entry is read for "plat", "sort"
     * (used as the price) and "id".
     */
    public JSONArray sequenceAds;
    /**
     * Entries from the "bid" array, read the same way, but only ks, bd, sig and gdt entries are
     * loaded from this list.
     */
    public JSONArray biddingAds;
    /**
     * Platform key of the current highest-priced slot. Empty means there is nothing to show, and
     * the value "destory" written by destroy makes showAd return at once and isValid return false.
     */
    public String winPlatform = "";
    /**
     * adId of the winner; showAd uses it as the key into the winner's platform map, and
     * biddingResult uses it to tell the winning loader apart from the rest.
     */
    public String winId;
    /**
     * True when the current winner came from the bidding list; biddingListener sets it and
     * sequenceListener clears it.
     */
    public boolean winBidding;
    /**
     * The prev fields hold the winner that the latest higher price replaced, copied just before
     * the new winner is stored.
     */
    public String prevPlatform;
    public String prevId;
    public boolean prevBidding;
    /**
     * The price the winning loader is told in biddingResult. Example: slots load at 300 and then
     * at 500, so bestPrice is 500 and prevPrice is 300; with only one loaded slot prevPrice
     * becomes -1, the bestPrice it replaced. A later lower price never reaches this field.
     */
    public int prevPrice;
    /**
     * -1 means nothing has loaded. A result replaces it only when strictly greater, so on a tie
     * the slot that called back first stays the winner, and the waterfall stops at the first entry
     * priced below it.
     */
    public int bestPrice = -1;
    /**
     * Index of the next waterfall entry to start, which also counts the entries reached so far;
     * compared with sequenceDoneCount, it shows whether every started entry has finished.
     */
    public int sequenceIndex = 0;
    /**
     * Set from the length of the data array, but cut to the stopping index when an entry is priced
     * below bestPrice, so the checks in onError and innerListener.onLoad no longer wait for
     * entries that will never start.
     */
    public int sequenceSize;
    /**
     * Finished waterfall entries: loader callbacks through sequenceListener plus entries the
     * handler skipped at once.
     */
    public int sequenceDoneCount = 0;
    /**
     * Set only by message 1 on sequenceHandler; the error report needs this flag and biddingDone
     * together.
     */
    public boolean sequenceDone;
    /**
     * The bidding list's counterparts of the four sequence fields, with the same meaning and the
     * same rules.
     */
    public int biddingIndex = 0;
    public int biddingSize;
    public int biddingDoneCount = 0;
    public boolean biddingDone;
    /**
     * Both display flags are set only by showAd, and biddingResult does nothing until both are
     * true.
     */
    public boolean displayPending = false;
    public boolean displayReady = false;
    /**
     * Keeps biddingResult to a single run for each load; loadAd clears it.
     */
    public boolean biddingResultSent = false;
    /**
     * Last error stored by the handlers or by response handling; it reaches the caller through
     * innerListener.onError once both finish messages have run and nothing was reported.
     */
    public String errorCode;
    public String errorMessage;
    /**
     * Platform key mapped from the latest onEvent code of either listener; getAdType returns it.
     */
    public String adType = "";
    /**
     * Caller's listener from loadAd; innerListener forwards events to it and drops them while it
     * is null.
     */
    public CJSplashListener listener;
    /**
     * Set after onLoad has been forwarded, so a second forward cannot happen, and the waterfall's
     * message 1 then skips the error report.
     */
    public boolean loadReported;
    /**
     * Value of "fp" in the response; 1 or more lets the waterfall try loadSupply once when its
     * list ends with no price above 0.
     */
    public int fillPolicy;
    /**
     * Marks the supply attempt for this load so that the waterfall tries it at most once; loadAd
     * clears it.
     */
    public boolean supplyTried;

    /**
     * Created by loadSupply on first use and kept across loads; showAd reads its supplyAd when the
     * winner is "sup".
     */
    public SupplySplashLoader supplyLoader;

    /**
     * The single listener that every platform listener reports to; it gates onLoad and passes the
     * other events straight to the caller.
     */
    public CJSplashListener innerListener = new CJSplashListener() {
        @Override
        public void onLoad() {
            // Report load only once, after every bidding and sequence slot has finished
            if (biddingDoneCount < biddingSize || sequenceDoneCount < sequenceSize) {
                return;
            }
            // Nothing loaded: the handlers report the error once both lists are done.
            if (bestPrice < 0) {
                return;
            }
            // loadReported is set only when a listener exists, so with a null listener later calls
            // keep passing this check.
            if (loadReported) {
                return;
            }
            AdLogger.debug("splash", "onLoad");
            if (listener != null) {
                listener.onLoad();
                loadReported = true;
            }
        }

        // Show, click, close and error are forwarded as they come, with no counting and no
        // duplicate check.
        @Override
        public void onShow() {
            if (listener != null) {
                listener.onShow();
            }
        }

        @Override
        public void onClick() {
            if (listener != null) {
                listener.onClick();
            }
        }

        @Override
        public void onClose() {
            if (listener != null) {
                listener.onClose();
            }
        }

        @Override
        public void onError(String code, String msg) {
            if (listener != null) {
                listener.onError(code, msg);
            }
        }
    };

    /**
     * Loaders for each platform, keyed by the trimmed adId. An entry is reused when the same adId
     * comes up again, and each load overwrites its price, callback and request id; waterfall
     * failures remove entries and destroy clears them all.
     */
    public Map<String, AdManager> csjAds = new HashMap<>();
    public Map<String, GdtInterstitialLoader> gdtAds = new HashMap<>();
    public Map<String, KsAdLoader> ksAds = new HashMap<>();
    public Map<String, SplashConfig> sigAds = new HashMap<>();
    public Map<String, BaiduAdLoader> baiduAds = new HashMap<>();
    public Map<String, WindmillAdLoader> bidAds = new HashMap<>();
    public Map<String, AdSlot2> zyAds = new HashMap<>();
    public Map<String, SlotAdState> qmAds = new HashMap<>();
    public Map<String, SplashTimeoutHolder> asAds = new HashMap<>();

    // ==================== 百度 ====================
    public final void loadBaiduAd(String adId, int price, boolean isBidding, AdLoadCallback listener) {
        // Creates the bd loader for this adId on first use. The bidding flag is set only at
        // creation, so a reused entry keeps the flag it was first created with.
        if (baiduAds.get(adId) == null) {
            BaiduAdLoader n = new BaiduAdLoader();
            n.bidding = isBidding;
            baiduAds.put(adId, n);
        }
        BaiduAdLoader baiduLoader = baiduAds.get(adId);
        // The loader is filled in before the request starts, so that its listener and its timeout
        // can read the price, the callback and the ids.
        baiduLoader.ecpm = price;
        baiduLoader.callback = listener;
        baiduLoader.positionId = requestId;
        baiduLoader.slotKey = adId;
        baiduLoader.context = activity;
        baiduLoader.adType = 1;
        baiduLoader.logTag = "splash";
        String logMsg = StringUtils2.build(new StringBuilder(), baiduLoader.logTag, "-load");
        AdLogger.debug(baiduLoader.bidding ? StringUtils2.join(logMsg, "-bidding") : logMsg, "bd-" + adId);
        // finished is cleared before the 1500 ms timeout message carrying adId is posted to the
        // loader's own handler, so the new attempt is tracked starting from false.
        baiduLoader.finished = Boolean.FALSE;
        Message timeoutMsg = new Message();
        timeoutMsg.obj = adId;
        baiduLoader.timeoutHandler.sendMessageDelayed(timeoutMsg, 1500L);
        baiduLoader.statusCode = "203";
        AdReporter.reportRequest("bd", adId, requestId);
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(CryptoUtils.dpToPx(activity, height))
                .setWidth(CryptoUtils.dpToPx(activity, width))
                .addExtra("timeout", "3000")
                .addExtra("fetchAd", "false")
                .addExtra("use_dialog_frame", "true");
        // For a bidding slot whose ad space has a stored last platform, the request carries custom
        // extras: key A holds a code for that platform (csj 1, bd 2, gdt 3, ks 4, any other 5) and
        // key B holds the stored last price. Example: a last platform of gdt gives A=3.
        if (baiduLoader.bidding && !AdConfig.lastPlatform(baiduLoader.context, adSpaceId).equals("")) {
            String platform = AdConfig.lastPlatform(baiduLoader.context, adSpaceId);
            String code;
            if (platform.equals("csj")) code = "1";
            else if (platform.equals("bd")) code = "2";
            else if (platform.equals("gdt")) code = "3";
            else if (platform.equals("ks")) code = "4";
            else code = "5";
            builder.addCustExt("A", code);
            builder.addCustExt("B", "" + AdConfig.lastPrice(baiduLoader.context, adSpaceId));
        }
        // The SDK object is built with the application context, and BaiduSplashListener receives
        // both the load callback and innerListener.
        baiduLoader.splashAd = new com.baidu.mobads.sdk.api.SplashAd(activity.getApplicationContext(), adId,
                builder.build(),
                new BaiduSplashListener(baiduLoader, adId, requestId, listener, innerListener, activity, adSpaceId));
        baiduLoader.splashAd.setAppSid(AdConfig.appSid);
        // In bidding mode the price from the plan becomes the bid floor; waterfall slots load
        // without one.
        if (baiduLoader.bidding) baiduLoader.splashAd.setBidFloor(baiduLoader.ecpm);
        baiduLoader.splashAd.load();
    }

    // ==================== 快手 ====================
    public final void loadKsAd(String adId, int price, boolean isBidding, AdLoadCallback listener) {
        // Same create-once rule as bd, but here initSdk runs on every call with AdConfig.ksAppId
        // before the loader fields are filled in.
        if (ksAds.get(adId) == null) {
            KsAdLoader ksLoader = new KsAdLoader();
            ksLoader.bidding = isBidding;
            ksAds.put(adId, ksLoader);
        }
        ksAds.get(adId).ecpm = price;
        KsAdLoader ksLoader = ksAds.get(adId);
        ksLoader.initSdk(activity, AdConfig.ksAppId);
        ksLoader.loadCallback = listener;
        ksLoader.slotTag = requestId;
        ksLoader.adType = 1;
        ksLoader.adUnitId = adId;
        ksLoader.logTag = "splash";
        String logMsg = StringUtils2.build(new StringBuilder(), ksLoader.logTag, "-load");
        StringUtils2.debugJoin("ks-", adId, ksLoader.bidding ? StringUtils2.join(logMsg, "-bidding") : logMsg);
        Message timeoutMsg = StringUtils2.timeoutMessage(false, ksLoader.loadedFlags, adId);
        timeoutMsg.obj = adId;
        ksLoader.timeoutHandler.sendMessageDelayed(timeoutMsg, 1500L);
        // adId has to parse as a long; otherwise Long.valueOf throws NumberFormatException after
        // the timeout has been posted and before the request is reported.
        KsScene scene = new KsScene.Builder(Long.valueOf(adId)).build();
        AdReporter.reportRequest("ks", adId, requestId);
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene,
                new KsSplashListener(ksLoader, adId, requestId, listener, activity, innerListener, adSpaceId));
    }

    // ==================== 广点通 ====================
    public final void loadGdtAd(String adId, int price, boolean isBidding, AdLoadCallback listener) {
        // Same create-once rule; the gdt loader keeps the plan price in price, and the request is
        // reported before the loader fields are set.
        if (gdtAds.get(adId) == null) {
            GdtInterstitialLoader n = new GdtInterstitialLoader();
            n.bidding = isBidding;
            gdtAds.put(adId, n);
        }
        gdtAds.get(adId).price = price;
        GdtInterstitialLoader gdtLoader = gdtAds.get(adId);
        AdReporter.reportRequest("gdt", adId, requestId);
        gdtLoader.loadCallback = listener;
        gdtLoader.requestId = requestId;
        gdtLoader.adUnitId = adId;
        gdtLoader.adType = 1;
        gdtLoader.logTag = "splash";
        String logMsg = StringUtils2.build(new StringBuilder(), gdtLoader.logTag, "-load");
        StringUtils2.debugJoin("gdt-", adId, gdtLoader.bidding ? StringUtils2.join(logMsg, "-bidding") : logMsg);
        Message timeoutMsg = StringUtils2.timeoutMessage(false, gdtLoader.handled, adId);
        timeoutMsg.obj = adId;
        gdtLoader.timeoutHandler.sendMessageDelayed(timeoutMsg, 1500L);
        // The SDK object gets a 1500 fetch timeout, and fetchAdOnly only loads it; showAd later
        // calls showAd(container) on this same object.
        gdtLoader.splashAd = new SplashAD(activity, adId,
                new GdtSplashListener(gdtLoader, innerListener, adId, requestId, listener, activity, adSpaceId), 1500);
        gdtLoader.splashAd.fetchAdOnly();
    }

    // ==================== Sigmob ====================
    public final void loadSigAd(String adId, int price, boolean isBidding, AdLoadCallback listener) {
        // Same create-once rule. The request is built with adId, an empty second argument and no
        // options, with auto-hide left enabled and a fetch delay of 2000.
        if (sigAds.get(adId) == null) {
            SplashConfig n = new SplashConfig();
            n.bidding = isBidding;
            sigAds.put(adId, n);
        }
        SplashConfig sigLoader = sigAds.get(adId);
        sigLoader.ecpm = price;
        sigLoader.loadCallback = listener;
        sigLoader.requestId = requestId;
        sigLoader.adId = adId;
        sigLoader.adType = 1;
        sigLoader.logTag = "splash";
        String logMsg = StringUtils2.build(new StringBuilder(), sigLoader.logTag, "-load");
        StringUtils2.debugJoin("sig-", adId, sigLoader.bidding ? StringUtils2.join(logMsg, "-bidding") : logMsg);
        Message timeoutMsg = StringUtils2.timeoutMessage(false, sigLoader.loadedMap, adId);
        timeoutMsg.obj = adId;
        sigLoader.timeoutHandler.sendMessageDelayed(timeoutMsg, 1500L);
        WindSplashAdRequest request = new WindSplashAdRequest(adId, "", null);
        request.setDisableAutoHideAd(false);
        request.setFetchDelay(2000);
        AdReporter.reportRequest("sig", adId, requestId);
        WindSplashAD ad = sigLoader.splashAd = new WindSplashAD(request,
                new SigmobSplashListener(sigLoader, activity, adSpaceId, adId, requestId, innerListener, listener));
        // Only bidding slots get the plan price as the bid floor.
        if (sigLoader.bidding) ad.setBidFloor(sigLoader.ecpm);
        sigLoader.splashAd.loadAd();
    }

    // ==================== 序列加载监听 ====================
    public AdLoadCallback sequenceListener = new AdLoadCallback() {
        // Maps an event code to the platform key stored in adType; biddingListener uses the same
        // table, and codes outside it leave adType as it was.
        @Override
        public void onEvent(int eventCode) {
            switch (eventCode) {
                case 9:
                    adType = "sig";
                    break;
                case 16:
                    adType = "gdt";
                    break;
                case 13:
                    adType = "csj";
                    break;
                case 21:
                    adType = "bd";
                    break;
                case 19:
                    adType = "ks";
                    break;
                case 27:
                    adType = "as";
                    break;
            }
        }

        // A failed waterfall slot counts as finished. Example: a batch started entries 0 to 2, so
        // sequenceIndex is 3; the third callback brings the count to 3, and message 2 asks for the
        // next batch.
        @Override
        public void onError(String platform, String adId) {
            sequenceDoneCount++;
            if (sequenceDoneCount >= sequenceIndex) {
                sequenceHandler.sendEmptyMessage(2);
            }
            // Checks for equality with sequenceSize, which may already have been cut by the price
            // stop, so the last failure still reaches the load gate.
            if (sequenceDoneCount == sequenceSize) {
                innerListener.onLoad();
            }
            // The failed loader is destroyed and removed from its map, so biddingResult will not
            // send it a win or loss notice. A loader no longer in its map is skipped.
            switch (platform) {
                case "bd":
                    BaiduAdLoader baiduLoader = baiduAds.get(adId);
                    if (baiduLoader != null && baiduLoader.splashAd != null) {
                        baiduLoader.splashAd.destroy();
                        baiduLoader.splashAd = null;
                    }
                    baiduAds.remove(adId);
                    break;
                // For ks, gdt and csj only the reference is dropped; bd and sig also call destroy
                // on the SDK object before it is removed.
                case "ks":
                    KsAdLoader e = ksAds.get(adId);
                    if (e != null && e.drawView != null) {
                        e.drawView = null;
                    }
                    ksAds.remove(adId);
                    break;
                case "gdt":
                    GdtInterstitialLoader gdtLoader = gdtAds.get(adId);
                    if (gdtLoader != null && gdtLoader.splashAd != null) {
                        gdtLoader.splashAd = null;
                    }
                    gdtAds.remove(adId);
                    break;
                case "sig":
                    SplashConfig sigLoader = sigAds.get(adId);
                    if (sigLoader != null && sigLoader.splashAd != null) {
                        sigLoader.splashAd.destroy();
                        sigLoader.splashAd = null;
                    }
                    sigAds.remove(adId);
                    break;
                case "csj":
                    AdManager csjLoader = csjAds.get(adId);
                    if (csjLoader != null && csjLoader.splashAd != null) {
                        csjLoader.splashAd = null;
                    }
                    csjAds.remove(adId);
                    break;
            }
        }

        @Override
        public void onLoaded(String platform, String adId, int result) {
            sequenceDoneCount++;
            if (sequenceDoneCount >= sequenceIndex) {
                sequenceHandler.sendEmptyMessage(2);
            }
            AdLogger.debug("load-success", platform + "-" + adId + "-" + result);
            if (result > bestPrice) {
                prevPlatform = winPlatform;
                prevPrice = bestPrice;
                prevBidding = winBidding;
                winBidding = false;
                prevId = winId;
                bestPrice = result;
                winPlatform = platform;
                winId = adId;
            }
            // Called after every success; it reports only once both lists have fully finished and
            // a price exists.
            innerListener.onLoad();
        }
    };

    /**
     * Same counting as sequenceListener for the bidding list, except that a failed loader stays in
     * its map and still gets a loss notice in biddingResult, and a winner from this list sets
     * winBidding.
     */
    public AdLoadCallback biddingListener = new AdLoadCallback() {
        @Override
        public void onEvent(int eventCode) {
            switch (eventCode) {
                case 9:
                    adType = "sig";
                    break;
                case 16:
                    adType = "gdt";
                    break;
                case 13:
                    adType = "csj";
                    break;
                case 21:
                    adType = "bd";
                    break;
                case 19:
                    adType = "ks";
                    break;
                case 27:
                    adType = "as";
                    break;
            }
        }

        @Override
        public void onError(String platform, String adId) {
            AdLogger.debug("load-error", platform + "-" + adId);
            biddingDoneCount++;
            // biddingIndex counts the entries reached so far; once every one of them has finished,
            // the handler is asked for more.
            if (biddingDoneCount >= biddingIndex) {
                biddingHandler.sendEmptyMessage(2);
            }
            if (biddingDoneCount == biddingSize) {
                innerListener.onLoad();
            }
        }

        @Override
        public void onLoaded(String platform, String adId, int result) {
            AdLogger.debug("load-success", platform + "-" + adId + "-" + result);
            biddingDoneCount++;
            // Same strict ranking as the waterfall, so a bidding price equal to the current best
            // does not take over.
            if (result > bestPrice) {
                prevPlatform = winPlatform;
                prevPrice = bestPrice;
                prevBidding = winBidding;
                winBidding = true;
                prevId = winId;
                bestPrice = result;
                winPlatform = platform;
                winId = adId;
            }
            if (biddingDoneCount >= biddingIndex) {
                biddingHandler.sendEmptyMessage(2);
            }
            innerListener.onLoad();
        }
    };

    // ==================== 序列广告位 Handler ====================
    public Handler sequenceHandler = new Handler(Looper.getMainLooper()) {
        // Main-looper handler that drives the waterfall: what 2 starts the next batch at
        // sequenceIndex, and what 1 marks the waterfall finished and reports the stored error.
        // Work is posted rather than called, so a batch starts on a later main-thread turn, after
        // the callback that asked for it has returned.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    sequenceDone = true;
                    // Reports only once the bidding side has also finished, so whichever finish
                    // message runs second makes the report; biddingResult here sends nothing
                    // unless showAd has already run.
                    if (biddingDone && sequenceDone && !loadReported) {
                        biddingResult();
                        AdReporter.reportResult(activity, adSpaceId, requestId);
                        innerListener.onError(errorCode, errorMessage);
                    }
                    break;

                case 2:
                    JSONArray sequenceList = sequenceAds;
                    int currentIndex = sequenceIndex;
                    // A finished or destroyed activity stores CJ-10006 and goes straight to
                    // message 1 without starting any slot.
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        errorCode = "CJ-10006";
                        errorMessage = "activity\u5df2\u88ab\u9500\u6bc1\uff0c\u8bf7\u786e\u4fddactivity\u4fdd\u6301\u6d3b\u8dc3\u72b6\u6001";
                    } else {
                        // Counts the entries skipped in this pass (empty id, platform not
                        // initialised, or unknown platform) so that they do not take a place in
                        // the concurrency window.
                        int loadCount = 0;
                        int i = currentIndex;
                        while (true) {
                            // Each turn of the loop handles one entry at index i; sequenceIndex
                            // moves past it before the entry is checked, so an entry stopped by
                            // price still counts as reached.
                            if (i < sequenceSize) {
                                JSONObject item = sequenceList.optJSONObject(i);
                                sequenceIndex = i + 1;
                                int nextIndex = sequenceIndex;
                                String platform = item.optString("plat");
                                int price = item.optInt("sort");
                                String adId = item.optString("id");
                                if (platform.indexOf("-") > 0) {
                                    platform = platform.substring(0, platform.indexOf("-"));
                                }
                                // Price stop: an entry priced below the best loaded price ends the
                                // list, and sequenceSize becomes i, so no entry from i on is ever
                                // started. Example: the best is 400 and the entry at i=2 has sort
                                // 300, so sequenceSize becomes 2.
                                if (price < bestPrice) {
                                    AdLogger.info(StringUtils2.join("splash----", platform),
                                            adId + "-\u5df2\u51fa\u6700\u9ad8\u4ef7\u683c\u9ad8\u4e8e\u5f53\u524d\u4fdd\u4ef7");
                                    sequenceSize = sequenceIndex - 1;
                                    AdLogger.debug("splash", "i:" + i + "-num:" + currentIndex);
                                    // When the stop hits the first entry of this pass, no slot of
                                    // this pass was started and none will call back, so the load
                                    // gate is checked here.
                                    if (i == currentIndex) {
                                        AdLogger.debug("splash", "i==num");
                                        innerListener.onLoad();
                                    }
                                    return;
                                }
                                item.optString("token");
                                switch (platform) {
                                    case "csj": {
                                        // Each platform case first checks the id and that
                                        // platform's AdConfig init flag; failing either one counts
                                        // the entry as finished and skipped, without sending a
                                        // request.
                                        if (TextUtils.isEmpty(adId) || !AdConfig.csjInit) {
                                            sequenceDoneCount++;
                                            loadCount++;
                                            StringUtils2.logJoin("splash----", platform, "\u672a\u521d\u59cb\u5316\uff0c\u8df3\u8fc7");
                                            break;
                                        }
                                        // csj is loaded inline rather than through a load method;
                                        // init() runs after the 1500 ms timeout is posted and
                                        // before the SDK request.
                                        adId = adId.trim();
                                        AdLoadCallback callback = sequenceListener;
                                        if (csjAds.get(adId) == null) {
                                            csjAds.put(adId, new AdManager());
                                        }
                                        AdManager csjLoader = csjAds.get(adId);
                                        csjLoader.price = price;
                                        csjLoader.adId = adId;
                                        csjLoader.adId = adId;
                                        csjLoader.loadCallback = callback;
                                        csjLoader.requestId = requestId;
                                        csjLoader.logTag = "splash";
                                        Message timeoutMsg = StringUtils2.timeoutMessage(false, csjLoader.loadedFlags, adId);
                                        timeoutMsg.obj = adId;
                                        csjLoader.timeoutHandler.sendMessageDelayed(timeoutMsg, 1500L);
                                        csjLoader.init();
                                        AdSlot csjSlot = new AdSlot.Builder()
                                                .setCodeId(adId)
                                                .setSupportDeepLink(true)
                                                .setImageAcceptedSize(width, height)
                                                .build();
                                        AdLogger.debug("splash-load", "csj-" + adId);
                                        AdReporter.reportRequest("csj", adId, requestId);
                                        // loadSplashAd takes 1500 as its third argument, and
                                        // SplashAdLoadListener receives the loader, the callback
                                        // and innerListener.
                                        TTAdSdk.getAdManager().createAdNative(activity)
                                                .loadSplashAd(csjSlot, new SplashAdLoadListener(csjLoader, adId, requestId, callback, activity, adSpaceId, innerListener), 1500);
                                        break;
                                    }
                                    case "ks":
                                        if (TextUtils.isEmpty(adId) || !AdConfig.ksInit) {
                                            sequenceDoneCount++;
                                            loadCount++;
                                            StringUtils2.logJoin("splash----", platform, "\u672a\u521d\u59cb\u5316\uff0c\u8df3\u8fc7");
                                            break;
                                        }
                                        // ks, bd, sig and gdt use the same load methods as the
                                        // bidding list, called with bidding false, so a new loader
                                        // gets no bid floor.
                                        loadKsAd(adId.trim(), price, false, sequenceListener);
                                        break;
                                    case "bd":
                                        if (TextUtils.isEmpty(adId) || !AdConfig.bdInit) {
                                            sequenceDoneCount++;
                                            loadCount++;
                                            StringUtils2.logJoin("splash----", platform, "\u672a\u521d\u59cb\u5316\uff0c\u8df3\u8fc7");
                                            break;
                                        }
                                        loadBaiduAd(adId.trim(), price, false, sequenceListener);
                                        break;
                                    case "sig":
                                        if (TextUtils.isEmpty(adId) || !AdConfig.sigInit) {
                                            sequenceDoneCount++;
                                            loadCount++;
                                            StringUtils2.logJoin("splash----", platform, "\u672a\u521d\u59cb\u5316\uff0c\u8df3\u8fc7");
                                            break;
                                        }
                                        loadSigAd(adId.trim(), price, false, sequenceListener);
                                        break;
                                    case "gdt":
                                        if (TextUtils.isEmpty(adId) || !AdConfig.gdtInit) {
                                            sequenceDoneCount++;
                                            loadCount++;
                                            StringUtils2.logJoin("splash----", platform, "\u672a\u521d\u59cb\u5316\uff0c\u8df3\u8fc7");
                                            break;
                                        }
                                        loadGdtAd(adId.trim(), price, false, sequenceListener);
                                        break;
                                    case "as": {
                                        if (TextUtils.isEmpty(adId) || !AdConfig.asInit) {
                                            sequenceDoneCount++;
                                            loadCount++;
                                            StringUtils2.logJoin("splash----", platform, "\u672a\u521d\u59cb\u5316\uff0c\u8df3\u8fc7");
                                            break;
                                        }
                                        // The as loader clears timedOut and posts a plain Message
                                        // carrying adId as its 1500 ms timeout before the SDK
                                        // object is created with a null second argument.
                                        adId = adId.trim();
                                        AdLoadCallback callback = sequenceListener;
                                        if (asAds.get(adId) == null) {
                                            asAds.put(adId, new SplashTimeoutHolder());
                                        }
                                        SplashTimeoutHolder asLoader = asAds.get(adId);
                                        asLoader.ecpm = price;
                                        Activity adActivity = activity;
                                        String adRequestId = requestId;
                                        CJSplashListener adListener = innerListener;
                                        asLoader.callback = callback;
                                        asLoader.posId = adRequestId;
                                        asLoader.logTag = "splash";
                                        AdLogger.debug(StringUtils2.build(new StringBuilder(), asLoader.logTag, "-load"), "as-" + adId);
                                        AdReporter.reportRequest("as", adId, adRequestId);
                                        asLoader.timedOut = Boolean.FALSE;
                                        Message asTimeout = new Message();
                                        asTimeout.obj = adId;
                                        asLoader.timeoutHandler.sendMessageDelayed(asTimeout, 1500L);
                                        asLoader.splashAd = new SplashAd(adActivity, null, adId,
                                                new BeiziSplashListener(asLoader, adId, adRequestId, callback, adListener), 1500L);
                                        asLoader.splashAd.loadAd();
                                        break;
                                    }
                                    case "zy": {
                                        if (TextUtils.isEmpty(adId) || !AdConfig.zyInit) {
                                            sequenceDoneCount++;
                                            loadCount++;
                                            StringUtils2.logJoin("splash----", platform, "\u672a\u521d\u59cb\u5316\uff0c\u8df3\u8fc7");
                                            break;
                                        }
                                        // zy follows the csj pattern of a timeout message built
                                        // from loadedFlags, and OctopusSplashListener also gets
                                        // the activity and the ad space id.
                                        adId = adId.trim();
                                        AdLoadCallback callback = sequenceListener;
                                        if (zyAds.get(adId) == null) {
                                            zyAds.put(adId, new AdSlot2());
                                        }
                                        AdSlot2 zyLoader = zyAds.get(adId);
                                        zyLoader.price = price;
                                        Activity adActivity = activity;
                                        String adSpaceId2 = adSpaceId;
                                        String adRequestId = requestId;
                                        CJSplashListener adListener = innerListener;
                                        zyLoader.loadCallback = callback;
                                        zyLoader.requestId = adRequestId;
                                        Message zyTimeoutMsg = StringUtils2.timeoutMessage(false, zyLoader.loadedFlags, adId);
                                        zyTimeoutMsg.obj = adId;
                                        zyLoader.timeoutHandler.sendMessageDelayed(zyTimeoutMsg, 1500L);
                                        AdLogger.debug("splash-load", "zy-" + adId);
                                        AdReporter.reportRequest("zy", adId, adRequestId);
                                        zyLoader.splashAd = new com.octopus.group.SplashAd(adActivity, adId,
                                                new OctopusSplashListener(zyLoader, adId, adRequestId, callback, adListener, adActivity, adSpaceId2), 1500L);
                                        zyLoader.splashAd.loadAd();
                                        break;
                                    }
                                    case "bid": {
                                        if (TextUtils.isEmpty(adId) || !AdConfig.bidInit) {
                                            sequenceDoneCount++;
                                            loadCount++;
                                            StringUtils2.logJoin("splash----", platform, "\u672a\u521d\u59cb\u5316\uff0c\u8df3\u8fc7");
                                            break;
                                        }
                                        // This case posts no timeout message of its own, the
                                        // report key comes from the loader's platform field, and
                                        // the request extras carry width and height.
                                        adId = adId.trim();
                                        AdLoadCallback callback = sequenceListener;
                                        if (bidAds.get(adId) == null) {
                                            bidAds.put(adId, new WindmillAdLoader());
                                        }
                                        WindmillAdLoader bidLoader = bidAds.get(adId);
                                        bidLoader.positionId = price;
                                        Activity adActivity = activity;
                                        String adSpaceId2 = adSpaceId;
                                        String adRequestId = requestId;
                                        CJSplashListener adListener = innerListener;
                                        bidLoader.logTag = adId;
                                        bidLoader.appId = "splash";
                                        AdLogger.debug(StringUtils2.build(new StringBuilder(), bidLoader.appId, "-load"), bidLoader.platform + "-" + adId);
                                        Map<String, Object> extras = new HashMap<>();
                                        extras.put("ad_key_width", width);
                                        extras.put("ad_key_height", height);
                                        WMSplashAdRequest request = new WMSplashAdRequest(adId, "", extras);
                                        AdReporter.reportRequest(bidLoader.platform, adId, adRequestId);
                                        bidLoader.splashAd = new WMSplashAd(adActivity, request,
                                                new WindmillSplashListener(bidLoader, callback, adActivity, adSpaceId2, adId, adRequestId, adListener));
                                        bidLoader.splashAd.loadAdOnly();
                                        break;
                                    }
                                    case "qm": {
                                        if (TextUtils.isEmpty(adId) || !AdConfig.qmInit) {
                                            sequenceDoneCount++;
                                            loadCount++;
                                            StringUtils2.logJoin("splash----", platform, "\u672a\u521d\u59cb\u5316\uff0c\u8df3\u8fc7");
                                            break;
                                        }
                                        // The request goes through the shared AiClkAdManager
                                        // instance; showAd later reads the shown object from this
                                        // loader's adObject.
                                        adId = adId.trim();
                                        AdLoadCallback callback = sequenceListener;
                                        if (qmAds.get(adId) == null) {
                                            qmAds.put(adId, new SlotAdState());
                                        }
                                        SlotAdState qmLoader = qmAds.get(adId);
                                        qmLoader.price = price;
                                        String adSpaceId2 = adSpaceId;
                                        String adRequestId = requestId;
                                        CJSplashListener adListener = innerListener;
                                        qmLoader.loadCallback = callback;
                                        qmLoader.appId = adSpaceId2;
                                        qmLoader.adId = adId;
                                        qmLoader.splashListener = adListener;
                                        qmLoader.adType = adRequestId;
                                        qmLoader.logTag = "splash";
                                        StringUtils2.debugJoin("qm-", adId, StringUtils2.build(new StringBuilder(), qmLoader.logTag, "-load"));
                                        Message qmTimeoutMsg = StringUtils2.timeoutMessage(false, qmLoader.loadedFlags, adId);
                                        qmTimeoutMsg.obj = adId;
                                        qmLoader.timeoutHandler.sendMessageDelayed(qmTimeoutMsg, 1500L);
                                        AdReporter.reportRequest("qm", adId, adRequestId);
                                        AdRequestParam qmRequest = new AdRequestParam.Builder()
                                                .adslotID(adId)
                                                .adType(6)
                                                .adLoadListener(new QumengSplashLoadListener(qmLoader, adId, adRequestId, callback, adListener))
                                                .build();
                                        AiClkAdManager.getInstance().createAdRequest().invokeADV(qmRequest);
                                        break;
                                    }
                                    default:
                                        // Unknown platform keys count as finished and skipped,
                                        // like entries whose platform is not initialised.
                                        sequenceDoneCount++;
                                        loadCount++;
                                        StringUtils2.logJoin("splash----", platform, "\u672a\u5339\u914d\u7684\u5e7f\u544a\u6e90\u7c7b\u578b");
                                        break;
                                }
                                // Keeps starting entries while the number reached in this pass is
                                // below concurrencyLimit plus the skips and the list has more.
                                // Example: with a limit of 3, a pass starting at 0 and entry 0
                                // skipped, entries 1, 2 and 3 start and the pass stops with
                                // sequenceIndex 4.
                                if (sequenceIndex - currentIndex < concurrencyLimit + loadCount && sequenceIndex != sequenceSize) {
                                    i = nextIndex;
                                    continue;
                                }
                                // Every entry of this batch was skipped, so no callback will ask
                                // for the next step.
                                if (sequenceDoneCount >= sequenceIndex) {
                                    sequenceHandler.sendEmptyMessage(2);
                                    return;
                                }
                            } else if (bestPrice <= 0) {
                                // The supply loader is given sequenceListener as its callback; if
                                // it reports back there, the count check posts message 2 again and
                                // this branch then reports a price or CJ-10004, because
                                // supplyTried is now set.
                                if (fillPolicy >= 1 && !supplyTried) {
                                    supplyTried = true;
                                    AdLogger.debug("splash-Supply", "Supply");
                                    loadSupply(sequenceListener);
                                    return;
                                }
                                // Falls out of the loop to message 1, which marks the sequence
                                // side as done, only when nothing loaded.
                                if (bestPrice < 0) {
                                    errorCode = "CJ-10004";
                                    errorMessage = "\u5e7f\u544a\u586b\u5145\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5~";
                                    break;
                                }
                            }
                            // Reached when the window is full or the list ended with a loaded
                            // price. onLoad reports only once every started slot on both lists has
                            // finished.
                            innerListener.onLoad();
                            return;
                        }
                    }
                    // Reached from the CJ-10006 branch and from the no-fill break; it marks the
                    // waterfall side as finished.
                    sequenceHandler.sendEmptyMessage(1);
                    break;
            }
        }
    };

    // ==================== 并行广告位 Handler ====================
    public Handler biddingHandler = new Handler(Looper.getMainLooper()) {
        // Same message protocol for the bidding list, but with no price stop, no supply fallback,
        // and only four platforms accepted.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    biddingDone = true;
                    // Unlike the waterfall's message 1, this report depends on bestPrice still
                    // being below 0 rather than on loadReported.
                    if (biddingDone && sequenceDone && bestPrice < 0) {
                        biddingResult();
                        AdReporter.reportResult(activity, adSpaceId, requestId);
                        innerListener.onError(errorCode, errorMessage);
                    }
                    break;

                case 2:
                    JSONArray biddingList = biddingAds;
                    int currentIndex = biddingIndex;
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        errorCode = "CJ-10006";
                        errorMessage = "activity\u5df2\u88ab\u9500\u6bc1\uff0c\u8bf7\u786e\u4fddactivity\u4fdd\u6301\u6d3b\u8dc3\u72b6\u6001";
                    } else {
                        int loadCount = 0;
                        // The whole pass runs in this loop; an entry that fills the window or is
                        // the last one returns from inside it.
                        for (int i = currentIndex; i < biddingSize; i++) {
                            JSONObject item = biddingList.optJSONObject(i);
                            biddingIndex = i + 1;
                            String platform = item.optString("plat");
                            int price = item.optInt("sort");
                            String adId = item.optString("id");
                            if (platform.indexOf("-") > 0) {
                                platform = platform.substring(0, platform.indexOf("-"));
                            }
                            item.optString("token");
                            // The id is trimmed in each case before the load method runs, with
                            // bidding true so that bd and sig set a bid floor.
                            switch (platform) {
                                case "ks":
                                    if (TextUtils.isEmpty(adId) || !AdConfig.ksInit) {
                                        biddingDoneCount++;
                                        loadCount++;
                                        StringUtils2.logJoin("splash----", platform, "\u672a\u521d\u59cb\u5316\uff0c\u8df3\u8fc7");
                                        break;
                                    }
                                    adId = adId.trim();
                                    loadKsAd(adId, price, true, biddingListener);
                                    break;

                                case "bd":
                                    if (TextUtils.isEmpty(adId) || !AdConfig.bdInit) {
                                        biddingDoneCount++;
                                        loadCount++;
                                        StringUtils2.logJoin("splash----", platform, "\u672a\u521d\u59cb\u5316\uff0c\u8df3\u8fc7");
                                        break;
                                    }
                                    adId = adId.trim();
                                    loadBaiduAd(adId, price, true, biddingListener);
                                    break;

                                case "sig":
                                    if (TextUtils.isEmpty(adId) || !AdConfig.sigInit) {
                                        biddingDoneCount++;
                                        loadCount++;
                                        StringUtils2.logJoin("splash----", platform, "\u672a\u521d\u59cb\u5316\uff0c\u8df3\u8fc7");
                                        break;
                                    }
                                    adId = adId.trim();
                                    loadSigAd(adId, price, true, biddingListener);
                                    break;

                                case "gdt":
                                    if (TextUtils.isEmpty(adId) || !AdConfig.gdtInit) {
                                        biddingDoneCount++;
                                        loadCount++;
                                        StringUtils2.logJoin("splash----", platform, "\u672a\u521d\u59cb\u5316\uff0c\u8df3\u8fc7");
                                        break;
                                    }
                                    adId = adId.trim();
                                    loadGdtAd(adId, price, true, biddingListener);
                                    break;

                                default:
                                    // Any other platform counts as finished and skipped, with its
                                    // own log message.
                                    biddingDoneCount++;
                                    loadCount++;
                                    StringUtils2.logJoin("splash----", platform,
                                            "\u4e0d\u5728\u6b63\u89c4\u6e20\u9053\u5185\uff0c\u8bf7\u8054\u7cfb\u5e7f\u544a\u5546\u4e14\u63d0\u4f9blog\u65e5\u5fd7");
                                    break;
                            }
                            // Same window rule as the waterfall, written as the stop condition, so
                            // a pass always stops at the end of the list.
                            if (biddingIndex - currentIndex >= concurrencyLimit + loadCount || biddingIndex == biddingSize) {
                                // When every started entry was skipped, the next pass is posted at
                                // once; it finds the list ended and stores CJ-10004, which is
                                // reported only if the waterfall also ends with nothing loaded.
                                if (biddingDoneCount >= biddingIndex) {
                                    biddingHandler.sendEmptyMessage(2);
                                }
                                innerListener.onLoad();
                                return;
                            }
                        }
                        // Reached only when a pass starts at or past the end of the list, such as
                        // an empty bid array; the code is kept for whichever finish message
                        // reports.
                        errorCode = "CJ-10004";
                        errorMessage = "\u5e7f\u544a\u586b\u5145\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5~";
                        biddingHandler.sendEmptyMessage(1);
                        break;
                    }
                    // Reached only from the CJ-10006 branch, since the other path breaks out of
                    // the switch first.
                    biddingHandler.sendEmptyMessage(1);
                    break;
            }
        }
    };

    // ==================== 核心方法 ====================
    public void destroy() {
        // Releases every loader and empties every map. winPlatform is set first, so showAd and
        // isValid treat the instance as having nothing to show; only sig, bd, qm and zy get a
        // destroy call on their SDK object, while the rest only lose their references.
        winPlatform = "destory";
        for (Map.Entry<String, GdtInterstitialLoader> entry : gdtAds.entrySet()) {
            GdtInterstitialLoader e = entry.getValue();
            if (e.splashAd != null) e.splashAd = null;
        }
        for (Map.Entry<String, AdManager> entry : csjAds.entrySet()) {
            AdManager l = entry.getValue();
            if (l.splashAd != null) l.splashAd = null;
        }
        for (Map.Entry<String, KsAdLoader> entry : ksAds.entrySet()) {
            KsAdLoader e = entry.getValue();
            if (e.drawView != null) e.drawView = null;
        }
        for (Map.Entry<String, SplashConfig> entry : sigAds.entrySet()) {
            SplashConfig e = entry.getValue();
            if (e.splashAd != null) {
                e.splashAd.destroy();
                e.splashAd = null;
            }
        }
        for (Map.Entry<String, BaiduAdLoader> entry : baiduAds.entrySet()) {
            BaiduAdLoader e = entry.getValue();
            if (e.splashAd != null) {
                e.splashAd.destroy();
                e.splashAd = null;
            }
        }
        for (Map.Entry<String, SlotAdState> entry : qmAds.entrySet()) {
            IMultiAdObject s = entry.getValue().adObject;
            if (s != null) s.destroy();
        }
        for (Map.Entry<String, AdSlot2> entry : zyAds.entrySet()) {
            com.octopus.group.SplashAd s = entry.getValue().splashAd;
            if (s != null) s.destroy();
        }
        for (Map.Entry<String, WindmillAdLoader> entry : bidAds.entrySet()) {
            WindmillAdLoader e = entry.getValue();
            if (e.splashAd != null) e.splashAd = null;
        }
        for (Map.Entry<String, SplashTimeoutHolder> entry : asAds.entrySet()) {
            SplashTimeoutHolder e = entry.getValue();
            if (e.splashAd != null) e.splashAd = null;
        }
        // With the maps empty, a later biddingResult has no loaders to notify.
        gdtAds.clear();
        csjAds.clear();
        ksAds.clear();
        sigAds.clear();
        baiduAds.clear();
        qmAds.clear();
        zyAds.clear();
        bidAds.clear();
        asAds.clear();
    }

    /**
     * Shows the current winner in container once. The show is saved through AdConfig.saveShow,
     * then both display flags are set so that biddingResult sends the win and loss notices before
     * the view is attached.
     */
    public void showAd(ViewGroup container) {
        // After destroy, the call returns without any callback.
        if (winPlatform.equals("destory")) return;
        AdConfig.saveShow(activity, adSpaceId, winPlatform, bestPrice);
        displayPending = true;
        displayReady = true;
        biddingResult();
        AdLogger.debug("splash-show", winPlatform + "-" + winId + "-" + bestPrice);
        // With no winner, the caller gets CJ-10007 through innerListener.
        if (winPlatform == null || winPlatform.equals("")) {
            innerListener.onError("CJ-10007", "\u8bf7\u5148\u786e\u8ba4load\u6210\u529f\uff0c\u518d\u8fdb\u884c\u5c55\u793a");
            return;
        }
        switch (winPlatform) {
            // csj, ks and sup views are attached here after the container is cleared; every other
            // platform gets the container through its SDK's show call.
            case "csj":
                AdManager win = csjAds.get(winId);
                if (win.splashAd != null) {
                    container.removeAllViews();
                    container.addView(win.splashAd.getSplashView());
                }
                break;
            case "gdt":
                SplashAD a1 = gdtAds.get(winId).splashAd;
                if (a1 != null) a1.showAd(container);
                break;
            case "ks":
                KsAdLoader aidLoader = ksAds.get(winId);
                if (aidLoader.drawView != null) {
                    container.removeAllViews();
                    container.addView(aidLoader.drawView);
                }
                break;
            // sup is the supply loader's key; the layout listener is registered before the view is
            // attached, so it sees the first layout pass after attachment.
            case "sup":
                SupplyAd draw = supplyLoader.supplyAd;
                if (draw != null) {
                    View adView = draw.view;
                    if (adView != null) {
                        adView.getViewTreeObserver().addOnGlobalLayoutListener(new SupplyLayoutListener(draw));
                        container.removeAllViews();
                        container.addView(draw.view);
                    }
                }
                break;
            case "as":
                SplashAd as = asAds.get(winId).splashAd;
                if (as != null) as.show(container);
                break;
            case "bid":
                WMSplashAd wm = bidAds.get(winId).splashAd;
                if (wm != null) wm.showAd(container);
                break;
            case "sig":
                WindSplashAD sig = sigAds.get(winId).splashAd;
                if (sig != null) sig.show(container);
                break;
            case "bd":
                com.baidu.mobads.sdk.api.SplashAd bd = baiduAds.get(winId).splashAd;
                if (bd != null) bd.show(container);
                break;
            case "zy":
                com.octopus.group.SplashAd zyAd = zyAds.get(winId).splashAd;
                if (zyAd != null) zyAd.show(container);
                break;
            // The qm object is shown with a QumengSplashEventListener built from the loader state
            // and the container.
            case "qm":
                SlotAdState slotAdState = qmAds.get(winId);
                IMultiAdObject adObj = slotAdState.adObject;
                if (adObj != null) {
                    adObj.showSplashView(container, new QumengSplashEventListener(slotAdState, container));
                }
                break;
            default:
                break;
        }
        // Cleared after the show, so isValid turns false and a second call reports CJ-10007
        // instead of showing again.
        winPlatform = "";
    }

    /**
     * Returns the platform key last mapped from an onEvent code; it is empty until an event
     * arrives.
     */
    public String getAdType() {
        return adType;
    }

    /**
     * True while a winner is stored and has not been shown or destroyed; the winner's SDK object
     * itself is not checked.
     */
    public boolean isValid() {
        if (winPlatform == null || winPlatform.equals("") || winPlatform.equals("destory")) {
            return false;
        }
        return true;
    }

    /**
     * The supply loader is created once and reused; each call starts a new load with the current
     * activity, ad space, request id, innerListener and the given callback.
     */
    public final void loadSupply(AdLoadCallback listener) {
        if (supplyLoader == null) {
            supplyLoader = new SupplySplashLoader();
        }
        supplyLoader.load(activity, adSpaceId, requestId, innerListener, listener);
    }

    /**
     * Parses the plan and starts both lists; localRequestId is empty for a live response and set
     * when a cached one is replayed, and any code other than 1 or any parse failure ends both
     * sides with an error.
     */
    public final void handleResponse(String response, String localRequestId) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            String message = json.optString("message");
            if (code == 1) {
                sequenceAds = json.optJSONArray("data");
                biddingAds = json.optJSONArray("bid");
                // A live response uses its own "rId", and a replayed cache uses the local id,
                // because a cached "rId" belongs to an earlier request.
                requestId = localRequestId.equals("") ? json.optString("rId") : localRequestId;
                concurrencyLimit = json.optInt("con");
                // A missing "con" reads as 0 and so becomes 6.
                if (concurrencyLimit < 1) concurrencyLimit = 6;
                fillPolicy = json.optInt("fp");
                // A missing array gives a size of 0, so that list's first pass starts at its end:
                // the waterfall goes to supply or CJ-10004, and the bidding list stores CJ-10004.
                sequenceSize = sequenceAds == null ? 0 : sequenceAds.length();
                biddingSize = biddingAds == null ? 0 : biddingAds.length();
                AdLogger.debug("splash-http", requestId + "-" + concurrencyLimit);
                // Both lists start together, each on its own handler, with the waterfall's message
                // queued first.
                sequenceHandler.sendEmptyMessage(2);
                biddingHandler.sendEmptyMessage(2);
            } else {
                AdLogger.debug("http-code", code + "--" + message);
                // Example: a response with code 3 stores errorCode "CJ-3" and the server message.
                errorCode = "CJ-" + code;
                errorMessage = message;
                // The waterfall's message 1 runs first, while biddingDone is still false; the
                // bidding handler's message 1 runs second, sees both sides done and bestPrice at
                // -1, and reports the error.
                sequenceHandler.sendEmptyMessage(1);
                biddingHandler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A response that is not valid JSON ends both sides the same way, with CJ-10002.
            errorCode = "CJ-10002";
            errorMessage = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
            sequenceHandler.sendEmptyMessage(1);
            biddingHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Sends the result report and the per-loader notices once, and only after showAd has set both
     * display flags. Only the gdt, ks, sig and bd maps are notified; the loader keyed by winId is
     * told prevPrice, and every other loader is told of the loss, with bestPrice and winPlatform
     * where the call takes them.
     */
    public void biddingResult() {
        if (!biddingResultSent && displayPending && displayReady) {
            AdReporter.reportResult(activity, adSpaceId, requestId);
            biddingResultSent = true;
            for (Map.Entry<String, GdtInterstitialLoader> entry : gdtAds.entrySet()) {
                GdtInterstitialLoader e = entry.getValue();
                if (entry.getKey().equals(winId)) {
                    // Example: gdt wins at 500 after replacing a 300, so it gets win(300), and a
                    // ks loader in the map gets reportBidFail(500, "gdt").
                    e.win(prevPrice);
                } else {
                    e.lose(bestPrice, winBidding, winPlatform);
                }
            }
            for (Map.Entry<String, KsAdLoader> entry : ksAds.entrySet()) {
                KsAdLoader e = entry.getValue();
                if (entry.getKey().equals(winId)) {
                    e.reportBidSuccess(prevPrice);
                } else {
                    e.reportBidFail(bestPrice, winPlatform);
                }
            }
            for (Map.Entry<String, SplashConfig> entry : sigAds.entrySet()) {
                SplashConfig e = entry.getValue();
                if (entry.getKey().equals(winId)) {
                    e.win(prevPrice);
                } else {
                    e.lose(bestPrice, winPlatform);
                }
            }
            for (Map.Entry<String, BaiduAdLoader> entry : baiduAds.entrySet()) {
                BaiduAdLoader e = entry.getValue();
                if (entry.getKey().equals(winId)) {
                    e.reportBiddingSuccess(prevPrice);
                } else {
                    e.reportBiddingFail();
                }
            }
        }
    }

    /**
     * Entry point for one request: it checks SDK init, stores the caller's inputs, resets the
     * per-load state, releases earlier loaders and posts the plan request. Everything after that
     * runs from the HTTP callback and the two handlers.
     */
    public void loadAd(final Activity activity, String adSpaceId, int width, int height,
                       final CJSplashListener listener) {
        if (!AdConfig.initialized) {
            // This error goes to the listener argument directly, because this.listener has not
            // been set for this call yet.
            listener.onError("CJ-10005", "\u8bf7\u68c0\u67e5\u521d\u59cb\u5316\u662f\u5426\u6210\u529f");
            return;
        }
        this.activity = activity;
        this.adSpaceId = adSpaceId;
        this.listener = listener;
        this.width = width;
        this.height = height;
        // The per-load state is reset here. sequenceSize and biddingSize are set again when the
        // response is handled.
        supplyTried = false;
        winPlatform = "";
        sequenceIndex = 0;
        sequenceDoneCount = 0;
        biddingDoneCount = 0;
        displayPending = false;
        displayReady = false;
        biddingResultSent = false;
        bestPrice = -1;
        biddingIndex = 0;
        loadReported = false;
        sequenceDone = false;
        biddingDone = false;
        // Runs after the fields are reset, and winPlatform is cleared again afterwards, so it stays
        // empty until a slot loads and overwrites it. Until then isValid returns false.
        destroy();
        winPlatform = "";
        AdLogger.info("\u5f00\u59cb\u8c03\u7528Splash", adSpaceId);
        // The plan request carries only the app key and the ad space id.
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdConfig.appKey);
        params.put("advertId", adSpaceId);
        AdReporter.post(activity, "ad/map", params, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                // On network failure, the plan last saved for this ad space is replayed, with a
                // request id from AdConfig.localRequestId. Example: ad space 123 is cached under
                // "ad123"; with no saved plan, both sides end with CJ-10001.
                String cachedResponse = CryptoUtils.getCache(activity,
                        StringUtils2.builder("ad").append(CJSplash.this.adSpaceId).toString());
                if (cachedResponse.equals("")) {
                    errorCode = "CJ-10001";
                    errorMessage = "\u7f51\u7edc\u72b6\u6001\u8f83\u5dee\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~";
                    sequenceHandler.sendEmptyMessage(1);
                    biddingHandler.sendEmptyMessage(1);
                } else {
                    handleResponse(CryptoUtils.getCache(activity,
                                    StringUtils2.builder("ad").append(CJSplash.this.adSpaceId).toString()),
                            AdConfig.localRequestId());
                }
            }

            @Override
            public void onSuccess(String response) {
                // The live response is handled first and then saved under the same cache key
                // whatever code it carries, so a later failure replays the most recent response.
                handleResponse(response, "");
                CryptoUtils.putCache(activity,
                        StringUtils2.builder("ad").append(CJSplash.this.adSpaceId).toString(), response);
            }
        });
    }
}
