/*
 * Receives the result of a reward video request started by KsAdLoader.loadRewardAd and settles it
 * through the loadedFlags map it shares with the loader's timeout handler. A successful result
 * stores the ad on the owner, applies the bidding floor check, reports success and attaches a
 * RewardInteractionListener. An error, an empty list or a failed floor check ends in
 * loadCallback.onError.
 */
package cj.mobile.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJRewardListener;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

public class RewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener {

    /**
     * This listener updates the owner's rewardAd, ecpm, loadState and loadedFlags, and the timeout
     * handler and bidding reports read them.
     */
    public final KsAdLoader owner;
    public final String adUnitId;
    public final String slotTag;
    public final AdLoadCallback loadCallback;
    public final CJRewardListener listener;
    public final Activity activity;
    public final String placementId;

    public RewardVideoLoadListener(KsAdLoader owner, String adUnitId, String slotTag, AdLoadCallback loadCallback,
                                   CJRewardListener listener, Activity activity, String placementId) {
        this.owner = owner;
        this.adUnitId = adUnitId;
        this.slotTag = slotTag;
        this.loadCallback = loadCallback;
        this.listener = listener;
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public void onError(int code, String message) {
        // Ignore results that arrive after a timeout or an earlier result
        if (owner.loadedFlags.get(adUnitId)) return;
        owner.loadedFlags.put(adUnitId, true);
        // A loadState of 0 is what reportBidFail later passes to the ad for this load.
        owner.loadState = 0;
        AdReporter.reportError("ks", adUnitId, slotTag, code);
        AdLogger.error("reward", "ks" + "-" + adUnitId + "-" + code + "---" + message);
        loadCallback.onError("ks", adUnitId);
    }

    @Override
    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
        if (owner.loadedFlags.get(adUnitId)) return;
        // The flag is set before the list is checked. An empty list is reported through onError,
        // and a later timeout then does nothing.
        owner.loadedFlags.put(adUnitId, true);
        if (adList != null && adList.size() > 0) {
            owner.rewardAd = adList.get(0);
            owner.loadState = 2;
            if (owner.bidding) {
                // The ecpm configured on the owner acts as the floor. Example: with owner.ecpm
                // 100, an ad ECPM of 80 fails. An ad ECPM of 150 passes, and owner.ecpm becomes
                // 150, the value used in the success report, in onLoaded and later in setBidEcpm.
                if (owner.rewardAd.getECPM() < owner.ecpm) {
                    AdReporter.reportError("ks", adUnitId, slotTag, "bidding-eCpm<后台设定");
                    AdLogger.error("reward", "ks" + "-" + adUnitId + "-bidding-eCpm<后台设定");
                    loadCallback.onError("ks", adUnitId);
                    // A failed floor check returns before the interaction listener is attached,
                    // and rewardAd and loadState 2 stay on the owner.
                    return;
                } else {
                    owner.ecpm = owner.rewardAd.getECPM();
                }
            }
            AdReporter.reportSuccess("ks", owner.ecpm, adUnitId, slotTag);
            owner.rewardAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
            // onLoaded receives the ecpm after any bidding update, and only then does the caller's
            // listener get onLoad.
            loadCallback.onLoaded("ks", adUnitId, owner.ecpm);
            listener.onLoad();
        } else {
            owner.loadState = 0;
            loadCallback.onError("ks", adUnitId);
        }
    }
}
