/*
 * Holds the shared state of one IncentiveAd reward load: the callback, the ad, its price and ids,
 * and a loadedMap of position ids that already have an outcome.
 */
package cj.mobile.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.jajepay.open.IncentiveAd;

import java.util.HashMap;
import java.util.Map;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

public class IncentiveAdHolder {

    public AdLoadCallback callback;

    public Map<String, Boolean> loadedMap = new HashMap<>();

    public String logTag;

    public String posId;

    public String channelTag = "jj";

    public int ecpm;

    public String adType;

    public String reportType;

    public boolean serverVerify;

    public IncentiveAd incentiveAd;

    /**
     * This main-looper handler expects msg.obj to be the position id. It reports a timeout only if
     * no load or error has marked that id. The map must already hold an entry for the id, because
     * the lookup result is unboxed.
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
            AdLogger.log(logTag, channelTag + "-" + posId + "----timeOut");
            AdReporter.reportError(channelTag, posId, reportType, "timeOut");
            callback.onError(channelTag, posId);
        }
    };
}
