// Stands in for Baidu's RewardVideoAd (ad SDK not served): load answers on the main looper; show
// opens a blank dialog (when built with an activity) in which the video plays out and earns its
// reward at once; closing the dialog closes the ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd {
    private final Context context;
    private final String adId;
    private final RewardVideoAdListener listener;
    private int bidFloor;

    public RewardVideoAd(Context context, String adId, RewardVideoAdListener listener) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setRequestParameters(RequestParameters params) {
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        StandIn.MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Fill here depends only on the slot id, while the real SDK asks its server and
                // can fail for any id.
                if (StandIn.noFill(adId)) {
                    listener.onAdFailed("no fill");
                } else {
                    listener.onAdLoaded();
                    listener.onVideoDownloadSuccess();
                }
            }
        });
    }

    public void show() {
        StandIn.showDialog(context, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                StandIn.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Completion and reward come right after the show, with no video played,
                        // while the real SDK reports them only after playback.
                        listener.playCompletion();
                        listener.onRewardVerify(true);
                    }
                });
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClose(1f);
            }
        });
    }

    public String getECPMLevel() {
        return StandIn.ecpm(bidFloor);
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }

    public interface RewardVideoAdListener {
        void onVideoDownloadSuccess();

        void onAdShow();

        void playCompletion();

        void onVideoDownloadFailed();

        void onAdFailed(String message);

        void onAdClick();

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void onAdLoaded();

        void onRewardVerify(boolean rewardVerify);
    }
}
