/*
 * Relays a shown splash ad's events to the CJSplashListener held by the SlotAdState. Showing sends
 * an impression report with the slot's ids and price, using the container's context, and then
 * calls onShow.
 */
package cj.mobile.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cj.mobile.core.AdReporter;

import com.qumeng.advlib.core.IMultiAdObject;

public class QumengSplashEventListener implements IMultiAdObject.SplashEventListener {

    public final SlotAdState slot;
    public final ViewGroup container;
    public QumengSplashEventListener(SlotAdState mSlot , ViewGroup container) {
        this.slot = mSlot;
        this.container = container;
    }

    @Override
    public void onObClicked() {
        slot.splashListener.onClick();
    }

    @Override
    public void onObShow() {
        // The container's context is used because this listener holds no activity of its own.
        Context context = container.getContext();
        AdReporter.report(context,slot.appId,"qm",slot.adId, slot.price,slot.placeId,slot.adType);
        slot.splashListener.onShow();
    }

    @Override
    public void onObSkip() {
        // Skipping and the countdown running out both end in onClose, so the listener cannot tell
        // them apart.
        slot.splashListener.onClose();
    }

    @Override
    public void onObTimeOver() {
        slot.splashListener.onClose();
    }

}
