// Stands in for Kuaishou's KsRewardVideoAd (ad SDK not served): showing opens a blank dialog; the
// video starts, earns its reward and ends at once; closing the dialog dismisses the page. eCPM 100.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public int getECPM() {
        return 100;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty in this stub, so no bid result is sent, unlike the real SDK, which reports the winning
     * price to its server.
     */
    public void setBidEcpm(int ecpm, int secondEcpm) {
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        Dialog dialog = new Dialog(activity);
        View content = new View(activity);
        content.setMinimumHeight(600);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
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
                listener.onVideoPlayStart();
                // The reward and the video's end arrive on the next main-loop turn with no
                // playback at all, where the real SDK grants the reward only after viewing.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVerify();
                        listener.onVideoPlayEnd();
                    }
                });
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onPageDismiss();
                }
            }
        });
        dialog.show();
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
