/*
 * Renders the user's released cards as a list of card tiles. Each tile is styled by its package
 * type and shows the card name, the expiry date and several silver-bean figures. setCards copies a
 * non-null list into the adapter's own list and rebinds all rows. Tapping a tile opens
 * MyReleasedRecordActivity for that card, passing 2 as the third argument, unless the fast-click
 * check rejects the tap.
 */
package com.app.huataolife.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.mine.activity.MyReleasedRecordActivity;
import com.app.huataolife.pojo.ht.CardBagInfo;

import lib.app.core.util.AppContext;
import lib.app.core.util.DateFormatter;
import lib.app.core.util.FastClickChecker;
import lib.app.core.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class MyReleasedCPListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;

    public MyReleasedCPListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    private List<CardBagInfo> cards = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    public void setCards(List<CardBagInfo> cards) {
        // A null argument keeps the current cards and fires no notify, while an empty list clears
        // them.
        if(cards!=null) {
            this.cards.clear();
            this.cards.addAll(cards);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardBagInfo info = cards.get(position);
        if(info==null){
            return;
        }
        // The cast holds because onCreateViewHolder only creates CardViewHolder rows.
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        // Package types 0 to 3 each choose a matching pair of tile background and grade badge. Any
        // other value sets neither, so the holder keeps the images from the card it showed before.
        if(info.getCardPackageType()==0){
            cardViewHolder.cardView.setBackgroundResource(R.mipmap.icon_ht_card_bag_new);
            cardViewHolder.typeImage.setImageResource(R.mipmap.icon_ht_card_new_grade);
        }else if(info.getCardPackageType()==1){
            cardViewHolder.cardView.setBackgroundResource(R.mipmap.icon_ht_card_bag_tong);
            cardViewHolder.typeImage.setImageResource(R.mipmap.icon_ht_card_tong_grade);
        }else if(info.getCardPackageType()==2){
            cardViewHolder.cardView.setBackgroundResource(R.mipmap.icon_ht_card_bag_yin);
            cardViewHolder.typeImage.setImageResource(R.mipmap.icon_ht_card_yin_grade);
        }else if(info.getCardPackageType()==3){
            cardViewHolder.cardView.setBackgroundResource(R.mipmap.icon_ht_card_bag_jin);
            cardViewHolder.typeImage.setImageResource(R.mipmap.icon_ht_card_jin_grade);
        }
        cardViewHolder.gradeView.setText(info.getCardName());
        // The end of the validity period is formatted by DateFormatter and shown after the
        // validity label.
        cardViewHolder.beginView.setText("有效期:"+ DateFormatter.formatDate(info.getEndEfficacyTime()));
        cardViewHolder.exchangeNumView.setText(NumberUtils.format(info.getBaseSilverBean()));
        cardViewHolder.pvView.setText(NumberUtils.format(info.getPvSilverBean()));
        cardViewHolder.totalView.setText(NumberUtils.format(info.getTotalSilverBean()));
        // Concatenating with "" hands setText a string, so the number is displayed as text; an int
        // passed directly would be taken as a string resource id.
        cardViewHolder.cycleView.setText(info.getPeriodDay()+"");
        cardViewHolder.valueView.setText(NumberUtils.format(info.getContributionValue()));
        // The listener is attached again on each bind so that a tap opens the card now bound to
        // this row.
        cardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(new FastClickChecker().isFastClick(v.getId())){
                    return;
                }
                // The application context from AppContext is used here, not the adapter's context,
                // together with the card captured at bind time.
                MyReleasedRecordActivity.start(AppContext.getContext(),info,2);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardViewHolder(inflater.inflate(R.layout.item_ht_card_bag_released_list, parent, false));
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView gradeView,exchangeNumView,totalView,cycleView,valueView,pvView,beginView;
        public ImageView typeImage;
        public CardView cardView;
        public LinearLayout gradeLayout;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            // The CardView whose background is set by package type is found under the id
            // iv_parallax.
            cardView = itemView.findViewById(R.id.iv_parallax);
            typeImage = itemView.findViewById(R.id.iv_type2);
            gradeView = itemView.findViewById(R.id.tv_grade);
            exchangeNumView = itemView.findViewById(R.id.tv_dui_num);
            beginView = itemView.findViewById(R.id.tv_begin);
            pvView = itemView.findViewById(R.id.tv_pv);
            totalView = itemView.findViewById(R.id.tv_total);
            cycleView = itemView.findViewById(R.id.tv_cycle);
            valueView = itemView.findViewById(R.id.tv_value);
            gradeLayout = itemView.findViewById(R.id.ll_grade);
        }
    }
}
