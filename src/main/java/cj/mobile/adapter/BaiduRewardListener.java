/*
 * Handles Baidu reward video callbacks for the ad created in BaiduAdLoader.loadRewardAd, reading
 * and updating that loader's shared fields. Load and failure race the loader's timeout through the
 * finished flag, and with bidding a load below the ecpm floor becomes an error. Reward checking
 * takes one of two routes. With serverVerify, a ServerVerifyTask thread is started on show;
 * otherwise onRewardVerify sends a signed report itself. In either case the encrypted reward token
 * is delivered when the SDK verifies the reward.
 */
package cj.mobile.adapter;

import android.content.Context;

import cj.mobile.core.AdConfig;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.crypto.CryptoUtils;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.util.StringUtils2;

import com.baidu.mobads.sdk.api.RewardVideoAd;

public class BaiduRewardListener implements RewardVideoAd.RewardVideoAdListener {
    public final Context context;
    public final CJRewardListener listener;
    public final AdLoadCallback callback;
    public final String adId;
    public final String slot;
    public final String positionId;
    public final BaiduAdLoader owner;

    public BaiduRewardListener(BaiduAdLoader owner, Context context, String slot, String adId, String positionId, CJRewardListener listener, AdLoadCallback callback) {
        this.owner = owner;
        this.context = context;
        this.slot = slot;
        this.adId = adId;
        this.positionId = positionId;
        this.listener = listener;
        this.callback = callback;
    }

    // 视频缓存成功
    @Override
    public void onVideoDownloadSuccess() {
    }

    // 激励视频播放页出现
    @Override
    public void onAdShow() {
        AdReporter.report(context, slot, "bd", adId, owner.ecpm, owner.slotId, positionId);
        listener.onShow();
        listener.onVideoStart();
        // Server verification needs both serverVerify and a non-empty owner.slotId. The task runs
        // on a new thread, not on the callback thread.
        if (owner.serverVerify && owner.slotId != null && !owner.slotId.equals("")) {
            new Thread(new ServerVerifyTask(this)).start();
        }
    }

    //激励视频播放完毕
    @Override
    public void playCompletion() {
        listener.onVideoEnd();
    }

    // 视频下载失败
    @Override
    public void onVideoDownloadFailed() {
    }

    //广告加载失败
    @Override
    public void onAdFailed(String message) {
        if (owner.finished) {
            return;
        }
        owner.finished = true;
        // Status "201" is what a later reportBiddingFail sends.
        owner.statusCode = "201";
        AdReporter.report("bd", adId, positionId, message);
        AdLogger.logError("reward", "bd" + "-" + adId + "-" + message);
        callback.onError("bd", adId);
    }

    //广告被点击
    @Override
    public void onAdClick() {
        listener.onClick();
    }

    //广告被关闭
    @Override
    public void onAdClose(float playScale) {
        listener.onClose();
    }

    @Override
    public void onAdSkip(float playScale) {
    }

    //广告物料加载完成
    @Override
    public void onAdLoaded() {
        if (owner.finished) {
            return;
        }
        owner.finished = true;
        if (owner.bidding) {
            // Example with bidding and a floor of 100: level "80" fails with status "202". Level
            // "150" makes owner.ecpm 150, which onLoaded and the show report then use. A null or
            // empty level keeps the floor.
            if (owner.rewardVideoAd.getECPMLevel() != null && !owner.rewardVideoAd.getECPMLevel().equals("")) {
                int eCpm = Integer.parseInt(owner.rewardVideoAd.getECPMLevel());
                if (eCpm < owner.ecpm) {
                    owner.statusCode = "202";
                    AdReporter.report("bd", adId, positionId, "bidding-eCpm<后台设定");
                    AdLogger.logError("reward", "bd" + "-" + adId + "-" + "bidding-eCpm<后台设定");
                    callback.onError("bd", adId);
                    return;
                }
                owner.ecpm = eCpm;
            }
        }
        AdReporter.report("bd", owner.ecpm, adId, positionId);
        callback.onLoaded("bd", adId, owner.ecpm);
        listener.onLoad();
    }

    //激励视频奖励验证
    @Override
    public void onRewardVerify(boolean rewardVerified) {
        if (!owner.serverVerify) {
            if (owner.slotId != null && !owner.slotId.equals("")) {
                // The signature covers slot, positionId, the time in whole seconds and
                // owner.slotId in that order. The report therefore carries the same timestamp that
                // was signed.
                long timestamp = System.currentTimeMillis() / 1000;
                String sign = StringUtils2.sign(new StringBuilder().append(slot).append(positionId).append(timestamp).append(owner.slotId));
                AdReporter reporter = new AdReporter();
                reporter.report(context, timestamp, slot, owner.slotId, owner.extraId, positionId, sign);
            }
        }
        // onReward is called only when rewardVerified is true. The token is positionId followed by the
        // secret, encrypted.
        if (rewardVerified) {
            String uuid = positionId + AdConfig.getRewardSuffix();
            listener.onReward(CryptoUtils.encrypt(uuid));
        }
    }
}
