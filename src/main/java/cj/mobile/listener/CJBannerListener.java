/*
 * Callbacks for a banner's life: loaded, shown, tapped and closed.
 */
package cj.mobile.listener;

public interface CJBannerListener {
    void onLoad();

    void onShow();

    void onClick();

    void onClose();
}
