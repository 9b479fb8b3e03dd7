// Stands in for WindMill's WindMillAd (ad SDK not served): nothing to start.
package com.windmill.sdk;

import android.content.Context;

public class WindMillAd {
    private static final WindMillAd SHARED = new WindMillAd();

    public static WindMillAd sharedAds() {
        return SHARED;
    }

    public boolean startWithAppId(Context context, String appId) {
        return true;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
