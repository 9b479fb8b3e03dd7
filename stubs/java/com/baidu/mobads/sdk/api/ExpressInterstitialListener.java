// Stands in for Baidu's ExpressInterstitialListener (ad SDK not served).
package com.baidu.mobads.sdk.api;

/**
 * ExpressInterstitialAd's stub calls only six of these twelve.
 */
public interface ExpressInterstitialListener {
    void onADLoaded();

    void onADExposureFailed();

    void onAdClose();

    void onADExposed();

    void onAdClick();

    void onLpClosed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdFailed(int errorCode, String message);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onNoAd(int errorCode, String message);
}
