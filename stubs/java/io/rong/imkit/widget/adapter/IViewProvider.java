// Stands in for the RongCloud IM kit (io.rong.imkit, not served): draws one kind of row in a kit list.
package io.rong.imkit.widget.adapter;

import android.view.ViewGroup;

import java.util.List;

public interface IViewProvider<T> {
    ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(ViewHolder holder, T item, int position, List<T> list, IViewProviderListener<T> listener);

    /** Whether this provider draws the item. */
    boolean isItemViewType(T item);
}
