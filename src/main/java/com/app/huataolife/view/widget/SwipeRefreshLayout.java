package com.app.huataolife.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The app's pull-to-refresh container: a SmartRefreshLayout with a text header and footer and a
 * no-argument refresh listener.
 */
public class SwipeRefreshLayout extends SmartRefreshLayout {

    /** Pull-to-refresh callback. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    static {
        // Used when the layout is attached without a header or footer of its own.
        setDefaultRefreshHeaderCreator((context, layout) -> new TextHeader(context));
        setDefaultRefreshFooterCreator((context, layout) -> new TextFooter(context));
    }

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null
                : (com.scwang.smart.refresh.layout.listener.OnRefreshListener) refreshLayout -> listener.onRefresh());
    }

    /** true shows the refreshing header without calling the listener; false ends the refresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!isRefreshing()) {
                autoRefreshAnimationOnly();
            }
        } else {
            finishRefresh();
        }
    }

    /**
     * Load-more behaviour: the next page loads by itself when the list reaches its end, but not
     * while the content is shorter than the screen. Whether load-more is on stays as set.
     */
    public void setupLoadMore() {
        setEnableAutoLoadMore(true);
        setEnableLoadMoreWhenContentNotFull(false);
        setEnableFooterFollowWhenNoMoreData(true);
    }

    private static TextView label(Context context) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    /** Header that names the pull state. */
    static class TextHeader extends SimpleComponent implements RefreshHeader {
        private final TextView text;

        TextHeader(Context context) {
            super(context, null, 0);
            text = label(context);
            text.setText("下拉刷新");
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            switch (newState) {
                case ReleaseToRefresh:
                    text.setText("释放立即刷新");
                    break;
                case Refreshing:
                case RefreshReleased:
                    text.setText("正在刷新...");
                    break;
                case RefreshFinish:
                    text.setText("刷新完成");
                    break;
                default:
                    text.setText("下拉刷新");
                    break;
            }
        }
    }

    /** Footer that names the load state and shows when there is no more data. */
    static class TextFooter extends SimpleComponent implements RefreshFooter {
        private final TextView text;
        private boolean noMoreData;

        TextFooter(Context context) {
            super(context, null, 0);
            text = label(context);
            text.setText("上拉加载更多");
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            this.noMoreData = noMoreData;
            text.setText(noMoreData ? "没有更多了" : "上拉加载更多");
            return true;
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            if (noMoreData) {
                return;
            }
            switch (newState) {
                case ReleaseToLoad:
                    text.setText("释放立即加载");
                    break;
                case Loading:
                case LoadReleased:
                    text.setText("正在加载...");
                    break;
                default:
                    text.setText("上拉加载更多");
                    break;
            }
        }
    }
}
