/*
 * Runs one reward-video load at a time in a shared singleton whose public fields hold all of that
 * load's state. loadAd posts the ad space to "ad/map" (falling back to a cached answer),
 * handleResponse stores the waterfall and bidding lists, and MSG_STEP messages drive step on the
 * main looper, which starts slot batches through startSlot and the load* methods. Adapter answers
 * come back through listCallback or bidCallback, wrapped by current so that answers from an older
 * load are dropped; offer keeps the best and second-best price, and finishLoad either tries the
 * supply video or ends with onLoad or an error. showAd sends the bidding results, shows the
 * winning holder and clears platform, so every load is shown at most once.
 */
package cj.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cj.mobile.ad.supply.reward.SupplyVideoActivity;
import cj.mobile.adapter.AdSlot2;
import cj.mobile.adapter.BaiduAdLoader;
import cj.mobile.adapter.KsAdLoader;
import cj.mobile.adapter.OctopusRewardedVideoListener;
import cj.mobile.adapter.RewardCallback;
import cj.mobile.adapter.RewardHolder;
import cj.mobile.adapter.WindmillAdLoader;
import cj.mobile.adapter.WindmillRewardListener;
import cj.mobile.adapter.YmRewardHolder;
import cj.mobile.adapter.YmRewardListener;
import cj.mobile.common.AdBean;
import cj.mobile.common.AdRegistry;
import cj.mobile.core.AdConfig;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.core.HttpCallback;
import cj.mobile.crypto.CryptoUtils;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.util.StringUtils2;

