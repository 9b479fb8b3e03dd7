/*
 * Relays Beizi splash ad events to the SDK's splash listener and load callback, and reports loads
 * and failures along the way. The load and fail paths share the timedOut flag of the
 * SplashTimeoutHolder with its timeout handler. Whichever of load, failure or timeout comes first
 * claims the result, and the later ones return with no effect. Show, click and close events pass
 * straight through to the listener.
 */
package cj.mobile.adapter;

import cj.mobile.listener.CJSplashListener;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.util.StringUtils2;

import com.beizi.fusion.AdListener;

public class BeiziSplashListener implements AdListener {

    public final SplashTimeoutHolder splashHolder;

    public final String posId;

    public final String adType;

    public final AdLoadCallback callback;

    public final CJSplashListener listener;

    public BeiziSplashListener(SplashTimeoutHolder holder, String posId, String adType, AdLoadCallback callback, CJSplashListener listener) {
        this.splashHolder = holder;
        this.posId = posId;
        this.adType = adType;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        // Once the flag is set, a late load after a timeout or failure is dropped, so the callback
        // hears only one outcome.
        if (splashHolder.timedOut) {
            return;
        }
        splashHolder.timedOut = true;
        AdReporter.reportLoad("as", splashHolder.ecpm, posId, adType);
        callback.onLoaded("as", posId, splashHolder.ecpm);
        listener.onLoad();

    }

    @Override
    public void onAdShown() {
        listener.onShow();
    }

    // 广告加载失败回调
    @Override
    public void onAdFailedToLoad(int code) {
        if (splashHolder.timedOut) {
            return;
        }
        splashHolder.timedOut = true;
        AdLogger.log("splash", StringUtils2.newBuilder("").append(posId).append("-").append(code).toString());
        AdReporter.reportError("as", posId, adType, code);
        callback.onError("as", posId);
    }

    @Override
    public void onAdTick(long l) {
        //剩余时间回调
    }

    @Override
    public void onAdClosed() {
        listener.onClose();
    }

    @Override
    public void onAdClicked() {
        listener.onClick();
    }
}
