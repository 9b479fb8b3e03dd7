// Stands in for the wxcjym ad SDK's YmLoadManager (ad SDK not served): loadRewardAd answers on the
// main looper, with an ad, or with error 1001 (no fill) for a slot id starting with "-".
package com.wxcjym;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class YmLoadManager {
    private final Activity activity;

    public YmLoadManager(Activity activity) {
        this.activity = activity;
    }

    public void loadRewardAd(final String posId, final RewardAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.startsWith("-")) {
                    listener.onError(1001, "no fill");
                } else {
                    listener.onRewardAdLoad(new YmRewardAd());
                }
            }
        });
    }

    public interface RewardAdListener {
        void onError(int code, String msg);

        void onRewardAdLoad(YmRewardAd ad);
    }
}
