// Stands in for WindMill's WMSplashAd (ad SDK not served): loadAdOnly answers on the main looper
// (error 600100 for a placement id starting with "-"); showAd puts a blank view in the container,
// closed 5 s later.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMSplashAd {
    private final Activity activity;
    private final String placementId;
    private final WMSplashAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.placementId = request.getPlacementId();
        this.listener = listener;
    }

    public void loadAdOnly() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.startsWith("-")) {
                    listener.onSplashAdFailToLoad(new WindMillError(600100, "no fill"), placementId);
                } else {
                    listener.onSplashAdSuccessLoad(placementId);
                }
            }
        });
    }

    public void showAd(ViewGroup container) {
        final AdInfo info = new AdInfo();
        FrameLayout view = new FrameLayout(activity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSplashAdClicked(info);
            }
        });
        container.removeAllViews();
        container.addView(view);
        listener.onSplashAdSuccessPresent(info);
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onSplashClosed(info);
            }
        }, 5000L);
    }
}
