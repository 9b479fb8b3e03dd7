/*
 * Handles the result of a draw-ad request from KsAdLoader.loadDrawAd2 and forwards the first
 * returned ad's view and playback events to a CJVideoFlowListener. An error or an empty list is
 * reported, logged and ends in loadCallback.onFail. A non-empty list is reported, gets an
 * interaction listener attached, and then goes to the load callback and the flow listener's
 * onLoad.
 */
package cj.mobile.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import cj.mobile.core.AdFailCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJVideoFlowListener;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

public class KsDrawVideoLoader implements KsLoadManager.DrawAdListener {

    /**
     * The loader's current ecpm is read both at load and at each show, so a later load on the same
     * instance changes the reported value.
     */
    public final KsAdLoader adLoader;
    /**
     * loadDrawAd2 passes the ad unit id here, and every report from this class uses it as the
     * unit.
     */
    public final String posId;
    public final String adTag;
    public final AdFailCallback loadCallback;
    public final CJVideoFlowListener videoFlowListener;
    public final Activity activity;

    public KsDrawVideoLoader(KsAdLoader adLoader, String posId, String adTag, AdFailCallback loadCallback, CJVideoFlowListener videoFlowListener, Activity activity) {
        this.adLoader = adLoader;
        this.posId = posId;
        this.adTag = adTag;
        this.loadCallback = loadCallback;
        this.videoFlowListener = videoFlowListener;
        this.activity = activity;
    }

    @Override
    public void onError(int i, String s) {
        AdReporter.reportError("ks", posId, adTag, i);
        AdLogger.error("VideoFlow", "ks" + i + "---" + s);
        loadCallback.onFail();
    }

    @Override
    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
        if (list == null || list.size() == 0) {
            AdReporter.reportError("ks", posId, adTag, "size=0");
            AdLogger.error("VideoFlow", "ks---size=0");
            loadCallback.onFail();
            return;
        }
        AdReporter.reportSuccess("ks", adLoader.ecpm, posId, adTag);
        // Only the first ad is used, and the rest of the list is dropped.
        KsDrawAd drawAd = list.get(0);
        drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                // Each show sends another success report with the loader's current ecpm, in
                // addition to the one sent at load.
                AdReporter.reportSuccess("ks", adLoader.ecpm, posId, adTag);
                // Every event passes the result of a fresh getDrawView call for the stored
                // activity.
                videoFlowListener.onShow(drawAd.getDrawView(activity));
            }

            @Override
            public void onAdClicked() {
                videoFlowListener.onClick(drawAd.getDrawView(activity));
            }

            @Override
            public void onVideoPlayStart() {
                videoFlowListener.onVideoStart(drawAd.getDrawView(activity));
            }

            @Override
            public void onVideoPlayEnd() {
                videoFlowListener.onVideoCompleted(drawAd.getDrawView(activity));
            }

            @Override
            public void onVideoPlayError() {
                // Playback errors are only logged, and the flow listener is not told.
                AdLogger.error("VideoFlow", "ks视频播放错误");
            }

            @Override
            public void onVideoPlayPause() {
                videoFlowListener.onVideoPaused(drawAd.getDrawView(activity));
            }

            @Override
            public void onVideoPlayResume() {
                videoFlowListener.onVideoResume(drawAd.getDrawView(activity));
            }

        });
        // The listener is attached before the view is fetched and handed out, so events from the
        // first display reach it.
        View contentView = drawAd.getDrawView(activity);
        loadCallback.onSuccess("ks");
        videoFlowListener.onLoad(contentView);
    }
}
