// Stands in for Sigmob's WindNewInterstitialAd (ad SDK not served): loadAd answers on the main
// looper (error 600100 for a placement id starting with "-"); show opens a blank dialog whose
// dismissal closes the ad. eCPM = the bid floor if one was set, else 100.
package com.sigmob.windad.newInterstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindNewInterstitialAd {
    private final String placementId;
    private WindNewInterstitialAdListener listener;
    private int bidFloor;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        this.placementId = request.getPlacementId();
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId == null || placementId.startsWith("-")) {
                    listener.onInterstitialAdLoadError(new WindAdError(600100, "no fill"), placementId);
                } else {
                    listener.onInterstitialAdLoadSuccess(placementId);
                }
            }
        });
    }

    public void show(Activity activity, HashMap<String, String> options) {
        Dialog dialog = new Dialog(activity);
        View content = new View(activity);
        content.setMinimumHeight(600);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInterstitialAdClicked(placementId);
                }
            }
        });
        dialog.setContentView(content);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (listener != null) {
                    listener.onInterstitialAdShow(placementId);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onInterstitialAdClosed(placementId);
                }
            }
        });
        dialog.show();
    }

    public void destroy() {
        listener = null;
    }

    /**
     * The SDK returns the price its server bid for the loaded ad; here it is the bid floor when
     * one above zero was set, else 100, so setBidFloor(0) or no call gives "100".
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
