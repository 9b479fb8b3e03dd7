// Stands in for Beizi's SplashAd (ad SDK not served): loadAd answers on the main looper (code 3 for a
// slot id starting with "-"); show puts a blank view in the container, closed 5 s later.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAd {
    private final Context context;
    private final String adId;
    private final AdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SplashAd(Context context, View skipView, String adId, AdListener listener, long timeoutMillis) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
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
                listener.onAdClicked();
            }
        });
        container.removeAllViews();
        container.addView(view);
        listener.onAdShown();
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        }, 5000L);
    }
}
