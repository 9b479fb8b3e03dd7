/*
 * Settles a splash load for a SlotAdState. The first of success, failure or the slot's timeout
 * message to mark adId in loadedFlags decides the result, and later ones return early. Success
 * keeps the loaded object on the slot, reports the price and notifies loadCallback and the
 * listener. Failure reports the reason, logs it under slot.logTag and notifies only loadCallback.
 */
package cj.mobile.adapter;

import cj.mobile.listener.CJSplashListener;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.util.StringUtils2;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

public class QumengSplashLoadListener implements AdRequestParam.ADLoadListener {

    public final SlotAdState slot;
    public final String adId;
    public final String adType;
    public final AdLoadCallback loadCallback;
    public final CJSplashListener listener;
    public QumengSplashLoadListener(SlotAdState mSlot, String adId, String type, AdLoadCallback adInitFailCallback, CJSplashListener listener) {
        this.slot = mSlot;
        this.adId = adId;
        this.adType = type;
        this.loadCallback = adInitFailCallback;
        this.listener = listener;
    }

    @Override
    public void onADLoaded(IMultiAdObject obj) {
        // The entry for adId must already exist, because a missing key unboxes null and throws.
        if(slot.loadedFlags.get(adId)){
            return;
        }
        slot.loadedFlags.put(adId,true);
        slot.adObject = obj;
        AdReporter.report("qm",slot.price,adId,adType);
        loadCallback.onLoaded("qm",adId, slot.price);
        listener.onLoad();
    }

    @Override
    public void onAdFailed(String s) {
        if(slot.loadedFlags.get(adId)){
            return;
        }
        slot.loadedFlags.put(adId,true);
        AdReporter.report("qm",adId,adType,s);
        // The log line joins adId and the failure text with a dash; for example "s1" and "err"
        // give "s1-err".
        AdLogger.log(slot.logTag,StringUtils2.newBuilder("").append(adId).append("-").append(s).toString());
        loadCallback.onError("qm",adId);
    }
}
