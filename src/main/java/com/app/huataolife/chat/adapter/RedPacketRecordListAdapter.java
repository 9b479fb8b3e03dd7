/*
 * Lists red packet records: each row shows a title, a signed amount, a claim count and a time, and
 * a tap opens the packet's detail screen. Rows come from setRecords and all use one layout, so
 * every holder is a RedPacketRecordViewHolder. The record's addAndSubtract value decides the sign,
 * whether a count is shown and the mode passed to the detail screen.
 */
package com.app.huataolife.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.chat.activity.RedPacketGetDetailActivity;
import com.app.huataolife.pojo.ht.chat.RedPacketRecordInfo;

import lib.app.core.util.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包记录列表
 */
public class RedPacketRecordListAdapter extends RecyclerView.Adapter {

    private List<RedPacketRecordInfo> records = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public RedPacketRecordListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setRecords(List<RedPacketRecordInfo> records) {
        // Null keeps the current rows; a list replaces them and redraws all of them.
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
        RedPacketRecordInfo record = records.get(position);
        if (record == null)
            return;
        RedPacketRecordViewHolder recordViewHolder = (RedPacketRecordViewHolder) holder;
        // The sender name is used when present; otherwise the packet type picks a label: 0 or 1
        // gives 普通红包, 2 gives 专属红包, and any other type sets no text.
        if (!TextUtils.isEmpty(record.getSenderName())) {
            recordViewHolder.nameView.setText(record.getSenderName());
        } else {
            if (record.getRedPacketType() == 1 || record.getRedPacketType() == 0) {
                recordViewHolder.nameView.setText("普通红包");
            } else if (record.getRedPacketType() == 2) {
                recordViewHolder.nameView.setText("专属红包");
            }
        }

        // addAndSubtract 0 shows a plus sign and an empty count; any other value shows a minus
        // sign and a claimed/total count. Only amount type 1 adds the 元 unit.
        if (record.getAddAndSubtract() == 0) {
            if (record.getAmountType() == 1) {
                recordViewHolder.amountView.setText("+" + record.getMoney() + "元");
            } else {
                recordViewHolder.amountView.setText("+" + record.getMoney());
            }
            recordViewHolder.countView.setText("");
        } else {
            if (record.getAmountType() == 1) {
                recordViewHolder.amountView.setText("-" + record.getMoney() + "元");
            } else {
                recordViewHolder.amountView.setText("-" + record.getMoney());
            }
            // An overdue record (state 1) that is not fully claimed gets the prefix 已过期, e.g. 3 of
            // 5 gives "已过期 3/5个", while a fully claimed one shows "5/5个" either way. The counts
            // are compared with equals, so the claimed count must be non-null.
            if (record.getOverdueState() == 1) {
                if (record.getRedPacketGetNum().equals(record.getRedPacketTotal())) {
                    recordViewHolder.countView.setText(record.getRedPacketGetNum() + "/" + record.getRedPacketTotal() + "个");
                } else {
                    recordViewHolder.countView.setText("已过期 " + record.getRedPacketGetNum() + "/" + record.getRedPacketTotal() + "个");
                }
            } else {
                recordViewHolder.countView.setText(record.getRedPacketGetNum() + "/" + record.getRedPacketTotal() + "个");
            }
        }

        // Concatenation with an empty string turns the time into text, whatever its type.
        recordViewHolder.timeView.setText(record.getTime() + "");

        recordViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the record id, mode 1 when addAndSubtract is 1 and 2 otherwise, the
                // title, amount type, money and sender id as strings, and null as the last
                // argument; the context comes from AppContext.getContext() rather than from the
                // adapter's field.
                RedPacketGetDetailActivity.start(AppContext.getContext(), String.valueOf(record.getId()), record.getAddAndSubtract() == 1 ? 1 : 2, record.getTitle(), String.valueOf(record.getAmountType()), String.valueOf(record.getMoney()), String.valueOf(record.getSenderUserId()), null);
            }

        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RedPacketRecordViewHolder(inflater.inflate(R.layout.item_bill_red_packet_detail, parent, false));
    }

    public class RedPacketRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView timeView;
        public TextView amountView;
        public TextView countView;

        public RedPacketRecordViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.record_time);
            amountView = itemView.findViewById(R.id.tv_money);
            countView = itemView.findViewById(R.id.tv_num);
        }
    }
}
