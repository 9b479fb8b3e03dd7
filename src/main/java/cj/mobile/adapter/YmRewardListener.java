/*
 * Bridges Ym reward ad loading and playback to the SDK's reward listener and AdLoadCallback. Load
 * and error share YmRewardHolder.loadedMap with its timeout handler, so only the first of the
 * three outcomes is acted on. On load it stores the ad and attaches an interaction listener that
 * counts daily shows and reports the show. That listener also sends a signed reward report when
 * holder.posId is non-empty: one second after the show when serverVerify is set, or on reward
 * verification otherwise.
 */
package cj.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.core.AdConfig;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.crypto.CryptoUtils;
import cj.mobile.util.StringUtils2;

import com.wxcjym.YmLoadManager;
import com.wxcjym.YmRewardAd;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YmRewardListener implements YmLoadManager.RewardAdListener {

    public final YmRewardHolder holder;

    public final String posId;

    public final String adType;

    public final AdLoadCallback callback;

    public final Activity activity;

    public final String logTag;

    public final CJRewardListener listener;

    public YmRewardListener(YmRewardHolder holder, String posId, String adType, AdLoadCallback callback,Activity activity,String logTag,CJRewardListener listener) {
        this.holder = holder;
        this.posId = posId;
        this.adType = adType;
        this.callback = callback;
        this.activity = activity;
        this.logTag = logTag;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        if (holder.loadedMap.get(posId)) {
            return;
        }
        holder.loadedMap.put(posId, true);
        AdReporter.reportError("ym", posId, adType, code);
        AdLogger.log("reward", "" + posId + "-" + code + "---" + msg);
        callback.onError("ym", posId);
    }

    @Override
    public void onRewardAdLoad(YmRewardAd ad) {
        if (holder.loadedMap.get(posId)) {
            return;
        }
        holder.loadedMap.put(posId, true);
        holder.rewardAd = ad;
        // The interaction listener is attached before onLoaded and onLoad fire, so it is in place
        // by the time the caller can show the ad.
        ad.setRewardAdInteractionListener(new YmRewardAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Context context = activity;
                // The count from CryptoUtils.getShowCount is raised by one. It is written back
                // under a key of today's date in yyyy-MM-dd form, in preferences named after the
                // package.
                int oldCount = CryptoUtils.getShowCount(context);
                int newCount = oldCount + 1;//次数+1
                if (context != null) {
                    // 获取编辑数据模式
                    SharedPreferences.Editor ed = context.getSharedPreferences(StringUtils2.newBuilder("").append(context.getPackageName()).toString(), Context.MODE_PRIVATE).edit();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    ed.putInt(StringUtils2.newBuilder("").append(format.format(new Date())).toString(), newCount);
                    // commit writes synchronously, so the count is stored before the show is
                    // reported.
                    ed.commit();
                }

                AdReporter.reportShow(activity, logTag, "ym", posId, holder.ecpm, holder.posId, adType);
                listener.onShow();
                // With serverVerify set, the reward report is sent from this show event instead of
                // from onRewardVerify, whose branch needs serverVerify to be false.
                if (holder.serverVerify && holder.posId != null && !holder.posId.equals("")) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }

                            long timeMillis = System.currentTimeMillis() / 1000;

                            // The signature covers logTag, adType, the seconds and holder.posId in
                            // that order. holder.adType is passed as the ad id argument of
                            // reportReward.
                            String sign = StringUtils2.sign(new StringBuilder().append(logTag).append(adType).append(timeMillis).append(holder.posId));
                            AdReporter reporter = new AdReporter();
                            reporter.reportReward(activity, timeMillis, logTag, holder.posId, holder.adType, adType, sign);
                        }
                    }).start();


                }
            }

            @Override
            public void onAdComplete() {
                listener.onVideoEnd();
            }

            @Override
            public void onAdSkipped() {

            }

            @Override
            public void onAdClick() {
                listener.onClick();
            }

            @Override
            public void onAdClose() {
                listener.onClose();
            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onRewardVerify() {

                if (!holder.serverVerify && holder.posId != null && !holder.posId.equals("")) {
                    long timeMillis = System.currentTimeMillis() / 1000;

                    String sign = StringUtils2.sign(new StringBuilder().append(logTag).append(adType).append(timeMillis).append(holder.posId));
                    AdReporter reporter = new AdReporter();
                    reporter.reportReward(activity, timeMillis, logTag, holder.posId, holder.adType, adType, sign);
                }

                // The token is adType plus the configured suffix, encrypted, and goes to the
                // listener even when no report was sent.
                listener.onReward(CryptoUtils.encrypt(adType + AdConfig.getRewardSuffix()));
            }
        });
        // The holder is marked before this point, so a timeout message that arrives later is
        // ignored. The load is then reported and announced with holder.ecpm.
        AdReporter.reportLoad("ym", holder.ecpm, posId, adType);
        callback.onLoaded("ym", posId, holder.ecpm);
        listener.onLoad();
    }

}
