// Stands in for WindMill's WMInterstitialAd (ad SDK not served): loadAd answers on the main looper
// (error 600100 for a placement id starting with "-"); show opens a blank dialog whose dismissal
// closes the ad.
package com.windmill.sdk.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class WMInterstitialAd {
    private final String placementId;
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.placementId = request.getPlacementId();
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId == null || placementId.startsWith("-")) {
                    listener.onInterstitialAdLoadError(new WindMillError(600100, "no fill"), placementId);
                } else {
                    listener.onInterstitialAdLoadSuccess(placementId);
                }
            }
        });
    }

    public void show(Activity activity, HashMap<String, String> options) {
        final AdInfo info = new AdInfo();
        Dialog dialog = new Dialog(activity);
        View content = new View(activity);
        content.setMinimumHeight(600);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInterstitialAdClicked(info);
                }
            }
        });
        dialog.setContentView(content);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (listener != null) {
                    // Play start and play end fire together as soon as the dialog shows, with
                    // nothing played in between; in the SDK, play end follows the end of the ad's
                    // video.
                    listener.onInterstitialAdPlayStart(info);
                    listener.onInterstitialAdPlayEnd(info);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onInterstitialAdClosed(info);
                }
            }
        });
        dialog.show();
    }
}
