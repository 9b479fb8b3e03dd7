/*
 * Lists transfer records as a RecyclerView of time rows and record rows. setRecords refills the
 * adapter-owned list. Records whose viewType is 1 become time rows that show only the transfer
 * time; the rest become record rows with the time, the counterpart's name and a signed amount.
 * Clicking a record row sends its id and the counterpart user id to the OnBillClickListener when
 * one is set.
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
import com.app.huataolife.pojo.ht.chat.TransferRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class TransferBillDetailAdapter extends RecyclerView.Adapter {

    private List<TransferRecordInfo> records = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private OnBillClickListener listener;

    public TransferBillDetailAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * A null or empty argument leaves the list empty and still refreshes, so the view clears.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setRecords(List<TransferRecordInfo> records) {
        this.records.clear();
        if (records != null && records.size() > 0) {
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnBillClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Returns 1 for time rows and 0 otherwise; onCreateViewHolder picks the layout by the same two
     * codes.
     */
    @Override
    public int getItemViewType(int position) {
        if (records.get(position).getViewType() == 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TransferRecordInfo record = records.get(position);

        // A null record returns early, so the recycled holder keeps whatever it showed before.
        if (record == null) {
            return;
        }

        if (holder instanceof TimeViewHolder) {
            TimeViewHolder timeViewHolder = (TimeViewHolder) holder;
            timeViewHolder.timeView.setText(record.getTransferTime());
        } else {
            RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
            recordViewHolder.timeView.setText(record.getTransferTime());
            // An operate value of "0" is shown as incoming money, with "转账-来自" before the name and
            // a leading "+" (amount 50 shows "+50"). Any other value is shown as outgoing, with
            // "转账-转给" and "-". A null operate throws here.
            if (record.getOperate().equals("0")) {
                recordViewHolder.nameView.setText("转账-来自" + record.getTransferRealName());
                recordViewHolder.moneyView.setText("+" + record.getTransferAmount());
            } else {
                recordViewHolder.nameView.setText("转账-转给" + record.getTransferRealName());
                recordViewHolder.moneyView.setText("-" + record.getTransferAmount());
            }


            // The click reports the record bound at this time, and the listener field is read on
            // each click, so a listener set after binding is still called.
            recordViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBillClick(record.getId(), record.getTransferUserId());
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new TimeViewHolder(inflater.inflate(R.layout.item_bill_detail_time, parent, false));
        }
        return new RecordViewHolder(inflater.inflate(R.layout.item_bill_detail, parent, false));
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;

        public TimeViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Holds the three text views of a record row; the name and money views are filled only for
     * rows that are not time rows.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView, nameView, moneyView;

        public RecordViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.record_time);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            moneyView = (TextView) view.findViewById(R.id.tv_money);
        }
    }

    public interface OnBillClickListener {
        void onBillClick(String billId, String transferUserId);
    }
}
