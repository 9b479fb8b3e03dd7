/*
 * Loads one interstitial ad for a placement by fetching its configuration from the "ad/map"
 * endpoint, falling back to the last cached response, and then running two request queues side by
 * side on the main looper: a price-sorted "data" list and a "bid" list. Each queue starts at most
 * maxConcurrent loads per batch, and its handler resumes the next batch once every started item
 * has reported. Both callbacks feed a shared best-price, platform and ad-id record plus the
 * previous best. internalListener tells the caller onLoad only after both queues have fully
 * reported. showAd then settles win or loss with the gdt, ks and Baidu loaders and shows the
 * winning platform's ad.
 */
package cj.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cj.mobile.adapter.AdManager;
import cj.mobile.adapter.AdSlot2;
import cj.mobile.adapter.BaiduAdLoader;
import cj.mobile.adapter.BaiduInterstitialListener;
import cj.mobile.adapter.FullScreenVideoAdLoadListener;
import cj.mobile.adapter.GdtInterstitialListener;
import cj.mobile.adapter.GdtInterstitialLoader;
import cj.mobile.adapter.DelayedShowTask;
import cj.mobile.adapter.KsAdLoader;
import cj.mobile.adapter.KsInterstitialListener;
import cj.mobile.adapter.OctopusInterstitialListener;
import cj.mobile.adapter.QumengInterstitialInteractionListener;
import cj.mobile.adapter.QumengInterstitialLoadListener;
import cj.mobile.adapter.SigmobInterstitialListener;
import cj.mobile.adapter.SlotAdState;
import cj.mobile.adapter.SplashConfig;
import cj.mobile.adapter.SupplyLoader;
import cj.mobile.adapter.WindmillAdLoader;
import cj.mobile.adapter.WindmillInterstitialListener;
import cj.mobile.crypto.CryptoUtils;
import cj.mobile.dialog.SupplyDialog;
import cj.mobile.util.StringUtils2;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.core.AdConfig;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.core.HttpCallback;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.octopus.group.InterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插屏类
 */
public class CJInterstitial {
    /**
     * Copied from the response's "fp" value; once the list queue runs out, a value of 1 or more
     * makes loadListAds start the supply loader instead of sending the list error.
     */
    public int supplyPolicy;//填充开关，>=1时走填充
    public String placementId;
    public Activity activity;
    public String requestId;//请求ID
    public String adType = "";//广告类型
    /**
     * Counts every bid item that has finished, whether it loaded, failed or was skipped before a
     * request, so it can be compared with biddingCount and bidIndex.
     */
    public int biddingLoaded;//竞价返回数
    /**
     * Set by loadBidAds to the length of the bid array, or 0 when the array is missing.
     */
    public int biddingCount;//竞价总数
    /**
     * -1 means nothing has filled yet; because callbacks replace the best only when ecpm is
     * strictly greater, the first fill at 0 or above always takes over from -1.
     */
    public int bestPrice = -1;//当前最优价格
    /**
     * Empty means no ad to show, and "destory" means destory ran; showAd, isValid and the destroy
     * guard all test this value.
     */
    public String platform = "";//当前最高价平台
    public String adId;//当前最高价广告id
    /**
     * Gets the displaced best whenever a new best arrives, and is passed to the winner as the
     * second price; it is -1 when the winner was the first fill of a load.
     */
    public int prevPrice;//当前次高价
    public String prevPlatform;//当前次高价平台
    public String prevAdId;//当前次高价广告id
    /**
     * True when the current best came from the bid queue; biddingResult passes it to losing gdt
     * loaders.
     */
    public boolean bidding;//是否为竞价广告
    /**
     * One past the last list item started in the current pass; a batch is complete once listLoaded
     * reaches it.
     */
    public int listIndex;//list循环请求下标
    public int listCount;//list广告总数
    public int listLoaded;//list返回数
    /**
     * Upper bound on how many real requests one batch starts; handleResponse replaces it with
     * "con" and restores 6 when that value is below 1.
     */
    public int maxConcurrent = 6;//最大并发数
    public JSONArray bidList;//网络请求返回的竞价数据
    public JSONArray adList;//网络请求返回的list集合
    /**
     * Keeps internalListener.onLoad from reaching the caller more than once per load.
     */
    public boolean loadDone;//是否load成功
    public String errorCode, errorMsg;//错误码
    /**
     * Set by showAd, or by loadListAds when a price cut ends the list early; biddingResult does
     * nothing until it is true.
     */
    public boolean showReady;//是否准备好展示数据啦
    /**
     * Set once every bid item has reported, when the list ends early after all bids have reported,
     * or by showAd.
     */
    public boolean priceReady;//最高价格是否准备好啦
    /**
     * Makes biddingResult report win and loss only once per load.
     */
    public boolean biddingDone;//竞价结束了
    /**
     * Receives the previous best's bidding flag each time a new best replaces it.
     */
    public boolean gdtReady;
    /**
     * Ensures startSupply runs at most once per load even if loadListAds reaches its end more than
     * once.
     */
    public boolean supplyStarted;
    public CJInterstitialListener listener;//load监听器

    /**
     * Set when listHandler receives message 1, meaning the list queue has ended or the request
     * failed.
     */
    public boolean listFinished;
    /**
     * Set through setListDone when bidHandler receives message 1, meaning the bid queue has ended
     * or the request failed.
     */
    public boolean listLoadedFlag;

    /**
     * One past the last bid item started; mirrors listIndex for the bid queue.
     */
    public int bidIndex;

