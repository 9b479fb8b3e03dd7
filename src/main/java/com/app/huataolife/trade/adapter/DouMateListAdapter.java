/*
 * Shows trade orders in a RecyclerView, one row per MateDouInfo with its bean count and total
 * price, and passes row taps to a listener the caller sets. setData copies the caller's list into
 * the adapter's own list and redraws every row. onBindViewHolder reads that list by position, and
 * the click handler it sets passes the bound position and order on.
 */
package com.app.huataolife.trade.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.MateDouInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The sell orders of the trading hall's order list: beans offered and their total price. A tap on
 * a row reports its position and order to the ItemClickListener.
 */
public class DouMateListAdapter extends RecyclerView.Adapter<DouMateListAdapter.MateViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position, MateDouInfo mateDouInfo);
    }

    private final LayoutInflater inflater;
    /**
     * The adapter's own copy of the rows; getItemCount and onBindViewHolder read only this list,
     * so later changes to the caller's list show only after another setData.
     */
    private final List<MateDouInfo> orders = new ArrayList<>();
    private ItemClickListener listener;

    public DouMateListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the rows with a copy of the list; null empties them. */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<MateDouInfo> data) {
        orders.clear();
        if (data != null) {
            orders.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MateViewHolder(inflater.inflate(R.layout.item_dou_mate_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MateViewHolder holder, int position) {
        MateDouInfo info = orders.get(position);
        // Plain concatenation: an order with getGoldenBean 100 and getTotalTradePrice 25.5 shows
        // "100金豆" and "¥25.5".
        holder.contentView.setText(info.getGoldenBean() + "金豆");
        holder.moneyView.setText("¥" + info.getTotalTradePrice());
        // The listener field is read when the row is tapped, not when it is bound, so a listener
        // set after binding still gets taps; with none set a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class MateViewHolder extends RecyclerView.ViewHolder {
        final TextView contentView;
        final TextView moneyView;

        MateViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            moneyView = itemView.findViewById(R.id.tv_money);
        }
    }
}
