/*
 * Shows a list of DaKaInfo entries, each row with a nickname, an avatar, a gift-pack count, direct
 * and total fan counts, a total amount and today's gain. Both amounts pass through
 * NumberUtils.formatAmount before display. setData replaces the whole list and redraws every row.
 */
package com.app.huataolife.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.DaKaInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class HtHomeDakaListAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is only emptied and refilled by setData.
     */
    private List<DaKaInfo> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnDakaClickListener itemClickListener;

    public HtHomeDakaListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<DaKaInfo> list) {
        // A null list keeps the current rows; an empty list clears them.
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnDakaClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        List<DaKaInfo> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DaKaInfo item = items.get(i);
        // A null entry returns early and leaves the holder's last-bound contents showing.
        if (item == null) {
            return;
        }
        DakaViewHolder holder=(DakaViewHolder)viewHolder;
        holder.nameText.setText(item.getNickname());
        ImageLoader.loadHeadImage(context,holder.avatar,item.getHeadImage());
        // Each count follows a fixed label; for example, a buyNumber of 5 shows as "礼包 5", and the
        // fan counts use "直属粉丝 " and "总粉丝 " the same way.
        holder.giftText.setText("礼包 "+item.getBuyNumber());
        holder.memberText.setText("直属粉丝 "+item.getDirectPushNumber());
        holder.totalText.setText("总粉丝 "+item.getTotalUserNumber());
        holder.numText.setText(NumberUtils.formatAmount(item.getTotalAmount()));
        // Today's gain is the formatted amount behind a "今日+" prefix, so the sign is always shown
        // as plus.
        holder.todayText.setText("今日+"+NumberUtils.formatAmount(item.getTodayAmount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new FastClickChecker().isFastClick(view.getId())) {
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every holder is a DakaViewHolder, which the cast in onBindViewHolder depends on.
        return new DakaViewHolder(this.inflater.inflate(R.layout.item_bill_daka_detail, viewGroup, false));
    }

    public interface OnDakaClickListener {
        void onItemClick(int i);
    }

    public class DakaViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatar;
        public LinearLayout bottomLayout;
        public TextView giftText;
        public TextView memberText;
        public TextView nameText;
        public TextView numText;
        public TextView todayText;
        public TextView totalText;
        public ImageView typeIcon;

        public DakaViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.tv_name);
            this.numText = (TextView) view.findViewById(R.id.tv_num);
            this.todayText = (TextView) view.findViewById(R.id.tv_today);
            this.giftText = (TextView) view.findViewById(R.id.tv_gift);
            this.memberText = (TextView) view.findViewById(R.id.tv_member);
            this.totalText = (TextView) view.findViewById(R.id.tv_total);
            this.avatar = (RoundedImageView) view.findViewById(R.id.iv_icon);
            this.typeIcon = (ImageView) view.findViewById(R.id.iv_type);
            this.bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
        }
    }
}
