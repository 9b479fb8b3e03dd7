// Stands in for GDT's SplashAD (ad SDK not served): fetchAdOnly answers on the main looper (no fill,
// code 5004, when the slot id starts with "-"); showAd puts a blank view in the container, which is
// dismissed 5 s later. eCPM 100.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.startsWith("-")) {
                    listener.onNoAD(new AdError(5004, "no fill"));
                } else {
                    listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
                }
            }
        });
    }

    public void showAd(ViewGroup container) {
        FrameLayout view = new FrameLayout(activity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.removeAllViews();
        container.addView(view);
        listener.onADPresent();
        listener.onADExposure();
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onADDismissed();
            }
        }, 5000L);
    }

    public int getECPM() {
        return 100;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
