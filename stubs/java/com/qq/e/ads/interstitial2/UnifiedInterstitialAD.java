// Stands in for GDT's UnifiedInterstitialAD (ad SDK not served): loadAD answers on the main looper
// (no fill, code 5004, when the slot id starts with "-"); show opens a blank dialog whose dismissal
// closes the ad. eCPM 100.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (posId == null || posId.startsWith("-")) {
                    listener.onNoAD(new AdError(5004, "no fill"));
                } else {
                    listener.onADReceive();
                    listener.onRenderSuccess();
                }
            }
        });
    }

    public void show(Activity activity) {
        Dialog dialog = new Dialog(activity);
        View content = new View(activity);
        content.setMinimumHeight(600);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked();
                }
            }
        });
        dialog.setContentView(content);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (listener != null) {
                    listener.onADOpened();
                    listener.onADExposure();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        });
        dialog.show();
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Fixed at 100 here, whatever was loaded; the SDK returns the price its ad server set for the
     * loaded ad.
     */
    public int getECPM() {
        return 100;
    }

    /**
     * The listener is dropped here, so no download confirmation ever runs; the SDK calls it before
     * an ad starts an app download.
     */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    /**
     * Both notifications do nothing here; the SDK reports the bidding result back to its server.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
