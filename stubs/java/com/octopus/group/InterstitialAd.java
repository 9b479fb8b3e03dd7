// Stands in for Octopus' InterstitialAd (ad SDK not served): loadAd answers on the main looper (code
// 3 for a slot id starting with "-"); showAd opens a blank dialog whose dismissal closes the ad.
package com.octopus.group;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final String adId;
    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, String adId, InterstitialAdListener listener, long timeoutMillis) {
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adId == null || adId.startsWith("-")) {
                    listener.onAdFailed(3);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        StandIn.showDialog(activity, new Runnable() {
            @Override
            public void run() {
                listener.onAdShown();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