import com.kwad.sdk.api.KsVideoPlayConfig;
import com.octopus.group.RewardedVideoAd;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.wxcjym.YmLoadManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频. One instance per process: setMainActivity(activity).loadAd(adSpaceId), wait for onLoad,
 * then setUserId(id).setExtend(extra) and showAd(activity).
 *
 * <p>Loading works like CJInterstitial: the ad server's "ad/map" answer for the ad space gives a
 * waterfall ("data": bd, ks, bid, zy, ym) and a bidding list ("bid": bd, ks); each list runs in
 * batches of "con" slots, the waterfall stops at the first "sort" below the best price so far, and
 * the highest price wins. When nothing is priced above 0 and "fp" is 1 or more, a self-served video
 * ("sup", from "ad/supply") is tried last. onLoad goes out once both lists are done and something
 * loaded; otherwise onError with CJ-10004 (no fill), CJ-10001 (network down and no cached config),
 * CJ-10002 (bad config) or "CJ-" + the server's code. Other codes: CJ-10005 not initialised,
 * CJ-10006 no activity, CJ-10007 show before load.
 *
 * <p>onReward(token): token = Base64(UTF-8 of requestId + "|" + appKey), see
 * {@link CryptoUtils#encrypt}; requestId is the "rId" of the config answer. The app sends it to its
 * backend, which can decode it and check both parts. When a user id is set, the layer also posts
 * the reward to the ad server ("ad/reward", see {@link AdReporter}).
 */
public class CJRewardVideo {
    /**
     * Double-checked locking: volatile makes a fully built instance visible to the unsynchronised
     * first check.
     */
    private static volatile CJRewardVideo instance;

    public static CJRewardVideo getInstance() {
        if (instance == null) {
            synchronized (CJRewardVideo.class) {
                if (instance == null) {
                    instance = new CJRewardVideo();
                }
            }
        }
        return instance;
    }

    /**
     * The activity the slots load into; step fails the load with CJ-10006 once it is gone or
     * finishing.
     */
    public Activity activity;
    public String adSpaceId;
    /**
     * The "rId" of the current config answer; it is sent with every report and keys the supply
     * action in AdRegistry.
     */
    public String requestId = "";
    public String userId = "";
    public String extend = "";
    public CJRewardListener listener;
    /**
     * True from loadAd until finishLoad or fail; while set, a new loadAd returns at once and fail
     * has something to end.
     */
    public boolean loading;

    /**
     * The config's "fp"; 1 or more allows the supply video when nothing is priced above 0.
     */
    public int supplyPolicy;
    /**
     * Slots started per batch, from "con"; values below 1 (including a missing key) fall back to
     * 6.
     */
    public int maxConcurrent = 6;
    public JSONArray adList;
    public JSONArray bidList;
    /**
     * Next waterfall position; every item read past is counted here, whether it was started or
     * skipped.
     */
    public int listIndex;
    /**
     * Waterfall slots that have answered, plus skipped ones, so listLoaded >= listIndex means no
     * waterfall slot is still pending.
     */
    public int listLoaded;
    public boolean listExhausted;
    /**
     * The same three counters and flag for the bidding list.
     */
    public int bidIndex;
    public int bidLoaded;
    public boolean bidExhausted;
    public boolean supplyStarted;
    /**
     * Set once the result report has gone out for this load, by fail or by the first
     * biddingResult.
     */
    public boolean resultSent;
    /**
     * Bumped by every loadAd; current() compares against it to drop answers that arrive after a
     * newer load began.
     */
    private int loadGeneration;

    /** -1: nothing loaded yet. */
    public int bestPrice = -1;
    /**
     * Second-best price; biddingResult passes it to the winning bidder.
     */
    public int prevPrice = -1;
    /**
     * Winning network code and slot id; empty platform means nothing can be shown.
     */
    public String platform = "";
    public String adId = "";

    /**
     * Loaders of the current load, keyed by slot id, so showAd and biddingResult can find them by
     * adId.
     */
    public Map<String, BaiduAdLoader> baiduAds = new HashMap<>();
    public Map<String, KsAdLoader> ksAds = new HashMap<>();
    public Map<String, WindmillAdLoader> bidAds = new HashMap<>();
    public Map<String, AdSlot2> zyAds = new HashMap<>();
    public Map<String, YmRewardHolder> ymAds = new HashMap<>();
    public AdBean supplyBean;
    public RewardHolder supplyHolder;

    private static final int MSG_STEP = 1;

    /**
     * step always runs here on the main looper, whichever thread sends MSG_STEP.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_STEP) {
                step();
            }
        }
    };

    /** What the adapters call: load results are taken from the callbacks, the rest goes to the caller. */
    public final CJRewardListener internalListener = new CJRewardListener() {
        // Adapters' own load notices are ignored; the caller's onLoad comes only from finishLoad,
        // after both lists are done.
        @Override
        public void onLoad() {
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

        // Load failures from fail and the precondition errors of loadAd and showAd also go out
        // through here.
        @Override
        public void onError(String code, String msg) {
            if (listener != null) {
                listener.onError(code, msg);
            }
        }

        @Override
        public void onVideoStart() {
            if (listener != null) {
                listener.onVideoStart();
            }
        }

        @Override
        public void onVideoEnd() {
            if (listener != null) {
                listener.onVideoEnd();
            }
        }

        @Override
        public void onReward(String token) {
            if (listener != null) {
                listener.onReward(token);
            }
        }
    };

    private final AdLoadCallback listCallback = new AdLoadCallback() {
        @Override
        public void onLoaded(String plat, String id, int price) {
            // Each answer counts the slot as done, offers its price and asks step to check whether
            // the batch is complete.
            listLoaded++;
            AdLogger.debug("load-success", plat + "-" + id + "-" + price);
            offer(plat, id, price);
            handler.sendEmptyMessage(MSG_STEP);
        }

        @Override
        public void onError(String plat, String id) {
            listLoaded++;
            AdLogger.debug("load-error", plat + "-" + id);
            handler.sendEmptyMessage(MSG_STEP);
        }

        // Answers from the waterfall slots and from the supply video.
        @Override
        public void onEvent(int networkId) {
            // the served network is not reported for reward videos
        }
    };

    /**
     * Answers from the bidding slots; same handling as listCallback but on the bid counters.
     */
    private final AdLoadCallback bidCallback = new AdLoadCallback() {
        @Override
        public void onLoaded(String plat, String id, int price) {
            bidLoaded++;
            AdLogger.debug("load-success", plat + "-" + id + "-" + price);
            offer(plat, id, price);
            handler.sendEmptyMessage(MSG_STEP);
        }

        @Override
        public void onError(String plat, String id) {
            bidLoaded++;
            AdLogger.debug("load-error", plat + "-" + id);
            handler.sendEmptyMessage(MSG_STEP);
        }

        @Override
        public void onEvent(int networkId) {
            // the served network is not reported for reward videos
        }
    };

    public CJRewardVideo setMainActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void setListener(CJRewardListener listener) {
        this.listener = listener;
    }

    /** The user the reward is reported for (sent with the show and reward reports). */
    public CJRewardVideo setUserId(String userId) {
        // Null becomes "", so showAd never hands a null user id or extra to a holder.
        this.userId = userId == null ? "" : userId;
        return this;
    }

    public CJRewardVideo setExtend(String extend) {
        this.extend = extend == null ? "" : extend;
        return this;
    }

    public boolean isLoading() {
        return loading;
    }

    /** True between a successful load and the show. */
    public boolean isValid() {
        // False while loading and after showAd has cleared platform, so each successful load
        // allows one show.
        return !loading && !TextUtils.isEmpty(platform);
    }

    public void loadAd(String adSpaceId) {
        // Checked in this order: initialisation, then a living activity; either error goes to the
        // caller's onError without starting anything.
        if (!AdConfig.initialized) {
            internalListener.onError("CJ-10005", "请检查初始化是否成功");
            return;
        }
        final Activity act = activity;
        if (act == null || act.isFinishing()) {
            internalListener.onError("CJ-10006", "activity已被销毁，请确保activity保持活跃状态");
            return;
        }
        // A second loadAd during a load is ignored without any callback.
        if (loading) {
            return;
        }
        // Clears the previous load's loaders, pending steps and supply action before the
        // generation changes, so stale answers no longer match.
        destroy();
        loadGeneration++;
        this.adSpaceId = adSpaceId;
        loading = true;
        platform = "";
        adId = "";
        bestPrice = -1;
        prevPrice = -1;
        listIndex = 0;
        listLoaded = 0;
        listExhausted = false;
        bidIndex = 0;
        bidLoaded = 0;
        bidExhausted = false;
        supplyStarted = false;
        resultSent = false;
        AdLogger.info("开始调用Reward", adSpaceId);
        // Cache key made from "ad" and the ad space id, so each ad space keeps its own last good
        // answer.
        final String cacheKey = StringUtils2.builder("ad").append(adSpaceId).toString();
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdConfig.appKey);
        params.put("advertId", adSpaceId);
        AdReporter.post(act, "ad/map", params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // handleResponse calls fail for a non-1 code or unparseable text, which clears
                // loading, so only accepted answers are cached.
                handleResponse(response, "");
                if (loading) {
                    CryptoUtils.putCache(act, cacheKey, response);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Without a network answer, the last cached config for this ad space is used; with
                // none cached the load fails with CJ-10001.
                String cache = CryptoUtils.getCache(act, cacheKey);
                if (cache.equals("")) {
                    fail("CJ-10001", "网络状态较差，请稍后重试~");
                } else {
                    // A cached answer carries an old "rId", so the id from
                    // AdConfig.localRequestId() is used for this load instead.
                    handleResponse(cache, AdConfig.localRequestId());
                }
            }
        });
    }

    /** Reads the config answer; a non-empty localRequestId replaces its "rId" (cached answers). */
    public final void handleResponse(String response, String localRequestId) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            // A rejected answer surfaces as "CJ-" plus the server's code, e.g. code 0 gives
            // "CJ-0".
            if (code != 1) {
                fail("CJ-" + code, json.optString("message"));
                return;
            }
            adList = json.optJSONArray("data");
            bidList = json.optJSONArray("bid");
            requestId = localRequestId.equals("") ? json.optString("rId") : localRequestId;
            supplyPolicy = json.optInt("fp");
            maxConcurrent = json.optInt("con");
            if (maxConcurrent < 1) {
                maxConcurrent = 6;
            }
            AdLogger.debug("reward-http", requestId + "-" + maxConcurrent);
            // Slots are not started here; the first step does it on the main looper.
            handler.sendEmptyMessage(MSG_STEP);
        } catch (JSONException e) {
            fail("CJ-10002", "数据解析失败");
        }
    }

    /** Starts the next batch of each list whose started slots have all answered, and ends the load when both are done. */
    private void step() {
        if (!loading) {
            return;
        }
        // A load that lost its activity ends with CJ-10006 at its next step.
        if (activity == null || activity.isFinishing()) {
            fail("CJ-10006", "activity已被销毁，请确保activity保持活跃状态");
            return;
        }
        // A new batch starts only when every slot of the previous one has answered; both lists
        // advance independently.
        if (!listExhausted && listLoaded >= listIndex) {
            loadListBatch();
        }
        if (!bidExhausted && bidLoaded >= bidIndex) {
            loadBidBatch();
        }
        // Done only when both lists are exhausted and every started slot has answered, e.g. two
        // empty lists finish in the very first step.
        if (listExhausted && bidExhausted && listLoaded >= listIndex && bidLoaded >= bidIndex) {
            finishLoad();
        }
    }

    private void offer(String plat, String id, int price) {
        // Example: prices 200, 500, 300 arriving in that order leave bestPrice 500 and prevPrice
        // 300.
        if (price > bestPrice) {
            prevPrice = bestPrice;
            bestPrice = price;
            platform = plat;
            adId = id;
        } else if (price > prevPrice) {
            prevPrice = price;
        }
    }

    private void loadListBatch() {
        int size = adList == null ? 0 : adList.length();
        int started = 0;
        // Skipped slots do not use up a batch place, so the loop keeps reading until maxConcurrent
        // slots really started or the list ends.
        while (listIndex < size && started < maxConcurrent) {
            JSONObject item = adList.optJSONObject(listIndex);
            String plat = platformOf(item);
            int price = item == null ? 0 : item.optInt("sort");
            String id = item == null ? "" : item.optString("id").trim();
            // Nothing further down the waterfall can beat the price already held.
            if (price < bestPrice) {
                AdLogger.log(StringUtils2.concat("reward----", plat), id + "-已出最高价格高于当前保价");
                // Example with sorts 500, 300, 100 and con 2: the first batch starts 500 and 300;
                // if 300 loads at price 300, the next step meets 100 < 300 and ends the waterfall.
                listExhausted = true;
                return;
            }
            listIndex++;
            if (startSlot(plat, id, price, false, current(listCallback))) {
                started++;
            } else {
                // A skipped slot is counted as answered at once, since no callback will come for
                // it.
                listLoaded++;
            }
        }
        // Reaching the end marks the list exhausted, but step still waits for the started slots to
        // answer.
        if (listIndex >= size) {
            listExhausted = true;
        }
    }

    private void loadBidBatch() {
        int size = bidList == null ? 0 : bidList.length();
        int started = 0;
        while (bidIndex < size && started < maxConcurrent) {
            JSONObject item = bidList.optJSONObject(bidIndex);
            String plat = platformOf(item);
            int price = item == null ? 0 : item.optInt("sort");
            String id = item == null ? "" : item.optString("id").trim();
            bidIndex++;
            // Only "bd" and "ks" entries take part in bidding; any other code is logged and
            // counted as answered.
            boolean biddable = plat.equals("bd") || plat.equals("ks");
            if (biddable && startSlot(plat, id, price, true, current(bidCallback))) {
                started++;
            } else {
                if (!biddable) {
                    StringUtils2.logWithTag("reward----", plat, "不在正规渠道内，请联系广告商且提供log日志");
                }
                bidLoaded++;
            }
        }
        if (bidIndex >= size) {
            bidExhausted = true;
        }
    }

    private static String platformOf(JSONObject item) {
        String plat = item == null ? "" : item.optString("plat");
        // Keeps the part before the first "-", e.g. "bd-2" becomes "bd"; a leading "-" (index 0)
        // leaves the code whole.
        if (plat.indexOf("-") > 0) {
            plat = plat.substring(0, plat.indexOf("-"));
        }
        return plat;
    }

    /** Passes answers on only while the load that started the slot is the current one. */
    private AdLoadCallback current(final AdLoadCallback callback) {
        // The generation is captured when the slot starts, not when it answers.
        final int generation = loadGeneration;
        return new AdLoadCallback() {
            @Override
            public void onLoaded(String plat, String id, int price) {
                if (generation == loadGeneration) {
                    callback.onLoaded(plat, id, price);
                }
            }

            @Override
            public void onError(String plat, String id) {
                if (generation == loadGeneration) {
                    callback.onError(plat, id);
                }
            }

            @Override
            public void onEvent(int networkId) {
                // Network events pass through whatever the generation.
                callback.onEvent(networkId);
            }
        };
    }

    /** Starts one slot; false when it is skipped (no id, network not initialised, unknown network). */
    private boolean startSlot(String plat, String id, int price, boolean bidding, AdLoadCallback callback) {
        // A slot without an id is skipped and its caller counts it as answered.
        if (TextUtils.isEmpty(id)) {
            StringUtils2.logWithTag("reward----", plat, "未初始化，跳过");
            return false;
        }
        switch (plat) {
            case "bd":
                if (!AdConfig.bdInit) {
                    break;
                }
                loadBaidu(id, price, bidding, callback);
                return true;
            case "ks":
                if (!AdConfig.ksInit) {
                    break;
                }
                try {
                    // "ks" slot ids must parse as a long, e.g. "12345"; any other id is skipped.
                    Long.parseLong(id);
                } catch (NumberFormatException e) {
                    AdLogger.error("reward", "ks-" + id + " is not numeric");
                    return false;
                }
                loadKs(id, price, bidding, callback);
                return true;
            case "bid":
                if (!AdConfig.bidInit) {
                    break;
                }
                loadWindmill(id, price, callback);
                return true;
            case "zy":
                if (!AdConfig.zyInit) {
                    break;
                }
                loadOctopus(id, price, callback);
                return true;
            case "ym":
                if (!AdConfig.ymInit) {
                    break;
                }
                loadYm(id, price, callback);
                return true;
            default:
                StringUtils2.logWithTag("reward----", plat, "未匹配的广告源类型");
                return false;
        }
        // Reached through break when the slot's network was not marked initialised by
        // CJMobileAd.init.
        StringUtils2.logWithTag("reward----", plat, "未初始化，跳过");
        return false;
    }

    private void loadBaidu(String id, int price, boolean bidding, AdLoadCallback callback) {
        BaiduAdLoader loader = new BaiduAdLoader();
        loader.bidding = bidding;
        loader.ecpm = price;
        // Registered before loading so showAd and biddingResult can reach the loader by its slot
        // id.
        baiduAds.put(id, loader);
        loader.loadRewardAd(activity, id, adSpaceId, requestId, internalListener, callback);
    }

    private void loadKs(String id, int price, boolean bidding, AdLoadCallback callback) {
        KsAdLoader loader = new KsAdLoader();
        loader.bidding = bidding;
        loader.ecpm = price;
        ksAds.put(id, loader);
        loader.loadRewardAd(activity, requestId, id, adSpaceId, internalListener, callback);
    }

    private void loadWindmill(String id, int price, AdLoadCallback callback) {
        WindmillAdLoader loader = new WindmillAdLoader();
        loader.positionId = price;
        loader.appId = "reward";
        loader.adId = "";
        bidAds.put(id, loader);
        AdLogger.debug("reward-load", loader.platform + "-" + id);
        // The request is reported before the load starts; userId as set at this moment goes into
        // the request.
        AdReporter.reportRequest(loader.platform, id, requestId);
        loader.rewardAd = new WMRewardAd(activity, new WMRewardAdRequest(id, userId, null));
        loader.rewardAd.setRewardedAdListener(new WindmillRewardListener(loader, id, requestId, callback, internalListener, activity, adSpaceId));
        loader.rewardAd.loadAd();
    }

    private void loadOctopus(String id, int price, AdLoadCallback callback) {
        AdSlot2 slot = new AdSlot2();
        slot.price = price;
        slot.loadCallback = callback;
        slot.requestId = requestId;
        zyAds.put(id, slot);
        // A timeout message for this id is queued 1500 ms ahead on the slot's own handler, and the
        // same 1500 ms is given to RewardedVideoAd.
        Message timeout = StringUtils2.timeoutMessage(false, slot.loadedFlags, id);
        timeout.obj = id;
        slot.timeoutHandler.sendMessageDelayed(timeout, 1500L);
        AdLogger.debug("reward-load", "zy-" + id);
        AdReporter.reportRequest("zy", id, requestId);
        slot.rewardedVideoAd = new RewardedVideoAd(activity, id,
                new OctopusRewardedVideoListener(slot, adSpaceId, requestId, activity, internalListener, id, callback), 1500L);
        slot.rewardedVideoAd.loadAd();
    }

    private void loadYm(String id, int price, AdLoadCallback callback) {
        YmRewardHolder holder = new YmRewardHolder();
        holder.ecpm = price;
        holder.callback = callback;
        holder.logTag = "reward";
        holder.reportType = requestId;
        ymAds.put(id, holder);
        Message timeout = StringUtils2.timeoutMessage(false, holder.loadedMap, id);
        timeout.obj = id;
        holder.timeoutHandler.sendMessageDelayed(timeout, 1500L);
        AdLogger.debug("reward-load", "ym-" + id);
        AdReporter.reportRequest("ym", id, requestId);
        new YmLoadManager(activity).loadRewardAd(id, new YmRewardListener(holder, id, requestId, callback, activity, adSpaceId, internalListener));
    }

    /** Self-served video from "ad/supply"; it counts as one more waterfall slot. */
    private void loadSupply() {
        supplyStarted = true;
        // Counting the supply video as a waterfall slot keeps listLoaded below listIndex, so step
        // waits for its answer before finishing again.
        listIndex++;
        AdLogger.debug("reward-Supply", "Supply");
        AdReporter.reportRequest("sup", "sup", requestId);
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdConfig.appKey);
        params.put("advertId", adSpaceId);
        params.put("rId", requestId);
        params.put("type", "reward");
        // The request id is captured so an answer arriving after a newer load has started is
        // dropped.
        final String rid = requestId;
        AdReporter.post(activity, "ad/supply", params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!loading || !rid.equals(requestId)) {
                    return;
                }
                AdBean bean = AdBean.parse(response);
                // An answer that AdBean.parse cannot read counts as a failed slot.
                if (bean == null) {
                    AdReporter.reportError("sup", "sup", rid, "no supply");
                    listCallback.onError("sup", "sup");
                    return;
                }
                supplyBean = bean;
                supplyHolder = new RewardHolder();
                // The reward callback is registered under the request id; destroy removes it at
                // the next load.
                AdRegistry.actions.put(rid, new RewardCallback(supplyHolder, activity, adSpaceId, rid, internalListener, listCallback));
                AdReporter.reportLoad("sup", bean.price, "sup", rid);
                // Goes through listCallback directly, so it raises listLoaded back to listIndex
                // and triggers the final step.
                listCallback.onLoaded("sup", "sup", bean.price);
            }

            @Override
            public void onFailure(IOException e) {
                if (!loading || !rid.equals(requestId)) {
                    return;
                }
                AdReporter.reportError("sup", "sup", rid, "network");
                listCallback.onError("sup", "sup");
            }
        });
    }

    private void finishLoad() {
        // With supplyStarted set, the second pass after the supply answer falls through to the
        // checks below.
        if (bestPrice <= 0 && supplyPolicy >= 1 && !supplyStarted) {
            loadSupply();
            return;
        }
        // -1 means no slot loaded at all; a slot loaded at price 0 still counts as a fill.
        if (bestPrice < 0) {
            fail("CJ-10004", "广告填充失败，请稍后尝试~");
            return;
        }
        // loading is cleared before onLoad so the caller's isValid already returns true inside the
        // callback.
        loading = false;
        AdLogger.debug("reward", "onLoad-" + platform + "-" + adId + "-" + bestPrice);
        if (listener != null) {
            listener.onLoad();
        }
    }

    private void fail(String code, String msg) {
        // Only the first failure of a load is reported; later ones, or any after onLoad, are
        // ignored.
        if (!loading) {
            return;
        }
        loading = false;
        platform = "";
        AdReporter.reportResult(activity, adSpaceId, requestId);
        // Set so a later biddingResult cannot report this load a second time.
        resultSent = true;
        internalListener.onError(code, msg);
    }

    /** Win and loss notices to the bidding networks, once per load, at show time. */
    private void biddingResult() {
        if (resultSent) {
            return;
        }
        resultSent = true;
        AdReporter.reportResult(activity, adSpaceId, requestId);
        // Every "bd" loader of this load, waterfall or bidding, hears one outcome: the winner gets
        // the second-best price, the rest a loss.
        for (Map.Entry<String, BaiduAdLoader> entry : baiduAds.entrySet()) {
            if (platform.equals("bd") && entry.getKey().equals(adId)) {
                entry.getValue().reportBiddingSuccess(prevPrice);
            } else {
                entry.getValue().reportBiddingFail();
            }
        }
        for (Map.Entry<String, KsAdLoader> entry : ksAds.entrySet()) {
            if (platform.equals("ks") && entry.getKey().equals(adId)) {
                entry.getValue().reportBidSuccess(prevPrice);
            } else {
                // Losing "ks" loaders are told the winning price and network.
                entry.getValue().reportBidFail(bestPrice, platform);
            }
        }
    }

    public void showAd(Activity activity) {
        // Fails with CJ-10007 before a successful load, during one, or after the load was already
        // shown.
        if (!isValid()) {
            internalListener.onError("CJ-10007", "请先确认load成功，再进行展示");
            return;
        }
        // The show is recorded and bidding results go out before the ad starts playing.
        AdConfig.saveShow(activity, adSpaceId, platform, bestPrice);
        biddingResult();
        AdLogger.debug("reward-show", platform + "-" + adId + "-" + bestPrice);
        // userId and extend go onto the winning holder's fields right before its show call.
        switch (platform) {
            case "bd": {
                BaiduAdLoader loader = baiduAds.get(adId);
                loader.slotId = userId;
                loader.extraId = extend;
                loader.rewardVideoAd.show();
                break;
            }
            case "ks": {
                KsAdLoader loader = ksAds.get(adId);
                loader.sceneId = userId;
                loader.extra = extend;
                loader.rewardAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().videoSoundEnable(true).build());
                break;
            }
            case "bid": {
                WindmillAdLoader loader = bidAds.get(adId);
                loader.slotId = userId;
                loader.adId = extend;
                loader.rewardAd.show(activity, null);
                break;
            }
            case "zy": {
                AdSlot2 slot = zyAds.get(adId);
                slot.placeId = userId;
                slot.pageId = extend;
                slot.rewardedVideoAd.showAd(activity);
                break;
            }
            case "ym": {
                YmRewardHolder holder = ymAds.get(adId);
                holder.posId = userId;
                holder.adType = extend;
                holder.rewardAd.showRewardAd(activity);
                break;
            }
            // The supply video plays in SupplyVideoActivity, given the parsed bean and the request
            // id.
            case "sup": {
                supplyHolder.serverVerify = userId;
                supplyHolder.extra = extend;
                Intent intent = new Intent(activity, SupplyVideoActivity.class);
                intent.putExtra("bean", supplyBean);
                intent.putExtra("requestId", requestId);
                intent.putExtra("", extend);
                activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
        // Each load shows once.
        platform = "";
    }

    /** Drops the ads of the previous load. */
    private void destroy() {
        // Pending steps of the old load are dropped so they cannot act on the reset counters.
        handler.removeMessages(MSG_STEP);
        if (requestId != null) {
            // The old load's supply reward action is removed by its request id.
            AdRegistry.actions.remove(requestId);
        }
        baiduAds.clear();
        ksAds.clear();
        bidAds.clear();
        zyAds.clear();
        ymAds.clear();
        supplyBean = null;
        supplyHolder = null;
        platform = "";
    }
}
