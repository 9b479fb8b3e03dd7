// Stands in for Beizi's AdListener (ad SDK not served).
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int code);

    void onAdTick(long millisUntilFinished);

    void onAdClosed();

    void onAdClicked();
}
