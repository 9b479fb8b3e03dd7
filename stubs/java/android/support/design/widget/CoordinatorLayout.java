// Stands in for the support-library class that refresh-layout-kernel 2.1.0 (SmartRefreshLayout) was compiled against; this build has AndroidX only, so it maps onto the AndroidX class.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
