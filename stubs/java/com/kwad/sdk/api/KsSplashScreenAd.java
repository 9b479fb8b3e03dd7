// Stands in for Kuaishou's KsSplashScreenAd (ad SDK not served): a blank view that reports its show
// once attached and its end 5 s later. eCPM 100.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsSplashScreenAd {

    public int getECPM() {
        return 100;
    }

    public void setBidEcpm(int ecpm, int secondEcpm) {
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        FrameLayout view = new FrameLayout(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
                // The end is reported after a fixed 5 s even if the view has left the window, and
                // nothing ever calls onSkippedAd, unlike the real splash with its skip button.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShowEnd();
                    }
                }, 5000L);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);

        void onSkippedAd();
    }
}
