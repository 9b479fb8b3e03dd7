/*
 * Loads a video-flow express ad and bridges its events to a CJVideoFlowListener, passing the same
 * express view every time. No loadedFlags check is made here, so each error or empty result calls
 * loadCallback.onFail. On a non-empty result it takes the first ad, attaches a video listener for
 * start, pause, resume and completion, allows video interruption, and attaches an interaction
 * listener for clicks and shows. It then starts rendering, reports success to loadCallback and
 * hands the view to the listener.
 */
package cj.mobile.adapter;

import android.app.Activity;
import android.view.View;

import cj.mobile.listener.CJVideoFlowListener;
import cj.mobile.core.AdFailCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class VideoFlowAdLoadListener implements TTAdNative.NativeExpressAdListener{

    public final AdManager holder;
    public final String adId;
    public final String adType;
    public final AdFailCallback loadCallback;
    public final CJVideoFlowListener listener;
    public final Activity activity;
    public final String scene;
    public VideoFlowAdLoadListener(
            AdManager adManager, String adId, String t,
            AdFailCallback adInitFailCallback,
            CJVideoFlowListener listener,
            Activity mActivity, String scene) {
        this.holder = adManager;
        this.adId = adId;
        this.adType = t;
        this.loadCallback = adInitFailCallback;
        this.listener=listener;
        this.activity = mActivity;
        this.scene = scene;
    }

    @Override
    public void onError(int code, String message) {
        AdReporter.report("csj",adId,adType,code);
        AdLogger.log("VideoFlow",code+"---"+message);
        loadCallback.onFail();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list counts as a failure: it is reported with the reason "size=0" and
        // logged with an empty message.
        if (list == null || list.size() == 0) {
            AdReporter.report("csj",adId,adType,"size=0");
            AdLogger.log("VideoFlow", "");
            loadCallback.onFail();
            return;
        }
        // Only the first ad in the list is used; any others are left untouched.
        AdReporter.report("csj",holder.price,adId,adType);
        TTNativeExpressAd ad = list.get(0);
        // The view is captured once as final, so every callback below hands the listener this same
        // view, not the view the SDK passes in.
        final View view=ad.getExpressAdView();
        ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoAdStartPlay() {
                listener.onVideoStart(view);
            }

            @Override
            public void onVideoAdPaused() {
                listener.onVideoPaused(view);
            }

            @Override
            public void onVideoAdContinuePlay() {
                listener.onVideoResume(view);
            }

            @Override
            public void onProgressUpdate(long l, long l1) {

            }

            @Override
            public void onVideoError(int i, int i1) {
                // Video errors are only logged, as the two codes joined by "--" (for example 1 and
                // 2 give "1--2"); the listener is not told.
                AdLogger.log("VideoFlow",""+i+"--"+i1);
            }

            @Override
            public void onVideoAdComplete() {
                listener.onVideoCompleted(view);
            }

            @Override
            public void onClickRetry() {

            }

            @Override
            public void onVideoLoad() {

            }
        });
        ad.setCanInterruptVideoPlay(true);
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View clickedView, int i) {
                listener.onClick(view);
            }

            @Override
            public void onAdShow(View shownView, int i) {
                // Each show sends an impression report with scene, the holder's price and placeId
                // before listener.onShow is called.
                AdReporter.report(activity,scene,"csj",adId, holder.price,holder.placeId,adType);
                listener.onShow(view);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {

            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onAdDismiss() {

            }
        });
        // Both listeners are attached before rendering starts, so they are in place for its
        // events.
        ad.render();
        // Success is signalled right after render is called, without waiting for onRenderSuccess;
        // render failures are ignored.
        loadCallback.onSuccess("csj");
        listener.onLoad(view);
    }
}
