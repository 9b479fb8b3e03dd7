/*
 * Forwards playback events of a loaded full-screen video to the caller's CJFullListener, reading
 * the listener, load callback and report fields from the FullScreenLoadListener that created it.
 * Video start sends a show report before onShow and onVideoStart, and a playback error is logged
 * and then passed to the load callback's onFail.
 */
package cj.mobile.adapter;

import com.kwad.sdk.api.KsFullScreenVideoAd;

import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

public class FullScreenInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final FullScreenLoadListener parent;

    public FullScreenInteractionListener(FullScreenLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClicked() {
        parent.listener.onClick();
    }

    @Override
    public void onPageDismiss() {
        parent.listener.onClose();
    }

    @Override
    public void onVideoPlayEnd() {
        parent.listener.onVideoEnd();
    }

    @Override
    public void onVideoPlayError(int what, int errorCode) {
        AdLogger.error("full", "ks" + what + "---" + errorCode);
        parent.loadCallback.onFail();
    }

    @Override
    public void onVideoPlayStart() {
        // Ecpm and sceneId are read from the owning KsAdLoader when playback starts, not when the
        // ad loaded, so a later load on the same loader changes them.
        AdReporter.reportShow(parent.activity, parent.placementId, "ks", parent.adUnitId, parent.owner.ecpm, parent.owner.sceneId, parent.adTag);
        parent.listener.onShow();
        parent.listener.onVideoStart();
    }

    @Override
    public void onSkippedVideo() {}

}
