package cj.mobile.ad.supply.reward;

import android.view.View;

import cj.mobile.adapter.RewardCallback;

/**
 * The countdown becomes a skip button once the skip time has passed: skipping closes the video
 * without a reward.
 */
public class SkipClickListener implements View.OnClickListener {
    public final SupplyVideoActivity activity;

    public SkipClickListener(SupplyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!v.isEnabled()) {
            return;
        }
        ((RewardCallback) activity.adAction).rewardListener.onClose();
        activity.finish();
    }
}
