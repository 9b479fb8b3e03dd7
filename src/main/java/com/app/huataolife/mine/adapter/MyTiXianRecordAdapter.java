/*
 * Shows withdrawal records as a list, one row per TixianRecordInfo. Each row has the amount,
 * record id, service fee, payout method, a status icon and the request time. setData copies a
 * non-null list into the adapter's own list and rebinds every row, while null keeps the rows that
 * are shown now.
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
import com.app.huataolife.pojo.ht.TixianRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class MyTiXianRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;

    public MyTiXianRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    private List<TixianRecordInfo> records = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<TixianRecordInfo> records) {
        if(records!=null){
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TixianRecordInfo info = records.get(position);
        if(info==null){
            return;
        }
        // The cast holds because onCreateViewHolder only creates TixianViewHolder rows.
        TixianViewHolder tixianViewHolder = (TixianViewHolder) holder;
        // Amount and fee are joined to their labels unformatted, so they appear exactly as the
        // getters' string conversion gives them.
        tixianViewHolder.priceView.setText("提现金额： ¥"+info.getTotalAmount());
        tixianViewHolder.orderView.setText("交易编号： "+info.getId());
        tixianViewHolder.feeView.setText("服务费： ¥"+info.getScAmount());
        // Method 1 is shown as WeChat, and every other value is shown as Alipay.
        if(info.getMethod()==1){
            tixianViewHolder.typeView.setText("提现方式： 微信");
        }else{
            tixianViewHolder.typeView.setText("提现方式： 支付宝");
        }
        // Statuses 0, 1 and 2 each pick one of three icons. Other statuses set no icon, so the row
        // keeps the image from its previous bind.
        if(info.getStatus()==0){
            tixianViewHolder.iconView.setImageResource(R.mipmap.icon_tixian_shenhe);
        }else if(info.getStatus()==1){
            tixianViewHolder.iconView.setImageResource(R.mipmap.icon_tixian_success);
        }else if(info.getStatus()==2){
            tixianViewHolder.iconView.setImageResource(R.mipmap.icon_tixian_fail);
        }
        tixianViewHolder.timeView.setText("申请时间:"+info.getCreateTime());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new TixianViewHolder(inflater.inflate(R.layout.item_ti_xian_record_detail, parent, false));
    }

    public class TixianViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView, priceView, typeView, orderView,feeView;
        public ImageView iconView;

        public TixianViewHolder(@NonNull View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.tv_price);
            timeView = itemView.findViewById(R.id.record_time);
            typeView = itemView.findViewById(R.id.tv_type);
            orderView = itemView.findViewById(R.id.tv_order);
            // The status icon is found under the id iv_type in this layout.
            iconView = itemView.findViewById(R.id.iv_type);
            feeView = itemView.findViewById(R.id.tv_fei);
        }
    }
}