    /**
     * Drives the list queue on the main thread: message 2 starts the next batch from listIndex,
     * and message 1 marks the list side finished.
     */
    public Handler listHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    listFinished = true;
                    // The error branch runs only on whichever handler gets message 1 second, and
                    // only if nothing filled; otherwise the ad that did load stands.
                    if (listFinished && listLoadedFlag && bestPrice < 0) {
                        CJInterstitial.this.biddingResult();
                        AdReporter.report(activity, placementId, requestId);
                        internalListener.onError(errorCode, errorMsg);
                    }
                    break;
                case 2:
                    // Resumes from listIndex, so each message 2 starts the batch that follows the
                    // last item already dispatched.
                    loadListAds(adList, listIndex);
                    break;
            }
        }
    };
    /**
     * Same protocol as listHandler for the bid queue: message 2 starts the next bid batch from
     * bidIndex, and message 1 marks the bid side finished.
     */
    public Handler bidHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Records through listLoadedFlag that the bid side has finished, so the check
                    // below needs listFinished from the list side as well.
                    setListDone(true);
                    if (listFinished && listLoadedFlag && bestPrice < 0) {
                        CJInterstitial.this.biddingResult();
                        AdReporter.report(activity, placementId, requestId);
                        internalListener.onError(errorCode, errorMsg);
                    }
                    break;
                case 2:
                    loadBidAds(bidList, bidIndex);
                    break;
            }
        }
    };

    /**
     * These setters assign the flag and return the new value; every caller ignores the return
     * value.
     */
    private boolean setListDone(boolean listDone) {

        return CJInterstitial.this.listLoadedFlag = listDone;
    }

    private boolean setPriceReady(boolean priceReady) {

        return CJInterstitial.this.priceReady = priceReady;
    }

    private boolean setGdtReady(boolean gdtReady) {

        return CJInterstitial.this.gdtReady = gdtReady;
    }

    private boolean setBidding(boolean bidding) {

        return CJInterstitial.this.bidding = bidding;
    }

    private boolean setLoadDone(boolean loadDone) {

        return CJInterstitial.this.loadDone = loadDone;
    }

    /**
     * Sits between the platform loaders and the caller's listener; every per-platform listener and
     * both callbacks report through it, and it decides when onLoad may go out.
     */
    public CJInterstitialListener internalListener = new CJInterstitialListener() {
        @Override
        public void onLoad() {
            // Waits until every item of both queues has reported. For example, with 2 bid items
            // and 5 list items, onLoad passes this check only after biddingLoaded is 2 and
            // listLoaded is 5, or listCount was lowered by a price cut.
            if (biddingLoaded < biddingCount || listLoaded < listCount) {
                return;
            }
            // Nothing loaded: the handlers report the error once both lists are done.
            if (bestPrice < 0) {
                return;
            }
            if (loadDone) {
                return;
            }
            AdLogger.debug("interstitial", "onLoad");
            // loadDone is set only when a listener exists, so with no listener a later call would
            // pass this point again.
            if (listener != null) {
                listener.onLoad();
                setLoadDone(true);
            }
        }

        // The remaining methods forward to the caller's listener and skip it when it is null.
        @Override
        public void onError(String code, String msg) {
            if (listener != null) {
                listener.onError(code, msg);
            }
        }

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
    };

    /**
     * 加载广告
     */
    public void loadAd(final Activity activity, String placementId, final CJInterstitialListener listener) {
        // Stops before any state is touched, so an uninitialized SDK leaves the previous load
        // intact; the listener is called without a null check.
        if (!AdConfig.initialized) {
            listener.onError("CJ-10005", "请检查初始化是否成功");
            return;
        }
        //赋值
        CJInterstitial.this.activity = activity;
        CJInterstitial.this.placementId = placementId;
        CJInterstitial.this.listener = listener;
        //销毁
        destory();
        //重置
        supplyStarted = false;
        platform = "";
        biddingCount = 0;
        listCount = 0;
        biddingLoaded = 0;
        listLoaded = 0;
        listIndex = 0;
        loadDone = false;
        priceReady = false;
        showReady = false;
        bidIndex = 0;
        listFinished = false;
        listLoadedFlag = false;
        biddingDone = false;
        bestPrice = -1;
        adId = "";
        AdLogger.log("开始调用" + "Interstitial", placementId);
        //组成参数集合
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("appKey", AdConfig.appKey);
        parameters.put("advertId", placementId);
        AdReporter.post(activity, "ad/map", parameters, new HttpCallback() {
            @Override
            public void onSuccess(String respond) {
                // The empty type makes handleResponse take the request id from the response's
                // "rId" field.
                handleResponse(respond, "");
                // The raw response is stored under "ad" plus the placement id, so a later network
                // failure can replay it.
                CryptoUtils.putString(activity, StringUtils2.builder("ad").append(CJInterstitial.this.placementId).toString(), respond);
            }

            @Override
            public void onFailure(IOException e) {
                // Network failure falls back to the last response cached for this placement.
                String cache = CryptoUtils.getString(activity, StringUtils2.builder("ad").append(CJInterstitial.this.placementId).toString());
                // With nothing cached, both handlers get message 1 so the error path fires once
                // both sides have finished.
                if (cache.equals("")) {
                    errorCode = "CJ-10001";
                    errorMsg = "网络状态较差，请稍后重试~";
                    listHandler.sendEmptyMessage(1);
                    bidHandler.sendEmptyMessage(1);
                } else {
                    // The cached response is replayed with a new request id from AdConfig, since
                    // the cached "rId" belongs to an earlier request.
                    handleResponse(CryptoUtils.getString(activity, StringUtils2.builder("ad").append(CJInterstitial.this.placementId).toString()), AdConfig.getRequestId());
                }
            }
        });
    }

    /**
     * 处理返回数据
     *
     * @param respond
     * @param type    不为空时用作请求ID，为空时取返回数据中的rId
     */
    public final void handleResponse(String respond, String type) {
        // Parses the configuration and starts both queues on success; every failure path sends
        // message 1 to both handlers so the caller still gets onError.
        try {
            JSONObject jsonObject = new JSONObject(respond);
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");
            // Only code 1 counts as success; any other code becomes errorCode "CJ-" plus that
            // code, with the server message.
            if (code == 1) {
                adList = jsonObject.optJSONArray("data");
                bidList = jsonObject.optJSONArray("bid");
                if (!type.equals("")) {
                    requestId = type;
                } else {
                    requestId = jsonObject.optString("rId");
                }
                // optInt gives 0 for a missing "fp" or "con", so a missing "fp" disables supply
                // and a missing "con" falls back to 6 below.
                supplyPolicy = jsonObject.optInt("fp");
                maxConcurrent = jsonObject.optInt("con");
                if (maxConcurrent < 1) {
                    maxConcurrent = 6;
                }
                AdLogger.debug("interstitial-http", requestId + "-" + maxConcurrent);
                // Message 2 to each handler starts both queues from their first item, and the two
                // then run independently.
                listHandler.sendEmptyMessage(2);
                bidHandler.sendEmptyMessage(2);
            } else {
                errorCode = "CJ-" + code;
                errorMsg = message;
                listHandler.sendEmptyMessage(1);
                bidHandler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            // Malformed JSON is reported as "CJ-10002" through the same message-1 path.
            e.printStackTrace();
            errorCode = "CJ-10002";
            errorMsg = "数据解析失败";

            listHandler.sendEmptyMessage(1);
            bidHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 申明请求回调
     */
    public AdLoadCallback listCallback = new AdLoadCallback() {
        @Override
        public void onLoaded(String platform, String id, int ecpm) {
            // listLoaded counts reports, success or failure; once it reaches listIndex every item
            // of the current batch has answered. For example, with maxConcurrent 3 and items 0 to
            // 2 started, the third report makes it 3 and message 2 resumes at index 3.
            listLoaded++;
            if (listLoaded >= listIndex) {
                listHandler.sendEmptyMessage(2);
            }
            AdLogger.debug("load-success", platform + "-" + id + "-" + ecpm);
            // A higher price shifts the current best into the prev fields before replacing it. For
            // example, a bid win at 200 followed by a list fill at 300 leaves prevPrice 200,
            // gdtReady true and bidding false.
            if (ecpm > bestPrice) {
                prevPlatform = CJInterstitial.this.platform;
                prevPrice = bestPrice;
                setGdtReady(bidding);
                setBidding(false);
                prevAdId = adId;
                bestPrice = ecpm;
                CJInterstitial.this.platform = platform;
                CJInterstitial.this.adId = id;
            }
            // Lets internalListener check whether both queues are now complete.
            internalListener.onLoad();
        }

        @Override
        public void onEvent(int adType) {
            // Maps the numeric type a loader reports to the platform short name returned by
            // getAdType; codes with no case leave adType unchanged.
            switch (adType) {
                case 9:
                    CJInterstitial.this.adType = "sig";
                    break;
                case 13:
                    CJInterstitial.this.adType = "csj";
                    break;
                case 16:
                    CJInterstitial.this.adType = "gdt";
                    break;
                case 19:
                    CJInterstitial.this.adType = "ks";
                    break;
                case 27:
                    CJInterstitial.this.adType = "as";
                    break;
                case 21:
                    CJInterstitial.this.adType = "bd";
                    break;
            }
        }

        @Override
        public void onError(String platform, String id) {
            // A failure advances the batch the same way a success does, so one slow or failed item
            // never stalls the queue.
            listLoaded++;
            if (listLoaded >= listIndex) {
                listHandler.sendEmptyMessage(2);
            }
            // When every list item has reported, priceReady is set and settlement is attempted;
            // biddingResult still waits for showReady.
            if (listLoaded >= listCount) {
                setPriceReady(true);
                biddingResult();
            }
            internalListener.onLoad();
            // Frees the failed ad and removes its loader so biddingResult and showAd no longer see
            // it; platforms with no case here keep their entry.
            switch (platform) {
                case "csj":
                    if (csjAds.get(id) != null) {
                        AdManager adManager = csjAds.get(id);
                        if (adManager.fullScreenVideoAd != null) {
                            adManager.fullScreenVideoAd = null;
                        }
                        csjAds.remove(id);
                        break;
                    } else {
                        // An id already gone from the map ends the method; completion and onLoad
                        // have already been handled above.
                        return;
                    }
                case "gdt":
                    if (gdtAds.get(id) != null) {
                        GdtInterstitialLoader gdtInterstitialLoader = gdtAds.get(id);
                        if (gdtInterstitialLoader.interstitialAd != null) {
                            gdtInterstitialLoader.interstitialAd.destroy();
                            gdtInterstitialLoader.interstitialAd = null;
                        }
                        gdtAds.remove(id);
                        break;
                    } else {
                        return;
                    }
                case "ks":
                    if (ksAds.get(id) != null) {
                        KsAdLoader ksFullScreenVideoLoader = ksAds.get(id);
                        if (ksFullScreenVideoLoader.interstitialAd != null) {
                            ksFullScreenVideoLoader.interstitialAd = null;
                        }
                        ksAds.remove(id);
                        break;
                    } else {
                        return;
                    }
                case "sig":
                    if (sigmobAds.get(id) != null) {
                        SplashConfig sigmobSplash = sigmobAds.get(id);
                        if (sigmobSplash.interstitialAd != null) {
                            sigmobSplash.interstitialAd.destroy();
                            sigmobSplash.interstitialAd = null;
                        }
                        sigmobAds.remove(id);
                        break;
                    } else {
                        return;
                    }
                case "bd":
                    if (baiduAds.get(id) != null) {
                        BaiduAdLoader baiduAdLoader = baiduAds.get(id);
                        if (baiduAdLoader.expressInterstitialAd != null) {
                            baiduAdLoader.expressInterstitialAd.destroy();
                            baiduAdLoader.expressInterstitialAd = null;
                        }
                        baiduAds.remove(id);
                        break;
                    } else {
                        return;
                    }
            }

        }

    };

    /**
     * 申明请求回调
     */
    public AdLoadCallback bidCallback = new AdLoadCallback() {
        // Passed to every bid-queue loader; it mirrors listCallback but marks winners with bidding
        // true and settles prices as soon as all bids are in.
        @Override
        public void onLoaded(String platform, String id, int ecpm) {
            AdLogger.debug("load-success", platform + "-" + id + "-" + ecpm);
            biddingLoaded++;
            // Once the last bid reports, priceReady is set and settlement is attempted, before
            // this report's price is compared below.
            if (biddingLoaded >= biddingCount) {
                setPriceReady(true);
                biddingResult();
            }

            // Starts the next bid batch once every bid started so far has reported.
            if (biddingLoaded >= bidIndex) {
                bidHandler.sendEmptyMessage(2);
            }

            // A higher bid takes the best and moves the old best into the prev fields, with
            // bidding set to true.
            if (ecpm > bestPrice) {
                prevPlatform = CJInterstitial.this.platform;
                prevPrice = bestPrice;
                setGdtReady(bidding);
                setBidding(true);
                prevAdId = adId;
                bestPrice = ecpm;
                CJInterstitial.this.platform = platform;
                CJInterstitial.this.adId = id;
            }
            internalListener.onLoad();
        }

        @Override
        public void onEvent(int adType) {
            switch (adType) {
                case 9:
                    CJInterstitial.this.adType = "sig";
                    break;
                case 13:
                    CJInterstitial.this.adType = "csj";
                    break;
                case 16:
                    CJInterstitial.this.adType = "gdt";
                    break;
                case 19:
                    CJInterstitial.this.adType = "ks";
                    break;
                case 27:
                    CJInterstitial.this.adType = "as";
                    break;
                case 21:
                    CJInterstitial.this.adType = "bd";
                    break;
            }
        }

        @Override
        public void onError(String platform, String id) {
            // A failed bid advances the batch and completion like a success, but records no price
            // and releases nothing.
            biddingLoaded++;
            if (biddingLoaded >= bidIndex) {
                bidHandler.sendEmptyMessage(2);
            }
            if (biddingLoaded >= biddingCount) {
                setPriceReady(true);
                biddingResult();
            }
            internalListener.onLoad();
        }
    };

    /**
     * 处理竞价结果
     */
    public void biddingResult() {
        // Runs its body once per load, and only after both prices and showing are ready. Each gdt,
        // ks and Baidu loader from either queue is told the outcome: the one whose id matches adId
        // wins at prevPrice, and the rest lose to bestPrice. For example, with gdt "A" best at 500
        // and ks "B" at 300, A.win(300) and B.reportBidFail(500, "gdt") are called.
        if (!CJInterstitial.this.biddingDone && CJInterstitial.this.priceReady && CJInterstitial.this.showReady) {
            AdReporter.report(CJInterstitial.this.activity, CJInterstitial.this.placementId, CJInterstitial.this.requestId);
            CJInterstitial.this.biddingDone = true;
            for (Map.Entry<String, GdtInterstitialLoader> entry : gdtAds.entrySet()) {
                GdtInterstitialLoader gdtSplashLoader = entry.getValue();
                if (!entry.getKey().equals(CJInterstitial.this.adId)) {
                    gdtSplashLoader.lose(CJInterstitial.this.bestPrice, CJInterstitial.this.bidding, CJInterstitial.this.platform);
                } else {
                    gdtSplashLoader.win(CJInterstitial.this.prevPrice);
                }
            }
            for (Map.Entry<String, KsAdLoader> entry : ksAds.entrySet()) {
                KsAdLoader ksSplashLoader = entry.getValue();
                if (!entry.getKey().equals(CJInterstitial.this.adId)) {
                    ksSplashLoader.reportBidFail(CJInterstitial.this.bestPrice, CJInterstitial.this.platform);
                } else {
                    ksSplashLoader.reportBidSuccess(CJInterstitial.this.prevPrice);
                }
            }
            for (Map.Entry<String, BaiduAdLoader> entry : baiduAds.entrySet()) {
                BaiduAdLoader baiduAdLoader = entry.getValue();
                if (!entry.getKey().equals(CJInterstitial.this.adId)) {
                    baiduAdLoader.reportBiddingFail();
                } else {
                    baiduAdLoader.reportBiddingSuccess(CJInterstitial.this.prevPrice);
                }
            }
        }
    }

    /**
     * 获取广告类型
     */
    public String getAdType() {
        // Returns the short name from the most recent onEvent, or "" if none arrived; it is not
        // reset between loads.
        return adType;
    }

    /**
     * 展示广告
     */
    public void showAd(Activity activity) {
        // After destory the platform is "destory", so showing does nothing until loadAd runs
        // again.
        if (platform.equals("destory")) return;
        // Records the platform and price being shown for this placement before anything else runs.
        AdConfig.recordShow(activity, placementId, platform, bestPrice);
        // Forcing both flags lets biddingResult settle win and loss now, even if some bids have
        // not reported yet.
        showReady = true;
        priceReady = true;
        biddingResult();
        AdLogger.debug("interstitial-show", platform + "-" + adId + "-" + bestPrice);
        // Chooses the show call by winning platform and looks the loader up by adId in that
        // platform's map.
        if (platform != null && !platform.equals("")) {
            switch (platform) {
                case "sup":
                    // "sup" is the supply result and is shown through the dialog that the supply
                    // loader built.
                    SupplyDialog supplyDialog = CJInterstitial.this.supplyLoader.supplyDialog;
                    if (supplyDialog != null) {
                        Dialog dialog = supplyDialog.dialog;
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                    break;
                case "gdt":
                    GdtInterstitialLoader gdtInterstitialLoader = gdtAds.get(adId);
                    if (gdtInterstitialLoader.interstitialAd != null) {
                        // The gdt ad is handed to a DelayedShowTask on AdConfig's executor instead
                        // of being shown on this call's thread.
                        AdConfig.executor.execute(new DelayedShowTask(gdtInterstitialLoader, activity));
                    }
                    break;
                case "csj":
                    TTFullScreenVideoAd ttFullVideoAd = csjAds.get(adId).fullScreenVideoAd;
                    if (ttFullVideoAd != null) {
                        ttFullVideoAd.showFullScreenVideoAd(activity);
                    }
                    break;
                case "ks":
                    KsAdLoader ksFullScreenVideoAdLoader = ksAds.get(adId);
                    if (ksFullScreenVideoAdLoader.interstitialAd != null) {
                        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                                .videoSoundEnable(true)
                                .build();
                        ksFullScreenVideoAdLoader.interstitialAd.showInterstitialAd(activity, config);
                    }
                    break;
                case "sig":
                    WindNewInterstitialAd sigAd = sigmobAds.get(adId).interstitialAd;
                    if (sigAd != null) {
                        sigAd.show(activity, null);
                    }
                    break;
                case "bd":
                    ExpressInterstitialAd expressInterstitialAd = baiduAds.get(adId).expressInterstitialAd;
                    if (expressInterstitialAd != null) {
                        expressInterstitialAd.show(activity);
                    }
                    break;
                case "zy":
                    InterstitialAd wmBannerAd = zyAds.get(adId).interstitialAd;
                    if (wmBannerAd != null) {
                        wmBannerAd.showAd(activity);
                    }
                    break;
                case "qm":
                    SlotAdState qmSlotAdState = qmAds.get(adId);
                    IMultiAdObject externalAdObject = qmSlotAdState.adObject;
                    if (externalAdObject != null) {
                        externalAdObject.showInteractionAd(activity, new QumengInterstitialInteractionListener(qmSlotAdState, activity));
                    }
                    break;
                case "bid":
                    WindmillAdLoader windmillAdLoader = windmillAds.get(adId);
                    WMInterstitialAd wmInterstitialAd = windmillAdLoader.interstitialAd;
                    if (wmInterstitialAd != null) {
                        wmInterstitialAd.show(activity, null);
                    }
                    break;

            }
        } else {
            // No winner recorded means load never succeeded or this ad was already shown, so the
            // caller gets "CJ-10007".
            internalListener.onError("CJ-10007", "请先确认load成功，再进行展示");
            return;
        }
        // Clearing the platform makes the ad one-shot: a second showAd reports "CJ-10007" and
        // isValid returns false.
        platform = "";
    }

    /**
     * 判定是否有有效广告
     */
    public boolean isValid() {
        // True only between a load that set a winner and the next showAd, destory or loadAd.
        if (platform != null && !platform.equals("") && !platform.equals("destory")) {
            return true;
        }
        return false;
    }

    /**
     * gdt loaders keyed by ad unit id and shared by both queues, so biddingResult reaches list and
     * bid loaders alike.
     */
    public Map<String, GdtInterstitialLoader> gdtAds = new HashMap<>();


    /**
     * Creates a loader the first time an id appears; a later call with the same id reuses it,
     * keeping the bidding flag chosen at creation.
     */
    public final void loadGdtAd(String adId, int eCPM, boolean bidding, AdLoadCallback loadCallback) {
        if (gdtAds.get(adId) == null) {
            GdtInterstitialLoader interstitialLoader = new GdtInterstitialLoader();
            interstitialLoader.bidding = bidding;
            gdtAds.put(adId, interstitialLoader);
        }
        GdtInterstitialLoader interstitialLoader = gdtAds.get(adId);
        interstitialLoader.price = eCPM;
        interstitialLoader.adUnitId = adId;
        interstitialLoader.loadCallback = loadCallback;
        interstitialLoader.requestId = requestId;
        interstitialLoader.adType = 3;
        interstitialLoader.logTag = "interstitial";
        String tag = StringUtils2.appendToString(new StringBuilder(), interstitialLoader.logTag, "-load");
        StringUtils2.logPrefixed("gdt-", adId, interstitialLoader.bidding ? StringUtils2.concat(tag, "-bidding") : tag);
        Message message = StringUtils2.createMessage(false, interstitialLoader.handled, adId);
        message.obj = adId;
        // A delayed message carrying the id goes to the loader's own timeoutHandler 1500 ms after
        // the request starts.
        interstitialLoader.timeoutHandler.sendMessageDelayed(message, 1500L);
        AdReporter.reportRequest("gdt", adId, requestId);
        (interstitialLoader.interstitialAd = new UnifiedInterstitialAD(activity, adId,
                new GdtInterstitialListener(interstitialLoader, adId, requestId, loadCallback, internalListener, activity, placementId))).loadAD();
    }

    /**
     * csj loaders keyed by slot id, filled only from the list queue.
     */
    public Map<String, AdManager> csjAds = new HashMap<>();

    public Map<String, KsAdLoader> ksAds = new HashMap<>();

    /**
     * Same reuse-by-id pattern as loadGdtAd; the ks SDK is initialized with AdConfig's ks app id
     * on every call.
     */
    public final void loadKsAd(String adId, int eCPM, boolean bidding, AdLoadCallback loadCallback) {
        if (ksAds.get(adId) == null) {
            KsAdLoader interstitialLoader = new KsAdLoader();
            interstitialLoader.bidding = bidding;
            ksAds.put(adId, interstitialLoader);
        }
        KsAdLoader interstitialLoader = ksAds.get(adId);
        interstitialLoader.ecpm = eCPM;
        interstitialLoader.initSdk(activity, AdConfig.ksAppId);
        interstitialLoader.loadCallback = loadCallback;
        interstitialLoader.slotTag = requestId;
        interstitialLoader.adType = 3;
        interstitialLoader.adUnitId = adId;
        interstitialLoader.logTag = "interstitial";
        String tag = StringUtils2.appendToString(new StringBuilder(), interstitialLoader.logTag, "-load");
        StringUtils2.logPrefixed("ks-", adId, interstitialLoader.bidding ? StringUtils2.concat(tag, "-bidding") : tag);
        Message message = StringUtils2.createMessage(false, interstitialLoader.loadedFlags, adId);
        message.obj = adId;
        interstitialLoader.timeoutHandler.sendMessageDelayed(message, 1500L);
        interstitialLoader.adUnitId = adId;
        // Long.valueOf throws NumberFormatException for a non-numeric id, so ks ids must be
        // decimal numbers.
        KsScene scene = new KsScene.Builder(Long.valueOf(adId)).adNum(1).build();
        AdReporter.reportRequest("ks", adId, requestId);
        KsAdSDK.getLoadManager().loadInterstitialAd(scene,
                new KsInterstitialListener(interstitialLoader, adId, requestId, loadCallback, internalListener, activity, placementId));
    }

    public Map<String, BaiduAdLoader> baiduAds = new HashMap<>();


    /**
     * Same reuse pattern as the other loaders; for bidding requests it also sends a price floor
     * and the last shown platform and price.
     */
    public final void loadBaiduAd(String adId, int eCPM, boolean bidding, AdLoadCallback loadCallback) {
        if (baiduAds.get(adId) == null) {
            BaiduAdLoader interstitialLoader = new BaiduAdLoader();
            interstitialLoader.bidding = bidding;
            baiduAds.put(adId, interstitialLoader);
        }
        BaiduAdLoader interstitialLoader = baiduAds.get(adId);
        interstitialLoader.ecpm = eCPM;
        interstitialLoader.callback = loadCallback;
        interstitialLoader.positionId = requestId;
        interstitialLoader.slotKey = adId;
        interstitialLoader.context = activity;
        //上次展示平台的编号，gdt为3
        int lastPlatformCode = 3;
        interstitialLoader.adType = 3;
        interstitialLoader.logTag = "interstitial";
        String tag = StringUtils2.appendToString(new StringBuilder(), interstitialLoader.logTag, "-load");
        AdLogger.debug(interstitialLoader.bidding ? StringUtils2.concat(tag, "-bidding") : tag, "bd-" + adId);
        interstitialLoader.finished = Boolean.FALSE;
        // A plain Message with only the id as obj is posted to the timeoutHandler.
        Message message = new Message();
        message.obj = adId;
        interstitialLoader.timeoutHandler.sendMessageDelayed(message, 1500L);
        interstitialLoader.statusCode = "203";
        interstitialLoader.expressInterstitialAd = new ExpressInterstitialAd(activity, adId);
        AdReporter.reportRequest("bd", adId, requestId);
        interstitialLoader.expressInterstitialAd.setLoadListener(
                new BaiduInterstitialListener(interstitialLoader, adId, requestId, loadCallback, internalListener, activity, placementId));
        // Only bidding loaders send their ecpm as the bid floor and the last shown platform and
        // price as custom parameters.
        if (interstitialLoader.bidding) {
            interstitialLoader.expressInterstitialAd.setBidFloor(interstitialLoader.ecpm);
            // With a last platform recorded, "A" is its code (csj 1, bd 2, gdt 3, ks 4, any other
            // 5) and "B" is the last price; for example, a last "ks" sends A as "4".
            if (!AdConfig.getLastPlatform(interstitialLoader.context, placementId).equals("")) {
                String lastPlatform = AdConfig.getLastPlatform(interstitialLoader.context, placementId);
                if (lastPlatform.equals("csj")) {
                    lastPlatformCode = 1;
                } else if (lastPlatform.equals("bd")) {
                    lastPlatformCode = 2;
                } else if (!lastPlatform.equals("gdt")) {
                    lastPlatformCode = lastPlatform.equals("ks") ? 4 : 5;
                }
                RequestParameters requestParameters = new RequestParameters.Builder().addCustExt("A", "" + lastPlatformCode)
                        .addCustExt("B", StringUtils2.builder("").append(AdConfig.getLastPrice(interstitialLoader.context, placementId)).toString()).build();
                interstitialLoader.expressInterstitialAd.setRequestParameters(requestParameters);
            }
        }
        interstitialLoader.expressInterstitialAd.setAppSid(AdConfig.appSid);
        interstitialLoader.expressInterstitialAd.load();
    }

    /**
     * qm states keyed by slot id; filled only from the list queue and read by showAd.
     */
    public Map<String, SlotAdState> qmAds = new HashMap<>();

    public Map<String, SplashConfig> sigmobAds = new HashMap<>();


    /**
     * Same reuse-by-id pattern as loadGdtAd, using the Sigmob new-interstitial API.
     */
    public final void loadSigmobAd(String adId, int eCPM, boolean bidding, AdLoadCallback loadCallback) {
        if (sigmobAds.get(adId) == null) {
            SplashConfig interstitialLoader = new SplashConfig();
            interstitialLoader.bidding = bidding;
            sigmobAds.put(adId, interstitialLoader);
        }
        SplashConfig interstitialLoader = sigmobAds.get(adId);
        interstitialLoader.ecpm = eCPM;
        interstitialLoader.loadCallback = loadCallback;
        interstitialLoader.requestId = requestId;
        interstitialLoader.adId = adId;
        interstitialLoader.adType = 3;
        interstitialLoader.logTag = "interstitial";
        String tag = StringUtils2.appendToString(new StringBuilder(), interstitialLoader.logTag, "-load");
        StringUtils2.logPrefixed("sig-", adId, interstitialLoader.bidding ? StringUtils2.concat(tag, "-bidding") : tag);
        Message message = StringUtils2.createMessage(false, interstitialLoader.loadedMap, adId);
        message.obj = adId;
        interstitialLoader.timeoutHandler.sendMessageDelayed(message, 1500L);
        AdReporter.reportRequest("sig", adId, requestId);
        WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(adId, "", null);
        (interstitialLoader.interstitialAd = new WindNewInterstitialAd(request)).setWindNewInterstitialAdListener(
                new SigmobInterstitialListener(interstitialLoader, adId, requestId, loadCallback, internalListener, activity, placementId));
        // Only a bidding loader sends its ecpm to Sigmob as the bid floor.
        if (interstitialLoader.bidding) {
            interstitialLoader.interstitialAd.setBidFloor(interstitialLoader.ecpm);
        }
        interstitialLoader.interstitialAd.loadAd();
    }

    /**
     * windmill loaders for the list queue's "bid" platform, keyed by slot id.
     */
    public Map<String, WindmillAdLoader> windmillAds = new HashMap<>();

    /**
     * zy slots keyed by slot id, filled only from the list queue.
     */
    public Map<String, AdSlot2> zyAds = new HashMap<>();


    /**
     * 销毁
     */
    public void destory() {
        // Marks this instance destroyed so showAd returns and isValid is false until loadAd resets
        // platform; only the csj, gdt, ks and Baidu maps are emptied here.
        platform = "destory";
        for (Map.Entry<String, AdManager> entry : csjAds.entrySet()) {
            AdManager interstitialLoader = entry.getValue();
            if (interstitialLoader.fullScreenVideoAd != null) {
                interstitialLoader.fullScreenVideoAd = null;
            }
        }
        csjAds.clear();
        for (Map.Entry<String, GdtInterstitialLoader> entry : gdtAds.entrySet()) {
            GdtInterstitialLoader gdtInterstitialLoader = entry.getValue();
            if (gdtInterstitialLoader.interstitialAd != null) {
                gdtInterstitialLoader.interstitialAd.destroy();
                gdtInterstitialLoader.interstitialAd = null;
            }
        }
        gdtAds.clear();
        for (Map.Entry<String, KsAdLoader> entry : ksAds.entrySet()) {
            KsAdLoader ksFullScreenVideoLoader = entry.getValue();
            if (ksFullScreenVideoLoader.interstitialAd != null) {
                ksFullScreenVideoLoader.interstitialAd = null;
            }
        }
        ksAds.clear();
        for (Map.Entry<String, BaiduAdLoader> entry : baiduAds.entrySet()) {
            BaiduAdLoader baiduFullScreenLoader = entry.getValue();
            if (baiduFullScreenLoader.expressInterstitialAd != null) {
                baiduFullScreenLoader.expressInterstitialAd.destroy();
                baiduFullScreenLoader.expressInterstitialAd = null;
            }
        }
        baiduAds.clear();
    }

    /**
     * Starts one batch of the list queue from index, and when the queue is used up, either starts
     * supply or reports the list as finished.
     */
    public final void loadListAds(JSONArray jsonArray, int index) {
        // Taken once per load, so a price cut below stays in force for later batches.
        if (index == 0) {
            listCount = jsonArray == null ? 0 : jsonArray.length();
        }
        int failIndex = 0;
        // Items are visited in array order, which the price cut below treats as descending "sort"
        // price.
        for (int i = index; i < listCount; i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            listIndex = i + 1;
            String platform = item.optString("plat");
            int eCPM = item.optInt("sort");
            String adId = item.optString("id");
            // Whatever follows the first "-" is dropped, so "csj-2" becomes "csj"; a leading "-"
            // is kept because indexOf must be above 0.
            if (platform.indexOf("-") > 0) {
                platform = platform.substring(0, platform.indexOf("-"));
            }
            // An item priced below the current best cannot win, so the queue stops here and
            // listCount shrinks to the items before it. For example, with a bid best of 400 and
            // the item at index 3 priced 350, listCount becomes 3; an equal price does not stop
            // the queue.
            if (eCPM < CJInterstitial.this.bestPrice) {//直接进入竞价，不在循环加载
                AdLogger.log(StringUtils2.concat("reward----", platform), adId + "-已出最高价格高于当前保价");
                listCount = listIndex - 1;
                // If the cut hits the first item of this batch, no request from this batch is
                // pending, so this call must mark ready, try settlement and check onLoad itself.
                if (i == index) {
                    showReady = true;
                    if (biddingLoaded >= biddingCount) {
                        setPriceReady(true);
                    }
                    biddingResult();
                    internalListener.onLoad();
                }
                return;
            }
            switch (platform) {
                case "csj":
                    // Each platform needs a non-empty id and its SDK initialized; otherwise the
                    // item counts as both reported and failed so the batch does not wait on it.
                    if (!TextUtils.isEmpty(adId) && AdConfig.csjInit) {
                        String slotId = adId.trim();
                        if (csjAds.get(slotId) == null) {
                            csjAds.put(slotId, new AdManager());
                        }
                        AdManager adManager = csjAds.get(slotId);
                        adManager.price = eCPM;
                        adManager.init();
                        adManager.adId = slotId;
                        adManager.adId = slotId;
                        // csj has no wrapper method; its loader setup and full-screen video
                        // request are built inline, reporting to listCallback.
                        adManager.loadCallback = listCallback;
                        adManager.requestId = requestId;
                        adManager.logTag = "interstitial";
                        Message message = StringUtils2.createMessage(false, adManager.loadedFlags, slotId);
                        message.obj = slotId;
                        adManager.timeoutHandler.sendMessageDelayed(message, 1500L);
                        adManager.init();
                        AdLogger.debug("interstitial-load", "csj-" + slotId);
                        AdReporter.reportRequest("csj", slotId, requestId);
                        AdSlot slot = new AdSlot.Builder().setCodeId(slotId).setAdLoadType(TTAdLoadType.LOAD).build();
                        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot,
                                new FullScreenVideoAdLoadListener(adManager, listCallback, slotId, requestId, activity, placementId, internalListener));
                    } else {
                        listLoaded++;
                        failIndex++;
                        StringUtils2.logWithTag("interstitial----", platform, "未初始化，跳过");
                        break;
                    }
                    break;
                case "gdt":
                    if (!TextUtils.isEmpty(adId) && AdConfig.gdtInit) {
                        loadGdtAd(adId.trim(), eCPM, false, listCallback);
                    } else {
                        listLoaded++;
                        failIndex++;
                        StringUtils2.logWithTag("interstitial----", platform, "未初始化，跳过");
                        break;
                    }
                    break;
                case "ks":
                    if (!TextUtils.isEmpty(adId) && AdConfig.ksInit) {
                        loadKsAd(adId.trim(), eCPM, false, listCallback);
                    } else {
                        listLoaded++;
                        failIndex++;
                        StringUtils2.logWithTag("interstitial----", platform, "未初始化，跳过");
                        break;
                    }
                    break;
                case "bd":
                    if (!TextUtils.isEmpty(adId) && AdConfig.bdInit) {
                        loadBaiduAd(adId.trim(), eCPM, false, listCallback);
                    } else {
                        listLoaded++;
                        failIndex++;
                        StringUtils2.logWithTag("interstitial----", platform, "未初始化，跳过");
                        break;
                    }
                    break;
                case "sig":
                    if (!TextUtils.isEmpty(adId) && AdConfig.sigInit) {
                        loadSigmobAd(adId.trim(), eCPM, false, listCallback);
                    } else {
                        listLoaded++;
                        failIndex++;
                        StringUtils2.logWithTag("interstitial----", platform, "未初始化，跳过");
                        break;
                    }
                    break;
                case "bid":
                    if (!TextUtils.isEmpty(adId) && AdConfig.bidInit) {
                        String slotId = adId.trim();
                        if (windmillAds.get(slotId) == null) {
                            windmillAds.put(slotId, new WindmillAdLoader());
                        }
                        WindmillAdLoader windmillAdLoader = windmillAds.get(slotId);
                        // The item's price is stored in the loader's positionId field, and no
                        // timeout message is posted for this platform.
                        windmillAdLoader.positionId = eCPM;
                        windmillAdLoader.adId = slotId;
                        windmillAdLoader.appId = "interstitial";
                        WMInterstitialAdRequest request = new WMInterstitialAdRequest(slotId, "", null);
                        AdReporter.reportRequest(windmillAdLoader.platform, slotId, requestId);
                        (windmillAdLoader.interstitialAd = new WMInterstitialAd(activity, request)).setInterstitialAdListener(
                                new WindmillInterstitialListener(windmillAdLoader, slotId, requestId, listCallback, internalListener, activity, placementId));
                        windmillAdLoader.interstitialAd.loadAd();
                    } else {
                        listLoaded++;
                        failIndex++;
                        StringUtils2.logWithTag("interstitial----", platform, "未初始化，跳过");
                        break;
                    }
                    break;
                case "qm":
                    if (!TextUtils.isEmpty(adId) && AdConfig.qmInit) {
                        String slotId = adId.trim();
                        if (qmAds.get(slotId) == null) {
                            qmAds.put(slotId, new SlotAdState());
                        }
                        SlotAdState qmSlotAdState = qmAds.get(slotId);
                        qmSlotAdState.price = eCPM;
                        qmSlotAdState.adId = slotId;
                        // qm keeps internalListener on its state object as well, and the request
                        // asks the SDK for ad type 2.
                        qmSlotAdState.interstitialListener = internalListener;
                        qmSlotAdState.loadCallback = listCallback;
                        qmSlotAdState.appId = placementId;
                        qmSlotAdState.adType = requestId;
                        qmSlotAdState.logTag = "interstitial";
                        StringUtils2.logPrefixed("qm-", slotId, StringUtils2.appendToString(new StringBuilder(), qmSlotAdState.logTag, "-load"));
                        Message message = StringUtils2.createMessage(false, qmSlotAdState.loadedFlags, slotId);
                        message.obj = slotId;
                        qmSlotAdState.timeoutHandler.sendMessageDelayed(message, 1500L);
                        AdReporter.reportRequest("qm", slotId, requestId);
                        AiClkAdManager.getInstance().createAdRequest()
                                .invokeADV(new AdRequestParam.Builder().adslotID(slotId).adType(2)
                                        .adLoadListener(new QumengInterstitialLoadListener(qmSlotAdState, slotId, requestId, listCallback, internalListener)).build());
                    } else {
                        listLoaded++;
                        failIndex++;
                        StringUtils2.logWithTag("interstitial----", platform, "未初始化，跳过");
                        break;
                    }
                    break;
                case "zy":
                    if (!TextUtils.isEmpty(adId) && AdConfig.zyInit) {
                        String slotId = adId.trim();
                        if (zyAds.get(slotId) == null) {
                            zyAds.put(slotId, new AdSlot2());
                        }
                        AdSlot2 adSlot = zyAds.get(slotId);
                        adSlot.price = eCPM;
                        adSlot.loadCallback = listCallback;
                        adSlot.requestId = requestId;
                        Message message = StringUtils2.createMessage(false, adSlot.loadedFlags, slotId);
                        message.obj = slotId;
                        adSlot.timeoutHandler.sendMessageDelayed(message, 1500L);
                        AdLogger.debug("splash-load", "zy-" + slotId);
                        AdReporter.reportRequest("zy", slotId, requestId);
                        (adSlot.interstitialAd = new InterstitialAd(activity, slotId,
                                new OctopusInterstitialListener(adSlot, slotId, requestId, listCallback, internalListener, activity, placementId), 1500L)).loadAd();
                    } else {
                        listLoaded++;
                        failIndex++;
                        StringUtils2.logWithTag("interstitial----", platform, "未初始化，跳过");
                        break;
                    }
                    break;
                default:
                    // An unknown platform is skipped and counted as failed, like an uninitialized
                    // one.
                    listLoaded++;
                    failIndex++;
                    StringUtils2.logWithTag("interstitial----", platform, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }
            // Every item of this batch was skipped, so no callback will ask for the next step.
            if (listLoaded >= listIndex && (listIndex - index >= failIndex + maxConcurrent || listIndex == listCount)) {
                listHandler.sendEmptyMessage(2);
                internalListener.onLoad();
                return;
            }
            // Only started requests count toward the batch limit, since failIndex subtracts
            // skipped ones. For example, with maxConcurrent 2 and items unknown, csj, gdt, the
            // check passes at the third item (3 - 0 >= 1 + 2), after two real requests.
            if (listIndex - index >= failIndex + maxConcurrent) {
                return;
            }
            // The last item has been started; its callbacks will send message 2, which arrives at
            // the code below.
            if (listIndex == listCount) {
                return;
            }
        }
        // Reached when index is already at listCount: an empty list, or message 2 after the last
        // batch reports, filled or not. Supply then starts once if "fp" is 1 or more; otherwise
        // message 1 marks the list side done, and it becomes onError only when bestPrice is still
        // negative.
        if (supplyPolicy >= 1 && !supplyStarted) {//走填充
            supplyStarted = true;
            AdLogger.debug("interstitial-Supply", "Supply");
            startSupply();
        } else {
            errorCode = "CJ-10004";
            errorMsg = "广告填充失败，请稍后尝试~";
            listHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Bid-queue counterpart of loadListAds: no price cut, biddingCount recomputed on every call,
     * and bidding supported only for gdt, ks, Baidu and Sigmob.
     */
    public final void loadBidAds(JSONArray jsonArray, int index) {
        biddingCount = jsonArray == null ? 0 : jsonArray.length();
        int failIndex = 0;
        for (int i = index; i < biddingCount; i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            bidIndex = i + 1;
            String platform = item.optString("plat");
            int eCPM = item.optInt("sort");
            String adId = item.optString("id");
            if (platform.indexOf("-") > 0) {
                platform = platform.substring(0, platform.indexOf("-"));
            }
            // Bid items are requested with bidding true and reported through bidCallback, so their
            // loaders get a floor and take part in win or loss reports.
            switch (platform) {
                case "gdt":
                    if (!TextUtils.isEmpty(adId) && AdConfig.gdtInit) {
                        loadGdtAd(adId.trim(), eCPM, true, bidCallback);
                    } else {
                        biddingLoaded++;
                        failIndex++;
                        StringUtils2.logWithTag("interstitial----", platform, "未初始化，跳过");
                        break;
                    }
                    break;
                case "ks":
                    if (!TextUtils.isEmpty(adId) && AdConfig.ksInit) {
                        loadKsAd(adId.trim(), eCPM, true, bidCallback);
                    } else {
                        biddingLoaded++;
                        failIndex++;
                        StringUtils2.logWithTag("interstitial----", platform, "未初始化，跳过");
                        break;
                    }
                    break;
                case "bd":
                    if (!TextUtils.isEmpty(adId) && AdConfig.bdInit) {
                        loadBaiduAd(adId.trim(), eCPM, true, bidCallback);
                    } else {
                        biddingLoaded++;
                        failIndex++;
                        StringUtils2.logWithTag("interstitial----", platform, "未初始化，跳过");
                        break;
                    }
                    break;
                case "sig":
                    if (!TextUtils.isEmpty(adId) && AdConfig.sigInit) {
                        loadSigmobAd(adId.trim(), eCPM, true, bidCallback);
                    } else {
                        biddingLoaded++;
                        failIndex++;
                        StringUtils2.logWithTag("interstitial----", platform, "未初始化，跳过");
                        break;
                    }
                    break;
                default:
                    // Any other platform in the bid list is skipped and counted as failed.
                    biddingLoaded++;
                    failIndex++;
                    StringUtils2.logWithTag("interstitial----", platform, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }
            // Every item of this batch was skipped, so no callback will ask for the next step.
            if (biddingLoaded >= bidIndex && (bidIndex - index >= failIndex + maxConcurrent || bidIndex == biddingCount)) {
                bidHandler.sendEmptyMessage(2);
                internalListener.onLoad();
                return;
            }
            if (bidIndex - index >= failIndex + maxConcurrent) {
                return;
            }
            if (bidIndex == biddingCount) {
                return;
            }
        }
        // Reached once the bid queue is used up; the list side writes the same errorCode and
        // errorMsg fields, so onError carries whichever side wrote last.
        errorCode = "CJ-10004";
        errorMsg = "广告填充失败，请稍后尝试~";
        bidHandler.sendEmptyMessage(1);
    }

    /**
     * Creates the supply loader on first use and reuses it afterwards; its result returns through
     * listCallback and internalListener like a list fill, under platform "sup".
     */
    public final void startSupply() {
        if (supplyLoader == null) {
            supplyLoader = new SupplyLoader();
        }
        supplyLoader.load(activity, requestId, placementId, internalListener, listCallback);
    }

    /**
     * Null until startSupply first runs; showAd reads its dialog when "sup" wins.
     */
    public SupplyLoader supplyLoader;

}
