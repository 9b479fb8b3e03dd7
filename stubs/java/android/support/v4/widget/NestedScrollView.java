// Stands in for the support-library class that refresh-layout-kernel 2.1.0 (SmartRefreshLayout) was compiled against; this build has AndroidX only, so it maps onto the AndroidX class.
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }
}
