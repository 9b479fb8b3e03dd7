/*
 * Handles Tencent GDT native express ad events. On load it keeps, renders and tags each returned
 * view, adds it to the shared GdtInterstitialLoader, and hands the views to the caller's listener.
 * On exposure it reports a show with that loader's price and slot id. A no-ad result or an empty
 * list ends in callback.onFail, and a closed view is destroyed after the listener hears of it.
 */
package cj.mobile.adapter;

import android.app.Activity;
import android.view.View;

import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.core.AdFailCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeExpressListener implements NativeExpressAD.NativeExpressADListener {

    public final GdtInterstitialLoader config;

    public final String posId;

    public final String adType;

    public final AdFailCallback callback;

    public final CJNativeExpressListener listener;

    public final Activity activity;

    public final String tag;

    public GdtNativeExpressListener(GdtInterstitialLoader config, String posId, String adType, AdFailCallback callback, CJNativeExpressListener listener, Activity activity, String tag) {
        this.config = config;
        this.posId = posId;
        this.adType = adType;
        this.callback = callback;
        this.listener = listener;
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onNoAD(AdError adError) {
        AdReporter.reportError("gdt", posId, adType, adError.getErrorCode());
        AdLogger.log("NativeExpress", adError.getErrorCode() + "---" + adError.getErrorMsg());
        callback.onFail();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // The load report is sent before the empty check, so a null or empty list is still
        // reported as loaded and then failed.
        AdReporter.reportLoad("gdt", config.price, posId, adType);
        if (list == null || list.size() == 0) {
            AdLogger.log("NativeExpress", "gdt---list.size()=0");
            callback.onFail();
            return;
        }
        List<View> viewList = new ArrayList<>();
        // Each view is rendered and tagged with its index as a string, so three ads get the tags
        // "0", "1" and "2", in the same order as in viewList.
        for (int i = 0; i < list.size(); i++) {
            NativeExpressADView adView = list.get(i);
            config.adViews.add(adView);
            adView.render();
            adView.setTag(i + "");
            viewList.add(adView);
        }
        callback.onSuccess("gdt");
        listener.loadSuccess(viewList);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        AdReporter.reportShow(activity, tag, "gdt", posId, config.price, config.slotId, adType);
        listener.onShow(nativeExpressADView);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        listener.onClick(nativeExpressADView);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // The close is passed on before destroy, so the listener receives the view while it is
        // still live.
        listener.onClose(nativeExpressADView);
        nativeExpressADView.destroy();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }
}
