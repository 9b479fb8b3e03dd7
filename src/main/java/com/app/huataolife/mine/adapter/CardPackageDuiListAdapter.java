/*
 * Shows exchangeable card packages, one name per row, from a private copy that setData fills; a
 * null list just empties the rows. A tap on a row passes through a fast-click check and then hands
 * the row's bound position to the listener set by setOnItemClickListener.
 */
package com.app.huataolife.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.DuiCardBagInfo;

import lib.app.core.util.FastClickChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换卡包列表适配器: one row per card package that can be exchanged; a tap reports the position.
 */
public class CardPackageDuiListAdapter extends RecyclerView.Adapter<CardPackageDuiListAdapter.CardViewHolder> {

    /**
     * Owned copy; later changes to the list passed to setData do not show until setData runs
     * again.
     */
    private final List<DuiCardBagInfo> cards = new ArrayList<>();
    private final LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    public CardPackageDuiListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Replaces the rows with a copy of the given list. */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<DuiCardBagInfo> data) {
        cards.clear();
        // null is treated as an empty list.
        if (data != null) {
            cards.addAll(data);
        }
        // Rebinds every row, so the positions captured in the click listeners match the new list.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with parent for layout params but not attached; RecyclerView attaches the row
        // itself.
        return new CardViewHolder(inflater.inflate(R.layout.item_layout_card_bag_marquee, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.nameView.setText(cards.get(position).getCardName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that the checker flags as fast are dropped before the listener is reached.
                if (new FastClickChecker().isFastClick(v.getId())) {
                    return;
                }
                // With no listener set, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
