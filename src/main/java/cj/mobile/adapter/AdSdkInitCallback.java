/*
 * Receives the ad SDK's initialization result but ignores it: the constructor, success and fail
 * all do nothing.
 */
package cj.mobile.adapter;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkInitCallback implements TTAdSdk.InitCallback {

    public AdSdkInitCallback(AdManager adManager) {

    }

    @Override
    public void success() {
    }

    @Override
    public void fail(int i, String s) {

    }
}
