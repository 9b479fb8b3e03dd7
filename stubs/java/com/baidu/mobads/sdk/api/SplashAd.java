// Stands in for Baidu's SplashAd (ad SDK not served): load answers on the main looper; show puts a
// blank view in the container, dismissed 5 s later.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAd {
    private final Context context;
    private final String adId;
    private SplashInteractionListener listener;
    private int bidFloor;

    public SplashAd(Context context, String adId, RequestParameters params, SplashInteractionListener listener) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void load() {
        StandIn.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // Fill here depends only on the slot id, while the real SDK asks its server and
                // can fail for any id.
                if (StandIn.noFill(adId)) {
                    listener.onAdFailed("no fill");
                } else {
                    listener.onADLoaded();
                    listener.onAdCacheSuccess();
                }
            }
        });
    }

    public void show(ViewGroup container) {
        FrameLayout view = new FrameLayout(container.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        container.removeAllViews();
        container.addView(view);
        if (listener != null) {
            listener.onAdPresent();
        }
        StandIn.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }
        }, 5000L);
    }

    public void destroy() {
        listener = null;
    }

    public String getECPMLevel() {
        return StandIn.ecpm(bidFloor);
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }
}
