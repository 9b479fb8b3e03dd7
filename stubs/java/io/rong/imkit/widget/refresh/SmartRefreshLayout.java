// Stands in for the RongCloud IM kit's SmartRefreshLayout (io.rong.imkit, not served): holds a list; pull-to-refresh and load-more are switches with no gesture behind them.
package io.rong.imkit.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private View footer;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        if (footer != null) {
            footer.setVisibility(enabled ? VISIBLE : GONE);
        }
        return this;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    /** The footer sits at the bottom and shows only while load-more is enabled. */
    public SmartRefreshLayout setRefreshFooter(View footerView) {
        if (footer != null) {
            removeView(footer);
        }
        footer = footerView;
        if (footerView != null) {
            addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            footerView.setVisibility(enableLoadMore ? VISIBLE : GONE);
        }
        return this;
    }
}
