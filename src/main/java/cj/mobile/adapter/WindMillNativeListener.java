/*
 * Receives the Windmill native-ad load result and turns it into express views for a
 * CJNativeExpressListener. On success it reads the loader's native ad list, binds and renders only
 * the first item, and passes that item's express view in a one-element list. An empty or null list
 * counts as a failure. Errors are reported, signalled to the AdFailCallback and logged with the
 * SDK's code and message.
 */
package cj.mobile.adapter;

import android.app.Activity;
import android.view.View;

import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.core.AdFailCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;

public class WindMillNativeListener implements WMNativeAd.NativeAdLoadListener {

    private final CJNativeExpressListener expressListener;
    private final WindmillAdLoader owner;
    private final AdFailCallback loadCallback;
    private final String adSlotId;
    private final String requestId;

    private final Activity activity;
    private final String scene;

    public WindMillNativeListener(WindmillAdLoader owner, String adSlotId, String requestId
            , AdFailCallback loadCallback, Activity activity, String scene, CJNativeExpressListener listener) {
        this.owner = owner;
        this.adSlotId = adSlotId;
        this.requestId = requestId;
        this.loadCallback = loadCallback;
        this.activity = activity;
        this.scene = scene;
        this.expressListener = listener;
    }

    @Override
    public void onError(WindMillError windMillError, String s) {
        AdReporter.reportLoadFail(owner.platform, adSlotId, requestId, windMillError.getErrorCode());
        loadCallback.onFail();
        AdLogger.log(owner.logTag, owner.platform + windMillError.getErrorCode() + "---" + windMillError.getMessage());
    }

    @Override
    public void onFeedAdLoad(String s) {
        // Success is reported before the list is checked, so an empty list gives both a success
        // report and onFail.
        AdReporter.reportLoadSuccess(owner.platform, owner.positionId, adSlotId, requestId);
        List<WMNativeAdData> list = owner.nativeAd.getNativeADDataList();
        if (list == null || list.size() == 0) {
            AdLogger.log(owner.logTag, owner.platform + "---list.size()=0");
            loadCallback.onFail();
            return;
        }

        List<View> views = new ArrayList<>();
        // This holds whenever it is reached, since the check above returned on an empty list; only
        // the first item is used.
        if (list.size() > 0) {
            WMNativeAdData ton = list.get(0);
            // The item is bound to the SDK's listeners before render, and its express view is read
            // only after render.
            owner.bindNativeAd(activity, ton, requestId, scene, expressListener, loadCallback);
            ton.render();
            views.add(ton.getExpressAdView());
        }
        loadCallback.onSuccess(owner.platform);
        expressListener.loadSuccess(views);
    }
}
