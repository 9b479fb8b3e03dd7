/*
 * Bridges Sigmob splash events to the SDK's splash listener and load callback, using a
 * SplashConfig shared per load. The loadedMap entry for adId makes load success and load failure
 * mutually exclusive: the first to arrive marks it, and later calls return. Under bidding, a
 * successful load is accepted only if its price reaches the configured floor. The accepted price
 * then replaces holder.ecpm before it is reported.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.listener.CJSplashListener;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.util.StringUtils2;

import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.WindAdError;

public class SigmobSplashListener implements WindSplashADListener {

    public final SplashConfig holder;

    public final Activity activity;

    public final String posId;

    public final String adId;

    public final String adType;

    public final CJSplashListener listener;

    public final AdLoadCallback callback;

    public SigmobSplashListener(SplashConfig holder, Activity activity, String posId, String adId, String adType, CJSplashListener listener, AdLoadCallback callback) {
        this.holder = holder;
        this.activity = activity;
        this.posId = posId;
        this.adId = adId;
        this.adType = adType;
        this.listener = listener;
        this.callback = callback;
    }


    @Override
    public void onSplashAdLoadSuccess(String s) {
        if (holder.loadedMap.get(adId)) {
            return;
        }
        SplashConfig.setLoadFailed(holder, false);
        holder.loadedMap.put(adId, true);
        // With a floor of 50, a bid of "40" is rejected as an error, while "60" sets holder.ecpm
        // to 60 for the load and later show reports. A non-integer string makes parseInt throw.
        if (holder.bidding && holder.splashAd.getEcpm() != null) {
            int ecpm = Integer.parseInt(holder.splashAd.getEcpm());
            if (ecpm < holder.ecpm) {
                AdReporter.reportError("sig", adId, adType, "bidding-eCpm<后台设定");
                AdLogger.log(holder.logTag, StringUtils2.newBuilder("").append(adId).append("").toString());
                callback.onError("sig", adId);
                return;
            }
            holder.ecpm = ecpm;
        }
        AdReporter.reportLoad("sig", holder.ecpm, adId, adType);
        callback.onLoaded("sig", adId, holder.ecpm);
        listener.onLoad();

    }

    @Override
    public void onSplashAdShow(String s) {
        // The show report uses holder.ecpm, so under bidding it carries the price accepted at
        // load.
        AdReporter.reportShow(activity, posId, "sig", adId, holder.ecpm, holder.slotId, adType);
        listener.onShow();
    }

    @Override
    public void onSplashAdClick(String s) {
        listener.onClick();
    }

    @Override
    public void onSplashAdClose(String s) {
        listener.onClose();
    }

    @Override
    public void onSplashAdSkip(String s) {

    }

    @Override
    public void onSplashAdLoadFail(WindAdError windAdError, String s) {
        int code = windAdError.getErrorCode();
        // A failure that follows a success or an earlier failure changes nothing, because the
        // entry is already marked.
        if (holder.loadedMap.get(adId)) {
            return;
        }
        SplashConfig.setLoadFailed(holder, true);
        holder.loadedMap.put(adId, true);
        AdReporter.reportError("sig", adId, adType, code);
        AdLogger.log("splash", "" + adId + "-" + code + "---" + windAdError.getMessage());
        callback.onError("sig", adId);

    }

    @Override
    public void onSplashAdShowError(WindAdError windAdError, String s) {
        int code = windAdError.getErrorCode();
        AdReporter.reportError("sig", adId, adType, code);
        AdLogger.log("splash", "" + adId + "-" + code + "---" + windAdError.getMessage());
        listener.onClose();
    }

}
