/*
 * Holds the shared state of one Beizi splash load, including the timedOut flag that
 * BeiziSplashListener also reads and sets.
 */
package cj.mobile.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.beizi.fusion.SplashAd;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

public class SplashTimeoutHolder {

    public AdLoadCallback callback;

    public String posId;

    public String logTag;

    public int ecpm;

    public Boolean timedOut;

    public SplashAd splashAd;

    /**
     * This main-looper timeout handler takes the position id from msg.obj and reports a timeout
     * unless a load or failure has already set timedOut. timedOut must be non-null by then,
     * because the check unboxes it.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String posId = (String) msg.obj;
            if (timedOut) {
                return;
            }
            timedOut = true;
            AdLogger.log(logTag, posId + "----timeOut");
            AdReporter.reportError("as", posId, SplashTimeoutHolder.this.posId, "timeOut");
            callback.onError("as", posId);
        }
    };
}
