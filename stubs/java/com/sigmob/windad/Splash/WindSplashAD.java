// Stands in for Sigmob's WindSplashAD (ad SDK not served): loadAd answers on the main looper (error
// 600100 for a placement id starting with "-"); show puts a blank view in the container, closed 5 s
// later. eCPM = the bid floor if one was set, else 100.
package com.sigmob.windad.Splash;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sigmob.windad.WindAdError;

public class WindSplashAD {
    private final String placementId;
    private WindSplashADListener listener;
    private int bidFloor;
    private final Handler main = new Handler(Looper.getMainLooper());

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.placementId = request.getPlacementId();
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId == null || placementId.startsWith("-")) {
                    listener.onSplashAdLoadFail(new WindAdError(600100, "no fill"), placementId);
                } else {
                    listener.onSplashAdLoadSuccess(placementId);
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
                    listener.onSplashAdClick(placementId);
                }
            }
        });
        container.removeAllViews();
        container.addView(view);
        if (listener != null) {
            listener.onSplashAdShow(placementId);
        }
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSplashAdClose(placementId);
                }
            }
        }, 5000L);
    }

    public void destroy() {
        listener = null;
    }

    /**
     * The SDK returns the price its server bid for the loaded ad; here it is the bid floor when
     * one above zero was set, else 100, so setBidFloor(250) gives "250" and no call gives "100".
     */
    public String getEcpm() {
        return String.valueOf(bidFloor > 0 ? bidFloor : 100);
    }

    /**
     * Both notifications do nothing here; the SDK reports the auction result to its server.
     */
    public void sendWinNotification(int secondPrice) {
    }

    public void sendLossNotification(int winPrice, String winner) {
    }
}
