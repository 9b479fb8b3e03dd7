// Stands in for Kuaishou's KsLoadManager (ad SDK not served): every load answers on the main looper,
// with ads, or with error 40003 (no fill) when the slot id is negative.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    static final int NO_FILL = 40003;
    private final Handler main = new Handler(Looper.getMainLooper());

    private static boolean noFill(KsScene scene) {
        // Fill here depends only on the position id: a negative id fails and any other fills,
        // while the real SDK asks its server.
        return scene.getPosId() < 0;
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (noFill(scene)) {
                    listener.onError(NO_FILL, "no fill");
                } else {
                    listener.onSplashScreenAdLoad(new KsSplashScreenAd());
                }
            }
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (noFill(scene)) {
                    listener.onError(NO_FILL, "no fill");
                } else {
                    listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
                }
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (noFill(scene)) {
                    listener.onError(NO_FILL, "no fill");
                } else {
                    List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
                    listener.onRewardVideoResult(ads);
                    listener.onRewardVideoAdLoad(ads);
                }
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (noFill(scene)) {
                    listener.onError(NO_FILL, "no fill");
                } else {
                    List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd());
                    listener.onFullScreenVideoResult(ads);
                    listener.onFullScreenVideoAdLoad(ads);
                }
            }
        });
    }

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (noFill(scene)) {
                    listener.onError(NO_FILL, "no fill");
                    return;
                }
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.getAdNum(); i++) {
                    ads.add(new KsFeedAd());
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (noFill(scene)) {
                    listener.onError(NO_FILL, "no fill");
                } else {
                    listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd()));
                }
            }
        });
    }

    public KsContentPage loadContentPage(KsScene scene) {
        // The page is an empty fragment, built without any request.
        return new KsContentPage();
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }
}
