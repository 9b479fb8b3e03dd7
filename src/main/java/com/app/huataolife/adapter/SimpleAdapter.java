/*
 * Abstract adapter base that keeps its own ArrayList of items, along with a Context and that
 * context's Resources. It offers list edits and a DiffUtil callback that compares the current list
 * with a new one. None of the list methods here call a notify method.
 */
package com.app.huataolife.adapter;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.DiffUtil;

import com.app.huataolife.holder.SimpleViewHolder;

import shared.app.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class SimpleAdapter<T, VH extends SimpleViewHolder> extends BaseRecyclerAdapter<VH> {

    private List<T> items;
    private Context context;
    private Resources resources;

    public SimpleAdapter(Context context) {
        this(context, null);
    }

    public SimpleAdapter(Context context, Collection<T> items) {
        super(context);
        this.context = context;
        this.resources = context.getResources();

        // The given items are copied into a new list, and null becomes an empty list, so items is
        // never null after construction.
        if (items != null) {
            this.items = new ArrayList<>(items);
        } else {
            this.items = new ArrayList<>();
        }
    }

    public void addItems(List<T> items){
        this.items.addAll(items);
    }

    public void clearItems(){
        items.clear();
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return resources;
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }

    public void setItems(List<T> items) {
        // Replaces the list with a copy of the argument; a null argument throws
        // NullPointerException.
        this.items = new ArrayList<>(items);
    }

    public void appendItems(@NonNull List<T> items) {
        // Appends in place, exactly like addItems.
        this.items.addAll(items);
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MyCallback<T> extends DiffUtil.Callback {

        public List<T> oldItems;
        public final List<T> newItems;

        public MyCallback(SimpleAdapter<T, ? extends SimpleViewHolder> adapter, List<T> newItems) {
            // Keeps the adapter's current list reference, not a copy. In-place edits such as
            // addItems change what this callback compares, while setItems swaps in a new list and
            // leaves this one as it was.
            this.oldItems = adapter.getItems();
            this.newItems = newItems;
        }

        public List<T> getNewItems() {
            return newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Both the identity check and the content check use equals. An equal pair counts as
            // the same, unchanged item, and an unequal pair counts as a different item.
            return newItems.get(newItemPosition).equals(oldItems.get(oldItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return newItems.get(newItemPosition).equals(oldItems.get(oldItemPosition));
        }
    }

}
