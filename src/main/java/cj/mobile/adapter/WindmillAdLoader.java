/*
 * Holds the state for ads served through the Windmill SDK and wires native ad events to the
 * caller. bindNativeAd attaches interaction and dislike callbacks to one native ad data object.
 * Its exposure report reads this object's platform, adId, positionId and slotId fields, so those
 * must be set before the ad is shown. initWindmillSdk starts the SDK and logs its version.
 */
package cj.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cj.mobile.core.AdFailCallback;
import cj.mobile.core.AdLogger;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJNativeExpressListener;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.splash.WMSplashAd;

public class WindmillAdLoader {
    public String platform;
    public String logTag;
    public WMRewardAd rewardAd;
    public int positionId;
    public String adId;
    public String appId;
    public boolean bidding;
    public String slotId;
    public WMInterstitialAd interstitialAd;
    public WMInterstitialAd fullScreenAd;
    public WMNativeAd nativeAd;
    public WMBannerView bannerView;
    public WMSplashAd splashAd;

    public WindmillAdLoader() {
        // Default platform name used in exposure reports until a caller replaces it.
        platform = "bid";
    }

    /**
     * Success is reported on exposure, not at load, using the network id from AdInfo. The exposure
     * report passes adId and the int positionId.
     */
    public final void bindNativeAd(final Activity activity, final WMNativeAdData nativeAdData, final String appId, final String dspId, final CJNativeExpressListener listener, final AdFailCallback callback) {
        //绑定广告的点击和展现
        nativeAdData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {//广告曝光回调
                callback.onSuccess(adInfo.getNetworkId());
                AdReporter.report(activity, dspId, platform, adId, positionId, slotId, appId);
                listener.onShow(nativeAdData.getExpressAdView());
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v1) {//广告渲染成功回调

            }

            @Override
            public void onADClicked(AdInfo adInfo) {//广告点击回调
                listener.onClick(nativeAdData.getExpressAdView());
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError windMillError) {//广告错误回调

            }
        });

        //设置dislike监听
        nativeAdData.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                // Any dislike selection closes the ad, whatever option index, text or flag is
                // passed.
                listener.onClose(nativeAdData.getExpressAdView());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void initWindmillSdk(Context context, String appName) {
        // The appName argument is passed to startWithAppId as the app id.
        WindMillAd.sharedAds().startWithAppId(context, appName);
        AdLogger.logInfo("init-sigMill", "version-" + WindMillAd.getVersion());
    }
}
