/*
 * Binds gold-bean trade records into a RecyclerView list, one row per RecordDetailInfo, all rows
 * sharing one layout. setRecords copies the given records into the adapter's own list and triggers
 * a full rebind. onBindViewHolder uses each record's type and recordStatus to choose the left and
 * right button labels, which buttons are visible, the status text and its color. It then fills
 * name, time, total price and bean amount. Both buttons hand the same record to LoginManager's
 * openDetail after a fast-click check: the left button passes true and the right button passes
 * false.
 */
package com.app.huataolife.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.RecordDetailInfo;

import lib.app.core.util.FastClickChecker;
import lib.app.core.util.NumberUtils;
import app.redpacket.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class MyGoldBeanTradeAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private int type;

    public MyGoldBeanTradeAdapter(Context context,int type) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
    }

    /**
     * Owned by the adapter: setRecords copies the entries into it, so later edits to the caller's
     * list only show after another setRecords call.
     */
    private List<RecordDetailInfo> records = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    public void setRecords(List<RecordDetailInfo> records) {
        // A null argument leaves the current rows and fires no notify, while an empty list clears
        // every row.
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
        // A null entry returns before any view or listener of the row is touched.
        RecordDetailInfo info = records.get(position);
        if(info==null){
            return;
        }
        // The cast holds because onCreateViewHolder only ever creates TradeViewHolder rows.
        TradeViewHolder tradeViewHolder = (TradeViewHolder) holder;
        // Type 1 and type 2 are the only record types handled; for any other type, both branches
        // are skipped and the labels, visibility and colors stay as the row's previous bind left
        // them.
        if(info.getType()==1){
            tradeViewHolder.leftView.setText("查看收款码");
            // Red is set before the status checks so that status 6 can switch it to green; setting
            // it on each bind also removes a green left on a recycled row.
            tradeViewHolder.statusView.setTextColor(ContextCompat.getColor(context,R.color.color_D43030));
            // Statuses are tested in the order 0, 1, 7, 2, 3, 4, 5, 6. For type 1, status 7 shows
            // a verify-proof right button, 2, 4 and 6 show a view-proof button, and 0, 1, 3 and 5
            // hide it.
            if(info.getRecordStatus()==0){
                tradeViewHolder.rightView.setVisibility(View.GONE);
                tradeViewHolder.statusView.setText("正在匹配");
            }else if(info.getRecordStatus()==1){
                tradeViewHolder.rightView.setVisibility(View.GONE);
                tradeViewHolder.statusView.setText("已匹配，买家未付款");
            }else if(info.getRecordStatus()==7){
                tradeViewHolder.rightView.setVisibility(View.VISIBLE);
                tradeViewHolder.rightView.setText("核验凭证");
                tradeViewHolder.statusView.setText("待核验");
            }else if(info.getRecordStatus()==2){
                tradeViewHolder.rightView.setVisibility(View.VISIBLE);
                tradeViewHolder.rightView.setText("查看凭证");
                tradeViewHolder.statusView.setText("已核验，待平台审核");
            }else if(info.getRecordStatus()==3){
                tradeViewHolder.rightView.setVisibility(View.GONE);
                tradeViewHolder.statusView.setText("交易失败");
            }else if(info.getRecordStatus()==4){
                tradeViewHolder.rightView.setVisibility(View.VISIBLE);
                tradeViewHolder.rightView.setText("查看凭证");
                tradeViewHolder.statusView.setText("交易失败");
            }else if(info.getRecordStatus()==5){
                tradeViewHolder.rightView.setVisibility(View.GONE);
                tradeViewHolder.statusView.setText("交易失败");
            }else if(info.getRecordStatus()==6){
                tradeViewHolder.rightView.setVisibility(View.VISIBLE);
                tradeViewHolder.rightView.setText("查看凭证");
                tradeViewHolder.statusView.setText("交易成功");
                tradeViewHolder.statusView.setTextColor(ContextCompat.getColor(context,R.color.color_43CF7C));
            }
        }else if(info.getType()==2){
            tradeViewHolder.leftView.setText("查看付款码");
            // Type 2 makes the left button visible first, and statuses 0 and 3 then hide it again
            // below.
            tradeViewHolder.leftView.setVisibility(View.VISIBLE);
            tradeViewHolder.statusView.setTextColor(ContextCompat.getColor(context,R.color.color_D43030));
            if(info.getRecordStatus()==0){
                tradeViewHolder.rightView.setVisibility(View.GONE);
                tradeViewHolder.leftView.setVisibility(View.GONE);
                tradeViewHolder.statusView.setText("正在匹配");
            }else if(info.getRecordStatus()==1){
                // Status 1 is the only type-2 case whose right button is labelled for uploading
                // proof; 7, 2, 4 and 6 show a view-proof button instead.
                tradeViewHolder.rightView.setVisibility(View.VISIBLE);
                tradeViewHolder.rightView.setText("上传凭证");
                tradeViewHolder.statusView.setText("已匹配，未上传凭证");
            }else if(info.getRecordStatus()==7){
                tradeViewHolder.rightView.setVisibility(View.VISIBLE);
                tradeViewHolder.rightView.setText("查看凭证");
                tradeViewHolder.statusView.setText("待卖家核验");
            }else if(info.getRecordStatus()==2){
                tradeViewHolder.rightView.setVisibility(View.VISIBLE);
                tradeViewHolder.rightView.setText("查看凭证");
                tradeViewHolder.statusView.setText("已核验，待平台审核");
            }else if(info.getRecordStatus()==3){
                tradeViewHolder.rightView.setVisibility(View.GONE);
                tradeViewHolder.leftView.setVisibility(View.GONE);
                tradeViewHolder.statusView.setText("交易失败");
            }else if(info.getRecordStatus()==4){
                tradeViewHolder.rightView.setVisibility(View.VISIBLE);
                tradeViewHolder.rightView.setText("查看凭证");
                tradeViewHolder.statusView.setText("交易失败");
            }else if(info.getRecordStatus()==5){
                tradeViewHolder.rightView.setVisibility(View.GONE);
                tradeViewHolder.statusView.setText("交易失败");
            }else if(info.getRecordStatus()==6){
                tradeViewHolder.rightView.setVisibility(View.VISIBLE);
                tradeViewHolder.rightView.setText("查看凭证");
                tradeViewHolder.statusView.setText("交易成功");
                tradeViewHolder.statusView.setTextColor(ContextCompat.getColor(context,R.color.color_43CF7C));
            }
        }
        tradeViewHolder.nameView.setText(info.getName());
        // Concatenating with "" turns the creation time into text, so a null time is shown as the
        // word null.
        tradeViewHolder.timeView.setText(info.getCreateTime() + "");
        tradeViewHolder.moneyView.setText(NumberUtils.format(info.getTotalTradePrice()));
        // The formatted bean count gets the gold-bean unit appended as a suffix.
        tradeViewHolder.contentView.setText(NumberUtils.format(info.getGoldenBean()) + "金豆");
        // Listeners are attached again on each bind so that every click uses the record at the
        // row's current position, not one captured by an earlier bind.
        tradeViewHolder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new FastClickChecker is asked about the clicked view's id, and the tap is
                // dropped when it reports a fast click.
                if(new FastClickChecker().isFastClick(v.getId())){
                    return;
                }
                // true marks the left button's request; the right button passes false with the
                // same record.
                LoginManager.getInstance().openDetail(info,true);
            }
        });
        tradeViewHolder.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(new FastClickChecker().isFastClick(v.getId())){
                    return;
                }
                LoginManager.getInstance().openDetail(info,false);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new TradeViewHolder(inflater.inflate(R.layout.item_bill_gold_trade_list, parent, false));
    }

    public class TradeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView, moneyView, contentView,nameView,leftView,rightView,statusView;

        public TradeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            leftView = itemView.findViewById(R.id.tv_left);
            rightView = itemView.findViewById(R.id.tv_right);
            timeView = itemView.findViewById(R.id.record_time);
            moneyView = itemView.findViewById(R.id.tv_money);
            contentView = itemView.findViewById(R.id.tv_content);
            // The status label is a TextView, found under the id iv_type.
            statusView = itemView.findViewById(R.id.iv_type);
        }
    }
}
