/*
 * Receives Baidu native express load results and forwards them. A non-empty batch is rendered
 * through the owning BaiduAdLoader and handed to the caller as views. An empty batch, a no-ad
 * result or a request failure is logged and turned into resultCallback.onFail, and SDK error codes
 * are also reported through AdReporter.
 */
package cj.mobile.adapter;

import android.app.Activity;
import android.view.View;

import cj.mobile.core.AdFailCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJNativeExpressListener;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;

import java.util.ArrayList;
import java.util.List;

public class BaiduExpressListener implements BaiduNativeManager.ExpressAdListener {
    public final Activity activity;
    public final CJNativeExpressListener listener;
    public final AdFailCallback resultCallback;
    public final String adId, positionId;
    public final String slotId;
    public final BaiduAdLoader owner;

    public BaiduExpressListener(BaiduAdLoader owner, Activity activity, String slotId, String positionId, CJNativeExpressListener listener, AdFailCallback resultCallback, String adId) {
        this.owner = owner;
        this.activity = activity;
        this.slotId = slotId;
        this.positionId = positionId;
        this.listener = listener;
        this.resultCallback = resultCallback;
        this.adId = adId;
    }

    // 信息流广告数据解析成功，可获得相关广告
    @Override
    public void onNativeLoad(List<ExpressResponse> ads) {
        // Each ad is wired and rendered before its view is collected, so views keep the SDK's
        // order. Success is signalled once for the whole batch: three ads give one onSuccess and a
        // list of three views. A null or empty list fails without an AdReporter report.
        if (ads != null && ads.size() > 0) {
            List<View> views = new ArrayList<>();
            for (ExpressResponse ad : ads) {
                owner.renderExpressAd(activity, slotId, positionId, listener, ad);
                views.add(ad.getExpressAdView());
            }
            resultCallback.onSuccess("bd");
            listener.loadSuccess(views);
        } else {
            AdLogger.logError("NativeExpress", "bd" + "---list.size()=0");
            resultCallback.onFail();
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onLpClosed() {
    }

    // 信息流广告加载失败回调，参数为错误码和错误描述
    @Override
    public void onNoAd(int errorCode, String message) {
        // The numeric code is reported, the message is logged, and then the load fails;
        // onNativeFail follows the same steps.
        AdReporter.report("bd", adId, positionId, errorCode);
        AdLogger.logError("NativeExpress", "bd" + errorCode + "---" + message);
        resultCallback.onFail();
    }

    // 信息流广告请求失败回调
    @Override
    public void onNativeFail(int errorCode, String message) {
        AdReporter.report("bd", adId, positionId, errorCode);
        AdLogger.logError("NativeExpress", "bd" + errorCode + "---" + message);
        resultCallback.onFail();
    }
}
