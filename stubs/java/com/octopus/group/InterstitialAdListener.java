// Stands in for Octopus' InterstitialAdListener (ad SDK not served).
package com.octopus.group;

public interface InterstitialAdListener {
    void onAdFailed(int code);

    void onAdLoaded();

    void onAdShown();

    void onAdClick();

    void onAdClosed();
}
