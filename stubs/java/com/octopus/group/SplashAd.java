// Stands in for Octopus' SplashAd (ad SDK not served): loadAd answers on the main looper (code 3 for
// a slot id starting with "-"); show puts a blank view in the container, closed 5 s later.
package com.octopus.group;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAd {
    private final Context context;
    private final String adId;
    private SplashAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SplashAd(Context context, String adId, SplashAdListener listener, long timeoutMillis) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (adId == null || adId.startsWith("-")) {
                    listener.onAdFailedToLoad(3);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show(ViewGroup container) {
        FrameLayout view = new FrameLayout(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        container.removeAllViews();
        container.addView(view);
        if (listener != null) {
            listener.onAdShown();
        }
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }, 5000L);
    }

    public void destroy() {
        listener = null;
    }
}
