// Stands in for Baidu's FullScreenVideoAd (ad SDK not served): load answers on the main looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd {
    private final String adId;
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adId, FullScreenVideoAdListener listener) {
        this.adId = adId;
        this.listener = listener;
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

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdLoaded();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onAdSkip(float playScale);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void playCompletion();
    }
}
