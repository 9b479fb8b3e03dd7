/*
 * Shows gold-bean records as a list in which each row holds a name, a time, a signed bean amount
 * and an optional refund detail line. setRecords replaces the adapter's own list and rebinds every
 * row. onCreateViewHolder builds DetailViewHolder rows, and onBindViewHolder fills them from the
 * RecordDetailInfo at that position.
 */
package com.app.huataolife.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.RecordDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class MyGoldBeanUsedAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;

    private OnItemClickListener listener;

    public MyGoldBeanUsedAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    private List<RecordDetailInfo> records = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    public void setRecords(List<RecordDetailInfo> records) {
        // The list is cleared before the null check, so passing null or an empty list clears every
        // row and still notifies.
        this.records.clear();
        if(records!=null&&records.size()>0){
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RecordDetailInfo info = records.get(position);
        if (info == null) {
            return;
        }
        if (holder instanceof TimeViewHolder) {
            TimeViewHolder timeViewHolder = (TimeViewHolder) holder;
            // Only the creation time is shown for a row of this holder type.
            timeViewHolder.timeView.setText(info.getCreateTime());
        } else {
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            detailViewHolder.nameView.setText(info.getName());
            detailViewHolder.timeView.setText(info.getCreateTime());
            // operate 0 adds a plus sign, and any other value adds a minus; for example, operate 1
            // with 50 beans shows -50.
            if (info.getOperate() == 0) {
                detailViewHolder.moneyView.setText("+"+info.getGoldenBean());
            }else{
                detailViewHolder.moneyView.setText("-"+info.getGoldenBean());
            }
            // The else branch sets empty text so that a recycled row does not keep the refund
            // details of an earlier record.
            if (!TextUtils.isEmpty(info.getRedPacketRefundDetails())) {
                detailViewHolder.numView.setText(info.getRedPacketRefundDetails());
            } else {
                detailViewHolder.numView.setText("");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only detail rows are inflated, whatever the viewType.
        return new DetailViewHolder(inflater.inflate(R.layout.item_bill_detail_new, parent, false));
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView, moneyView, numView, nameView;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.record_time);
            nameView = itemView.findViewById(R.id.tv_name);
            moneyView = itemView.findViewById(R.id.tv_money);
            numView = itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * Callback type for setOnItemClickListener; it takes the clicked row's position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
