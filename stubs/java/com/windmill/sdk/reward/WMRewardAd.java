// Stands in for WindMill's WMRewardAd (ad SDK not served): loadAd answers on the main looper (error
// 600100 for a placement id starting with "-"); show opens a blank dialog in which the video plays
// out and earns its reward at once; closing the dialog closes the ad.
package com.windmill.sdk.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class WMRewardAd {
    private final String placementId;
    private WMRewardAdListener listener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.placementId = request.getPlacementId();
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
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
                    listener.onVideoAdLoadError(new WindMillError(600100, "no fill"), placementId);
                } else {
                    listener.onVideoAdLoadSuccess(placementId);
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
                    listener.onVideoAdClicked(info);
                }
            }
        });
        dialog.setContentView(content);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (listener == null) {
                    return;
                }
                listener.onVideoAdPlayStart(info);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoAdPlayEnd(info);
                        listener.onVideoRewarded(info, new WMRewardInfo());
                    }
                });
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onVideoAdClosed(info);
                }
            }
        });
        dialog.show();
    }
}
