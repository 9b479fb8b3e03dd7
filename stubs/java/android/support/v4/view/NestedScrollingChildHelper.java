// Stands in for the support-library class that refresh-layout-kernel 2.1.0 (SmartRefreshLayout) was compiled against; this build has AndroidX only, so it maps onto the AndroidX class.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {

    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
