/*
 * Watches its own scrolling and calls the OnLoadMoreListener once the last row is visible.
 * onScrolled on a downward scroll and onScrollStateChanged on reaching idle both run
 * maybeLoadMore. The loading and noMore flags keep it from asking again until refreshComplete or
 * setNoMore clears loading.
 */
package com.app.huataolife.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

/**
 * A RecyclerView that asks for the next page when it is scrolled to its last row. A page is
 * loading from that call until {@link #refreshComplete(int)}; {@link #setNoMore(boolean)} stops
 * further requests.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private OnLoadMoreListener loadMoreListener;
    /**
     * Set when a request goes out; cleared by refreshComplete or setNoMore, whichever the caller
     * uses to end the page.
     */
    private boolean loading;
    private boolean noMore;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** Ends the current page load; the page size is the number of rows asked for. */
    public void refreshComplete(int pageSize) {
        loading = false;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Clears loading as well, so switching noMore off again lets the next scroll to the end
        // ask for a page.
        loading = false;
    }

    public boolean isNoMore() {
        return noMore;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            maybeLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            maybeLoadMore();
        }
    }

    private void maybeLoadMore() {
        Adapter<?> adapter = getAdapter();
        if (loadMoreListener == null || loading || noMore || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // With 20 rows, a last visible position of 19 passes because 19 ≥ 19.
        // canScrollVertically(-1) also requires that the list is not at its top, so a list whose
        // rows all fit on screen never asks.
        if (lastVisiblePosition() >= adapter.getItemCount() - 1 && canScrollVertically(-1)) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int max = -1;
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                max = Math.max(max, p);
            }
            return max;
        }
        // Other layout managers give -1, which never reaches the last position, so no page is
        // asked for.
        return -1;
    }
}
