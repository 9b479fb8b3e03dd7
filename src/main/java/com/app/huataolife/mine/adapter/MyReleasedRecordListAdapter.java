/*
 * Lists the entries of a released card under one header row. Position 0 gets the header view type,
 * and every later position reads records[position - 1], so the item count is the record count plus
 * one, or zero when there are no records. The constructor seeds the list from its argument, and
 * setRecords replaces it and rebinds. Each record row shows three formatted silver-bean figures
 * and either the creation time or an unfinished-task label.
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
import com.app.huataolife.pojo.ht.CardBagInfo;

import lib.app.core.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class MyReleasedRecordListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;


    public MyReleasedRecordListAdapter(Context context,List<CardBagInfo> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The records field is initialized before this body runs, so addAll fills an empty list; a
        // null list argument throws NullPointerException.
        this.records.addAll(list);
    }

    private List<CardBagInfo> records = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    public void setRecords(List<CardBagInfo> records) {
        this.records.clear();
        // No null check here: a null list throws after the old rows have already been cleared.
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 3 records the list shows 4 rows, the header plus one per record; with none, even
        // the header is hidden.
        return records.size() == 0 ? 0 : records.size() + 1;
    }

    /**
     * View type returned for position 0; every other position uses 0, and onCreateViewHolder picks
     * a layout by comparing against this value.
     */
    private int headType = 1;

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headType;
        }
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeadViewHolder){
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // The header's divider line is hidden on each bind.
            headViewHolder.lineView.setVisibility(View.GONE);
        }else{
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            int positionReal;
            if (records.size() == 0) {
                positionReal = position;
            } else {
                // This shifts past the header: position 1 reads records[0], and position 2 reads
                // records[1].
                positionReal = position - 1;
            }
            CardBagInfo info = records.get(positionReal);
            if(info==null){
                return;
            }
            footViewHolder.sfView.setText(NumberUtils.format(info.getSilverBean()));
            footViewHolder.zcView.setText(NumberUtils.format(info.getPvSilverBean()));
            footViewHolder.fhView.setText(NumberUtils.format(info.getTotalSilverBean()));
            // Status 1 shows the record's creation time; any other status shows the
            // unfinished-task label.
            if(info.getStatus()==1){
                footViewHolder.dzView.setText(info.getCreateTime());
            }else{
                footViewHolder.dzView.setText("未完成任务");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only position 0 gets headType, so just one header is ever inflated per bound list.
        if(viewType==headType){
            return new HeadViewHolder(inflater.inflate(R.layout.item_ht_card_bag_released_record_head, parent, false));
        }else{
            return new FootViewHolder(inflater.inflate(R.layout.item_ht_card_bag_released_record_foot, parent, false));
        }

    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        public TextView sfView,zcView,fhView,dzView;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            sfView = itemView.findViewById(R.id.tv_sf);
            zcView = itemView.findViewById(R.id.tv_zc);
            fhView = itemView.findViewById(R.id.tv_fh);
            dzView = itemView.findViewById(R.id.tv_dz);
        }
    }
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public View lineView;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.line);
        }
    }
}
