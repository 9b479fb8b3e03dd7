// Stands in for Octopus' SplashAdListener (ad SDK not served).
package com.octopus.group;

public interface SplashAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int code);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdTick(long millisUntilFinished);
}
