// Stands in for Octopus' RewardedVideoAd (ad SDK not served): loadAd answers on the main looper (code
// 3 for a slot id starting with "-"); showAd opens a blank dialog in which the reward is earned at
// once; closing the dialog closes the ad.
package com.octopus.group;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd {
    private final String adId;
    private final RewardedVideoAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RewardedVideoAd(Context context, String adId, RewardedVideoAdListener listener, long timeoutMillis) {
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (adId == null || adId.startsWith("-")) {
                    listener.onRewardedVideoAdFailedToLoad(3);
                } else {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        StandIn.showDialog(activity, new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdShown();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewarded();
                    }
                });
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
