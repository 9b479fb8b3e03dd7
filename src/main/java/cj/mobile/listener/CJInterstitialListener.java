/*
 * Interstitial callbacks; onError carries both code and message as strings.
 */
package cj.mobile.listener;

public interface CJInterstitialListener {
    void onLoad();

    void onShow();

    void onClick();

    void onClose();

    void onError(String code, String msg);
}
