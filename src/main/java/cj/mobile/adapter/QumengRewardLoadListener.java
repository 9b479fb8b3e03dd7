/*
 * Settles a rewarded video load for a SlotAdState. The first of success or failure for the key
 * marks slot.loadedFlags, so the timeout handler and any later result are ignored. Success stores
 * the loaded object on the slot and then notifies loadCallback and the CJRewardListener; failure
 * is reported, logged under "reward" and passed only to loadCallback.
 */
package cj.mobile.adapter;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

public class QumengRewardLoadListener implements AdRequestParam.ADLoadListener {

    public final SlotAdState slot;
    public final String adId;
    public final String adType;
    public final AdLoadCallback loadCallback;
    public final CJRewardListener listener;
    /**
     * The scene argument is stored as adId and serves as both the loadedFlags key and the id
     * reported to loadCallback.
     */
    public QumengRewardLoadListener(SlotAdState mSlot, String scene, String adType, AdLoadCallback adInitFailCallback, CJRewardListener listener) {
        this.slot = mSlot;
        this.adId = scene;
        this.adType = adType;
        this.loadCallback = adInitFailCallback;
        this.listener = listener;
    }

    @Override
    public void onADLoaded(IMultiAdObject obj) {
        // Needs an existing loadedFlags entry for the key; a missing one unboxes null and throws.
        if(slot.loadedFlags.get(adId)){
            return;
        }
        slot.loadedFlags.put(adId,true);
        // The object is stored before loadCallback and the listener are told.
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
        AdLogger.log("reward",""+adId+"-"+s);
        loadCallback.onError("qm",adId);
    }
}
