/*
 * When the user selects a dislike option on a native express ad, tells the listener to close and
 * passes it the ad's express view. Showing or cancelling the dislike dialog does nothing.
 */
package cj.mobile.adapter;

import cj.mobile.listener.CJNativeExpressListener;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class NativeExpressDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final CJNativeExpressListener listener;
    public final TTNativeExpressAd expressAd;
    public NativeExpressDislikeCallback(AdManager holder, CJNativeExpressListener listener,TTNativeExpressAd expressAd) {
        this.listener=listener;
        this.expressAd=expressAd;
    }

                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // No view is detached and the ad is not destroyed here; the listener only
                    // receives the view.
                    listener.onClose(expressAd.getExpressAdView());
                }

    @Override
    public void onCancel() {

                }
}
