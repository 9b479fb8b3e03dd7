// Stands in for WindMill's WMBannerView (ad SDK not served): only the type is used.
package com.windmill.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class WMBannerView extends FrameLayout {
    public WMBannerView(Context context) {
        super(context);
    }
}
