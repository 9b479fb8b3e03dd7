/*
 * Turns a dislike choice on a Baidu express ad into a close event. An item click posts
 * DislikeCloseTask to the activity's UI thread, which passes the ad's express view to the caller's
 * onClose, while window show and close events are ignored.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.listener.CJNativeExpressListener;

import com.baidu.mobads.sdk.api.ExpressResponse;

public class BaiduDislikeListener implements ExpressResponse.ExpressDislikeListener {
    public final Activity activity;
    public final CJNativeExpressListener listener;
    public final ExpressResponse response;

    public BaiduDislikeListener(BaiduAdLoader owner, Activity activity, CJNativeExpressListener listener, ExpressResponse response) {
        this.activity = activity;
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onDislikeWindowShow() {
    }

    @Override
    public void onDislikeItemClick(String reason) {
        activity.runOnUiThread(new DislikeCloseTask(this));
    }

    @Override
    public void onDislikeWindowClose() {
    }
}
