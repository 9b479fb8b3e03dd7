/*
 * Binds RecordDetailInfo records to rows of item_bill_active_detail. setData copies the caller's
 * list into the adapter's own list, and onBindViewHolder reads that copy by position, choosing
 * fields by the mode fixed at construction. getItemViewType is not overridden, so every row is an
 * ActiveViewHolder and no click listeners are set.
 */
package com.app.huataolife.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.RecordDetailInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists activity records with avatar and nickname. The mode passed at construction decides which
 * content and amount fields the row shows.
 */
public class MyTodayActiveAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Written only in the constructor. A mode other than 1 or 2 leaves the content, time and
     * amount text as the layout or a recycled row left it.
     */
    private int mode;

    public MyTodayActiveAdapter(Context context, int mode) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mode = mode;
    }

    private List<RecordDetailInfo> records = new ArrayList<>();

    /**
     * A null list is ignored and the current rows stay. Any non-null list replaces them.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<RecordDetailInfo> records) {
        if(records!=null){
            this.records.clear();
            // addAll copies the element references, so later changes to the caller's list reach
            // the rows only through another setData call.
            this.records.addAll(records);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // records is initialised at declaration and never reassigned, so this returns its size.
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecordDetailInfo info = records.get(position);
        if(info==null){
            // A null entry binds nothing, so a recycled row keeps the avatar and text it showed
            // before.
            return;
        }
        // The cast holds because onCreateViewHolder only creates ActiveViewHolder instances.
        ActiveViewHolder activeViewHolder = (ActiveViewHolder) holder;
        // The avatar and nickname are set in every mode. Content, time and amount are set only for
        // modes 1 and 2.
        ImageLoader.load(context,activeViewHolder.avatarView,info.getHeadImage());
        activeViewHolder.nameView.setText(info.getNickname());
        // Mode 1 shows the title and the amount, always with "+".
        if(mode==1){
            activeViewHolder.contentView.setText(info.getTitle());
            activeViewHolder.timeView.setText(info.getCreateTime());
            // The amount is joined to the string as is, without NumberUtils formatting, so it
            // shows Java's default text for its type.
            activeViewHolder.moneyView.setText("+"+(info.getAmount()));
        }else if(mode==2){
            activeViewHolder.contentView.setText(info.getName());
            activeViewHolder.timeView.setText(info.getCreateTime());
            // Mode 2 shows the activity value with "+" when operate is 0 and with "-" for any
            // other operate value.
            if(info.getOperate()==0){
                activeViewHolder.moneyView.setText("+"+(info.getActivity()));
            }else{
                activeViewHolder.moneyView.setText("-"+(info.getActivity()));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActiveViewHolder(inflater.inflate(R.layout.item_bill_active_detail, parent, false));
    }

    public class ActiveViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView, moneyView, contentView, nameView;
        public RoundedImageView avatarView;
        public ImageView typeView;

        public ActiveViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.record_time);
            moneyView = itemView.findViewById(R.id.tv_money);
            contentView = itemView.findViewById(R.id.tv_content);
            avatarView = itemView.findViewById(R.id.iv_icon);
            typeView = itemView.findViewById(R.id.iv_type);
        }
    }
}
