/*
 * Fetches one self-served splash ad from the ad server and keeps it as a SupplyAd in supplyAd.
 * load posts appKey, ad space id, request id and the type "splash" to "ad/supply". A parsable
 * answer reports a load at the ad's price and calls onLoaded, then listener.onLoad. A null parse
 * or a network failure reports an error and calls onError.
 */
package cj.mobile.adapter;

import android.app.Activity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cj.mobile.common.AdBean;
import cj.mobile.core.AdConfig;
import cj.mobile.core.AdLoadCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.core.HttpCallback;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.supply.SupplyAd;

/**
 * Self-served ("sup") splash: fetched from the ad server's "ad/supply" when no network filled.
 */
public class SupplySplashLoader {
    public SupplyAd supplyAd;

    public void load(final Activity activity, final String adSpaceId, final String requestId,
                     final CJSplashListener listener, final AdLoadCallback callback) {
        // Reset first so a failed request leaves no ad from an earlier load.
        supplyAd = null;
        AdReporter.reportRequest("sup", "sup", requestId);
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdConfig.appKey);
        params.put("advertId", adSpaceId);
        params.put("rId", requestId);
        params.put("type", "splash");
        AdReporter.post(activity, "ad/supply", params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                AdBean bean = AdBean.parse(response);
                // A null parse covers a code other than 1, missing data and text that is not JSON.
                if (bean == null) {
                    AdReporter.reportError("sup", "sup", requestId, "no supply");
                    callback.onError("sup", "sup");
                    return;
                }
                // The ad is stored before the callbacks, so it is ready when the caller learns of
                // the load.
                supplyAd = new SupplyAd(activity, bean, adSpaceId, requestId, listener);
                AdReporter.reportLoad("sup", bean.price, "sup", requestId);
                callback.onLoaded("sup", "sup", bean.price);
                listener.onLoad();
            }

            @Override
            public void onFailure(IOException e) {
                AdLogger.error("splash", "sup---" + e.getMessage());
                AdReporter.reportError("sup", "sup", requestId, "network");
                callback.onError("sup", "sup");
            }
        });
    }
}
