// Stands in for the RongCloud IM kit (io.rong.imkit, not served): the kit's list adapter, drawing each item with the provider that claims it.
package io.rong.imkit.widget.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final ProviderManager<T> providerManager;
    private final IViewProviderListener<T> listener;
    private final List<T> items = new ArrayList<>();

    public BaseAdapter(ProviderManager<T> providerManager, IViewProviderListener<T> listener) {
        this.providerManager = providerManager;
        this.listener = listener;
    }

    public void setDataCollection(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return providerManager.getItemViewType(items.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return providerManager.getProvider(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        providerManager.getProvider(getItemViewType(position)).bindViewHolder(holder, items.get(position), position, items, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
