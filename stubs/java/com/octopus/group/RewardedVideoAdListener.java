// Stands in for Octopus' RewardedVideoAdListener (ad SDK not served).
package com.octopus.group;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdShown();

    void onRewardedVideoClick();

    void onRewardedVideoAdClosed();

    void onRewarded();

    void onRewardedVideoAdFailedToLoad(int code);
}
