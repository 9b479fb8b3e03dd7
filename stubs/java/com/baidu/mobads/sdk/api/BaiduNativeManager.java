// Stands in for Baidu's BaiduNativeManager (ad SDK not served): answers one blank express ad on the
// main looper (onNoAd 3040 for a slot id starting with "-").
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String adId;

    public BaiduNativeManager(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void loadExpressAd(RequestParameters params, final ExpressAdListener listener) {
        StandIn.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(adId)) {
                    listener.onNoAd(3040, "no fill");
                } else {
                    listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context)));
                }
            }
        });
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();

        void onNoAd(int code, String message);

        void onNativeFail(int code, String message);
    }
}
