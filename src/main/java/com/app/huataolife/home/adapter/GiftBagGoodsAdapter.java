/*
 * Shows gift-bag goods as a list of cards, each with an image, a name, a subtitle and a sold
 * count. A tap on a card opens the goods detail screen for that item's id. setData is the only way
 * rows change: it replaces the whole list and redraws every row.
 */
package com.app.huataolife.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.home.giftbag.GiftGoodsDetailActivity;
import com.app.huataolife.pojo.ht.GiftBagGoodsInfo;

import lib.app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GiftBagGoodsAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is only emptied and refilled by setData.
     */
    private List<GiftBagGoodsInfo> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    public GiftBagGoodsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<GiftBagGoodsInfo> list) {
        // A null list keeps the rows already shown; an empty list clears them.
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        List<GiftBagGoodsInfo> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int i) {
        // A null entry returns early, so the holder keeps the text, image and listener from its
        // last bind.
        GiftBagGoodsInfo item = items.get(i);
        if (item == null) {
            return;
        }

        GoodsViewHolder holder= (GoodsViewHolder)viewHolder ;
        ImageLoader.loadImage(context, holder.image, item.getImage());
        holder.title.setText(item.getName());
        holder.typeText.setText(item.getSubtitle());
        // For example, a sale count of 12 shows as "12人已买".
        holder.buyNumText.setText(item.getSaleNum() + "人已买");

        // The listener is replaced on each bind and captures this row's item, so a recycled holder
        // always opens the goods it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftGoodsDetailActivity.start2(GiftBagGoodsAdapter.this.context, item.getId());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every holder is a GoodsViewHolder, which the cast in onBindViewHolder depends on.
        return new GoodsViewHolder(this.inflater.inflate(R.layout.item_list_gift_bag_goods_image, viewGroup, false));
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView buyIcon;
        public TextView buyNumText;
        public ImageView image;
        public TextView title;
        public TextView typeText;

        public GoodsViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.iv_img);
            this.buyIcon = (ImageView) view.findViewById(R.id.iv_buy);
            this.title = (TextView) view.findViewById(R.id.title);
            this.typeText = (TextView) view.findViewById(R.id.tv_type);
            this.buyNumText = (TextView) view.findViewById(R.id.tv_buy_num);
        }
    }
}
