/*
 * Lists an order's express-tracking nodes, each row showing the node's content and time, from a
 * private copy that o1 fills. The row layout also has a title, icon and look view, which the
 * holder hides once when created, so only the two text lines show.
 */
package com.app.huataolife.mine.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.HtOrderDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流轨迹: one row per express node, newest first as the server sends them.
 */
public class LogisticsDetailAdapter extends RecyclerView.Adapter<LogisticsDetailAdapter.NodeViewHolder> {
    /**
     * Owned copy filled by o1; the caller's list is not kept.
     */
    private final List<HtOrderDetailInfo.ExpressFlowDetailsDTO> nodes = new ArrayList<>();

    public LogisticsDetailAdapter(List<HtOrderDetailInfo.ExpressFlowDetailsDTO> nodes) {
        // Fills the rows through o1, so passing null gives an empty adapter.
        o1(nodes);
    }

    /** Replaces the rows with a copy of the given list. */
    @SuppressLint("NotifyDataSetChanged")
    public void o1(List<HtOrderDetailInfo.ExpressFlowDetailsDTO> list) {
        nodes.clear();
        // null leaves the adapter empty.
        if (list != null) {
            nodes.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    @NonNull
    @Override
    public NodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_msg_travel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NodeViewHolder holder, int position) {
        HtOrderDetailInfo.ExpressFlowDetailsDTO node = nodes.get(position);
        holder.contentView.setText(node.getContent());
        holder.timeView.setText(node.getTime());
    }

    public static class NodeViewHolder extends RecyclerView.ViewHolder {
        final TextView contentView;
        final TextView timeView;

        NodeViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
            // Hidden once at creation, since no bind shows them again; GONE also removes their
            // space.
            itemView.findViewById(R.id.tv_title).setVisibility(View.GONE);
            itemView.findViewById(R.id.iv_icon).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_look).setVisibility(View.GONE);
        }
    }
}
