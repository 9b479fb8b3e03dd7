/*
 * Lists value records from a private copy that setData fills, each row showing a name, an extra
 * label, the time and a signed amount. mode is fixed at construction and changes only the first
 * two: in mode 2 the name prefers the nickname and the label shows the title, while any other mode
 * leaves the label empty.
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

/**
 * Lists value records (contribution, silver beans, balance bill, group sign-ins): name, time and
 * the amount signed by operate (0 = +, otherwise -). Mode 2 (group sign-ins) names the member who
 * signed in and shows the record's title beside it.
 */
public class MyContributionListAdapter extends RecyclerView.Adapter<MyContributionListAdapter.RecordViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Only the value 2 changes binding; any other value binds the same way.
     */
    private final int mode;
    private final List<RecordDetailInfo> records = new ArrayList<>();

    public MyContributionListAdapter(Context context, int mode) {
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    /** Replaces the rows; null empties the list. */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<RecordDetailInfo> records) {
        this.records.clear();
        if (records != null) {
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(inflater.inflate(R.layout.item_bill_detail_new, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        RecordDetailInfo info = records.get(position);
        // In mode 2, a non-empty nickname replaces the name; an empty or null nickname, or any
        // other mode, falls back to getName().
        boolean member = mode == 2 && !TextUtils.isEmpty(info.getNickname());
        holder.nameView.setText(member ? info.getNickname() : info.getName());
        // Set to empty outside mode 2 and for a null title, so a recycled row never keeps an
        // earlier title.
        holder.numView.setText(mode == 2 && info.getTitle() != null ? info.getTitle() : "");
        holder.timeView.setText(info.getCreateTime());
        // Example: operate 0 with amount 12.5 shows "+12.5"; operate 1, or any value other than 0,
        // shows "-12.5".
        holder.moneyView.setText((info.getOperate() == 0 ? "+" : "-") + info.getAmount());
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        public final TextView timeView, nameView, moneyView, numView;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.record_time);
            nameView = itemView.findViewById(R.id.tv_name);
            moneyView = itemView.findViewById(R.id.tv_money);
            numView = itemView.findViewById(R.id.tv_num);
        }
    }
}
