// Stands in for the load-more listener of the LRecyclerView library (com.github.jdsjlzx), not served here.
package com.github.jdsjlzx.interfaces;

/** Called when a list scrolled to its end and may load its next page. */
public interface OnLoadMoreListener {

    void onLoadMore();
}
