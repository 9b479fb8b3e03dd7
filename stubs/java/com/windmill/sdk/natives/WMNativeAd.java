// Stands in for WindMill's WMNativeAd (ad SDK not served): holds the loaded ad data.
package com.windmill.sdk.natives;

import com.windmill.sdk.WindMillError;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd {
    private final List<WMNativeAdData> data = new ArrayList<>();

    public List<WMNativeAdData> getNativeADDataList() {
        return data;
    }

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }
}
