// Stands in for Baidu's SplashInteractionListener (ad SDK not served).
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onLpClosed();

    void onAdDismissed();

    void onAdPresent();

    void onAdFailed(String message);

    void onAdClick();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
