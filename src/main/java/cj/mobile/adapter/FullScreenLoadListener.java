/*
 * Receives the result of one full-screen video request made by KsAdLoader.loadFullScreenAd and
 * keeps that request's ids, callbacks and activity for the interaction listener it attaches. On
 * success the first ad is stored on the owning loader, wired to a FullScreenInteractionListener,
 * reported and announced. On an error or an empty list only the fail path runs.
 */
package cj.mobile.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import cj.mobile.core.AdFailCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJFullListener;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

public class FullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {

    public final KsAdLoader owner;
    public final String adUnitId;
    public final String adTag;
    public final AdFailCallback loadCallback;
    public final CJFullListener listener;
    public final Activity activity;
    public final String placementId;

    public FullScreenLoadListener(KsAdLoader owner, String adUnitId, String adTag, AdFailCallback loadCallback,
                                  CJFullListener listener, Activity activity, String placementId) {
        this.owner = owner;
        this.adUnitId = adUnitId;
        this.adTag = adTag;
        this.loadCallback = loadCallback;
        this.listener = listener;
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public void onError(int code, String errMsg) {
        // The SDK error code goes into the report and the log, but the load callback only gets a
        // plain onFail with no code or message.
        AdReporter.reportError("ks", adUnitId, adTag, code);
        AdLogger.error("full", "ks" + code + "---" + errMsg);
        loadCallback.onFail();
    }

    @Override
    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
        // A null or empty list is reported to the caller as a failure.
        if (adList != null && adList.size() > 0) {
            // Only the first ad is kept. Any further ads in the list are dropped, and a
            // fullScreenAd stored by an earlier load on the same owner is replaced.
            owner.fullScreenAd = adList.get(0);
            // The interaction listener is attached before success is announced, so click, show and
            // close events from the first display reach the caller.
            owner.fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
            AdReporter.reportSuccess("ks", owner.ecpm, adUnitId, adTag);
            // The load callback hears of success before the caller's listener gets onLoad, the
            // same order used by the other formats.
            loadCallback.onSuccess("ks");
            listener.onLoad();
        } else {
            AdLogger.error("full", "ks---empty ad list");
            loadCallback.onFail();
        }
    }
}
