// Stands in for Baidu's ExpressInterstitialAd (ad SDK not served): load answers on the main looper
// (onNoAd 3040 for a slot id starting with "-"); show opens a blank dialog.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

/**
 * The posted answer and the dialog callbacks read the listener when they run, so destroy() before
 * then silences them; request parameters, app id and biddingFail are ignored here.
 */
public class ExpressInterstitialAd {
    private final String adId;
    private ExpressInterstitialListener listener;
    private int bidFloor;

    public ExpressInterstitialAd(Context context, String adId) {
        this.adId = adId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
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
                if (listener == null) {
                    return;
                }
                if (StandIn.noFill(adId)) {
                    listener.onNoAd(3040, "no fill");
                } else {
                    listener.onADLoaded();
                    listener.onAdCacheSuccess();
                }
            }
        });
    }

    public void show(Activity activity) {
        StandIn.showDialog(activity, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADExposed();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public String getECPMLevel() {
        return StandIn.ecpm(bidFloor);
    }

    public void biddingFail(String reason) {
    }
}
