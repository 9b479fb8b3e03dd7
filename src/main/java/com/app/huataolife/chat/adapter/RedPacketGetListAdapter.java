/*
 * Shows who received a red packet: setRecords copies the records into the adapter, and each row of
 * one layout displays the receiver's avatar, name, amount and time.
 */
package com.app.huataolife.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.chat.RedPacketRecordInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包领取列表
 */
public class RedPacketGetListAdapter extends RecyclerView.Adapter {

    private List<RedPacketRecordInfo> records = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public RedPacketGetListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setRecords(List<RedPacketRecordInfo> records) {
        // A null list is ignored and the current rows stay; otherwise the rows are replaced and
        // all of them redrawn.
        if (records != null) {
            this.records.clear();
            this.records.addAll(records);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RedPacketRecordInfo info = records.get(position);
        if (info == null) {
            return;
        }
        // The cast holds because onCreateViewHolder returns only this holder type.
        RedPacketGetViewHolder get = (RedPacketGetViewHolder) holder;
        ImageLoader.loadImage(context, get.avatarView, info.getUserImage());
        get.nameView.setText(info.getUserName());

        // Amount type 1 is shown in 元 and any other type in 金豆; e.g. money 5 with type 1 reads
        // "5元", and with type 2 it reads "5金豆".
        if (info.getAmountType() == 1) {
            get.moneyView.setText(info.getMoney() + "元");
        } else {
            get.moneyView.setText(info.getMoney() + "金豆");
        }

        get.timeView.setText(info.getTime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RedPacketGetViewHolder(inflater.inflate(R.layout.item_red_packet_get_list, parent, false));
    }

    /**
     * Keeps the four views of one receiver row so that binding skips the id lookups.
     */
    public class RedPacketGetViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView moneyView;
        public TextView timeView;
        public RoundedImageView avatarView;

        public RedPacketGetViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            moneyView = itemView.findViewById(R.id.tv_money);
            timeView = itemView.findViewById(R.id.record_time);
            avatarView = itemView.findViewById(R.id.userIcon);
        }
    }

}
