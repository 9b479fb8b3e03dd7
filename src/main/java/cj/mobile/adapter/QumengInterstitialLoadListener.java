/*
 * Receives the interstitial load result for a SlotAdState. Success and failure share
 * slot.loadedFlags keyed by adId, which the slot's timeout handler also checks, so whichever of
 * the three comes first decides the result. On success the loaded object is kept in slot.adObject
 * before loadCallback and the listener are told.
 */
package cj.mobile.adapter;

import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

public class QumengInterstitialLoadListener implements AdRequestParam.ADLoadListener {

    public final SlotAdState slot;
    public final String adId;
    public final String adType;
    public final AdLoadCallback loadCallback;
    public final CJInterstitialListener listener;
    public QumengInterstitialLoadListener(SlotAdState slot, String adId, String adType, AdLoadCallback loadCallback, CJInterstitialListener listener) {
        this.slot = slot;
        this.adId = adId;
        this.adType = adType;
        this.loadCallback = loadCallback;
        this.listener = listener;
    }

    @Override
    public void onADLoaded(IMultiAdObject obj) {
        // Needs an existing loadedFlags entry for adId; a missing key unboxes null and throws.
        if(slot.loadedFlags.get(adId)){
            return;
        }
        slot.loadedFlags.put(adId,true);
        // The object is stored before onLoaded fires, so code reacting to the load finds it on the
        // slot.
        slot.adObject=obj;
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
        AdLogger.log("interstitial",""+adId+"-"+s);
        // Only loadCallback hears of a failure; the listener is not told.
        loadCallback.onError("qm",adId);
    }
}
