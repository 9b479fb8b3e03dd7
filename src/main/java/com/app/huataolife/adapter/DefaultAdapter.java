/*
 * Generic RecyclerView adapter base over a list of items. Each row is inflated from a layout id
 * the subclass supplies and wrapped in a BaseHolder that the subclass builds. onCreateViewHolder
 * connects every holder's click and long-click callbacks back to the adapter. The adapter then
 * looks up the item at the reported position and passes it to the item, child or long-click
 * listener. The static releaseHolders asks each BaseHolder attached to a RecyclerView to reset
 * itself.
 */
package com.app.huataolife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.holder.BaseHolder;

import java.util.List;

/**
 * Description: 更通用的 RecyclerView.Adapter<br>
 */

public abstract class DefaultAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    /** 数据列表 */
    public List<T> items;

    /** Item点击事件 */
    public OnItemClickListener itemClickListener = null;

    /** Item子控件点击事件 */
    public OnItemChildClickListener itemChildClickListener = null;

    /** Item长按事件 */
    public OnItemLongClickListener itemLongClickListener = null;

    /** Item点击事件监听器 */
    public interface OnItemClickListener<T> {
        /**
         * Item点击回调
         */
        void onItemClick(@NonNull View view, int viewType, @NonNull T data, int position);
    }

    /** Item子控件点击事件监听器 */
    public interface OnItemChildClickListener<T> {
        /**
         * Item子控件点击回调
         */
        void onItemChildClick(@NonNull View view, int viewType, @NonNull T data, int position);
    }


    /** Item长按事件监听器 */
    public interface OnItemLongClickListener<T> {
        /**
         * 长按点击回调
         */
        void onItemLongClick(@NonNull View view, int viewType, @NonNull T data, int position);
    }

    /**
     * The list is stored as given, not copied, and may be null. getItem and getItemCount check for
     * null, while onBindViewHolder and the dispatch methods index the list directly.
     */
    public DefaultAdapter(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        // Returns null when no list is set. A position outside the list still throws
        // IndexOutOfBoundsException.
        return items == null ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position) {
        // Passes the item at this position, and the position itself, to BaseHolder.bind to fill
        // the row.
        holder.bind(items.get(position), position);
    }

    /**
     * 获取Adapter的Item视图的布局Id
     *
     * @param viewType 布局类型
     * @return 返回适配器的布局ID
     */
    public abstract int getItemLayoutId(int viewType);

    /**
     * 创建Adapter的Item视图的ViewHolder<br>
     * 例如: 返回 {@link BaseHolder}
     *
     * @param view     RecyclerView适配器Item对应的View(Adapter添加的子View)
     * @param viewType 适配器类型
     * @return 视图的ViewHolder
     */
    @NonNull
    public abstract BaseHolder<T> createViewHolder(@NonNull View view, int viewType);

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout parameters, and RecyclerView
        // attaches the view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        BaseHolder<T> t = createViewHolder(inflate, viewType);
        // The lambdas capture the viewType the holder was created for, and each event reports that
        // type. The position is whatever the holder passes at click time.
        t.setOnItemClickListener((v, pos) -> dispatchItemClick(viewType, v, pos));
        t.setOnItemLongClickListener((v, pos) -> dispatchItemLongClick(viewType, v, pos));
        return t;
    }

    /**
     * 派发Item点击或Item子控件点击事件
     */
    private void dispatchItemClick(int viewType, View view, int position) {
        // Each click goes to exactly one listener: the item listener when the clicked view is the
        // item view attached to the RecyclerView, otherwise the child listener.
        if (!(view.getParent() instanceof RecyclerView)) {
            if (itemChildClickListener != null) {
                itemChildClickListener.onItemChildClick(view, viewType, items.get(position), position);
            }
        } else if (itemClickListener != null) {
            // Unlike the child-click branch, the item listener is skipped when the list is empty.
            if (items.size() > 0) {
                itemClickListener.onItemClick(view, viewType, items.get(position), position);
            }
        }
    }

    /**
     * 派发Item长按事件
     */
    private void dispatchItemLongClick(int viewType, View view, int position) {
        // A long click needs both a listener and a non-empty list before the item is looked up.
        if (itemLongClickListener != null) {
            if (items.size() > 0) {
                itemLongClickListener.onItemLongClick(view, viewType, items.get(position), position);
            }
        }
    }

    /**
     * 设置Item点击事件
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        // The parameter is a raw type, so a listener of any item type is accepted. Passing null
        // removes it.
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置Item子控件点击事件
     */
    public void setItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    /**
     * 设置Item长按事件
     */
    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * 回收ViewHolder持有的某些资源
     *
     * @param recyclerView 内部会检测该recyclerView持有的ViewHolder,对其中的 {@link BaseHolder} 调用
     *                     {@link BaseHolder#reset()}方法<br>
     */
    public static void releaseHolders(RecyclerView recyclerView) {
        // A null RecyclerView makes this a no-op.
        if (recyclerView == null) {
            return;
        }

        // Only children currently attached are visited, so holders waiting in the recycled pool
        // are not reset.
        int childCount = recyclerView.getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {

            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            // Holders that are not BaseHolder instances are skipped.
            if (holder instanceof BaseHolder) {
                ((BaseHolder) holder).reset();
            }
        }
    }
}
