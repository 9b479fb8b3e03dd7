/*
 * Relays Octopus splash events for one adId to the caller's AdLoadCallback and CJSplashListener.
 * Load and load failure each check and set holder.loadedFlags, so whichever marks the id first
 * decides the outcome. Any later handler for that id returns at once, including one that arrives
 * after the timeout has marked it. The price in reports and in onLoaded is holder.price, not a
 * value from the SDK. Show reports also carry holder.placeId.
 */
package cj.mobile.adapter;

import android.app.Activity;

import com.octopus.group.SplashAdListener;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJSplashListener;

/**
 * Octopus ("zy") splash callbacks; load and failure share holder.loadedFlags with the timeout.
 */
public class OctopusSplashListener implements SplashAdListener {
    public final AdSlot2 holder;
    public final String adId;
    public final String requestId;
    public final AdLoadCallback callback;
    public final CJSplashListener listener;
    public final Activity activity;
    public final String adSpaceId;

    public OctopusSplashListener(AdSlot2 holder, String adId, String requestId, AdLoadCallback callback,
                                 CJSplashListener listener, Activity activity, String adSpaceId) {
        this.holder = holder;
        this.adId = adId;
        this.requestId = requestId;
        this.callback = callback;
        this.listener = listener;
        this.activity = activity;
        this.adSpaceId = adSpaceId;
    }

    @Override
    public void onAdLoaded() {
        if (Boolean.TRUE.equals(holder.loadedFlags.get(adId))) {
            return;
        }
        // The flag is set before reporting, so a failure or timeout arriving afterwards for this
        // id is ignored.
        holder.loadedFlags.put(adId, true);
        AdReporter.reportLoad("zy", holder.price, adId, requestId);
        callback.onLoaded("zy", adId, holder.price);
        listener.onLoad();
    }

    @Override
    public void onAdFailedToLoad(int code) {
        if (Boolean.TRUE.equals(holder.loadedFlags.get(adId))) {
            return;
        }
        holder.loadedFlags.put(adId, true);
        AdReporter.reportError("zy", adId, requestId, code);
        AdLogger.log("splash", "zy-" + adId + "-" + code);
        callback.onError("zy", adId);
    }

    @Override
    public void onAdShown() {
        AdReporter.reportShow(activity, adSpaceId, "zy", adId, holder.price, holder.placeId, requestId);
        listener.onShow();
    }

    @Override
    public void onAdClicked() {
        listener.onClick();
    }

    @Override
    public void onAdClosed() {
        listener.onClose();
    }

    /**
     * Countdown ticks are not forwarded; the caller sees only show, click and close.
     */
    @Override
    public void onAdTick(long millisUntilFinished) {
    }
}
