/*
 * Holds the shared state of one Ym reward load: callback, loaded ad, price, ids, the serverVerify
 * switch, and a loadedMap of position ids that already have an outcome.
 */
package cj.mobile.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.wxcjym.YmRewardAd;

import java.util.HashMap;
import java.util.Map;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

public class YmRewardHolder {

    public AdLoadCallback callback;

    public Map<String, Boolean> loadedMap = new HashMap<>();

    public String posId;

    public String logTag;

    public int ecpm;

    public String adType;

    public String reportType;

    public boolean serverVerify;

    public YmRewardAd rewardAd;

    /**
     * This main-looper handler takes the position id from msg.obj and reports a timeout only if
     * neither a load nor an error has marked that id. YmRewardListener sets the same entries, so
     * only the first outcome reaches the callback.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String posId = (String) msg.obj;
            if (loadedMap.get(posId)) {
                return;
            }
            loadedMap.put(posId, true);
            AdLogger.log(logTag, posId + "----timeOut");
            AdReporter.reportError("ym", posId, reportType, "timeOut");
            callback.onError("ym", posId);
        }
    };
}
