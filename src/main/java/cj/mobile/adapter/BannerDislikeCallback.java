/*
 * Reacts to the user picking a dislike option on an express banner. On the UI thread it detaches
 * the holder's shared bannerView from its parent, tells the listener the banner closed and
 * destroys the ad. onShow and onCancel do nothing, so only a selection closes the banner.
 */
package cj.mobile.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import cj.mobile.listener.CJBannerListener;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class BannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final AdManager holder;
    public final Activity activity;
    public final CJBannerListener listener;
    public final TTNativeExpressAd ad;

    public BannerDislikeCallback(AdManager holder, Activity activity, CJBannerListener listener, TTNativeExpressAd ad) {
        this.holder = holder;
        this.activity = activity;
        this.listener = listener;
        this.ad = ad;
    }

                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // runOnUiThread keeps the view changes on the main thread, whatever thread the
                    // SDK calls back on.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The parent check skips removal when the view is not attached, so no
                            // null is cast or dereferenced.
                            if (holder.bannerView.getParent() != null) {
                                ((ViewGroup) holder.bannerView.getParent())
                                        .removeView(holder.bannerView);
                            }
                            // The listener hears onClose before the ad is destroyed.
                            listener.onClose();
                            ad.destroy();
                        }
                    });
                }

    @Override
    public void onCancel() {

                }
}
