/*
 * Runs when the reward action fires for an ad held in a RewardHolder. If the holder is not marked
 * verified and has a non-empty serverVerify value, it first sends a signed reward report. It then
 * hands the caller an encrypted reward token in every case. The signature covers posId, slotId,
 * the current time in seconds and serverVerify, in that order.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.callback.AdAction;
import cj.mobile.core.AdConfig;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdReporter;
import cj.mobile.crypto.CryptoUtils;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.util.StringUtils2;

public class RewardCallback implements AdAction {

    public final RewardHolder loader;
    public final Activity activity;
    public final String posId;
    public final String slotId;
    public final CJRewardListener rewardListener;
    public final AdLoadCallback loadCallback;

    public RewardCallback(RewardHolder loader, Activity activity, String posId, String slotId, CJRewardListener rewardListener, AdLoadCallback loadCallback) {
        this.loader = loader;
        this.activity = activity;
        this.posId = posId;
        this.slotId = slotId;
        this.rewardListener = rewardListener;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAction() {
        if (!loader.verified) {
            if (loader.serverVerify != null && !loader.serverVerify.equals("")) {
                // The timestamp is in whole seconds: 12345678 ms becomes 12345.
                long time = System.currentTimeMillis() / 1000L;
                String s = StringUtils2.sign(new StringBuilder().append(posId).append(slotId).append(time).append(loader.serverVerify));
                new AdReporter().reportReward(activity, time, posId, loader.serverVerify, loader.extra, slotId, s);
            }
        }
        // onReward is called whether or not a report was sent above, and the token is built from
        // slotId plus the configured suffix.
        rewardListener.onReward(CryptoUtils.encrypt(slotId + AdConfig.getRewardSuffix()));
    }

}
