/*
 * Binds message entries into a layout that holds two row designs. One is a plain title, content
 * and time row. The other is a gold-bean row with a status icon and a tinted card. Only messages
 * with type 2 and jumpType 2 use the gold-bean design. Only those rows open
 * MyGoldBeanRecordActivity when tapped, passing the message's record type as the "type" extra.
 * Views are fetched by id from the holder's binding on every bind.
 */
package com.app.huataolife.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.huataolife.R;
import com.app.huataolife.adapter.SimpleAdapter;
import com.app.huataolife.holder.SimpleViewHolder;
import com.app.huataolife.mine.activity.MyGoldBeanRecordActivity;
import com.app.huataolife.pojo.ht.MessageInfo;

import lib.app.core.util.FastClickChecker;

public class MsgAdapter extends SimpleAdapter<MessageInfo, SimpleViewHolder> {



    /**
     * Needed both for loading the background drawables and for starting the record activity.
     */
    private Context context;
    private LayoutInflater inflater;
    public MsgAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The row layout contains both designs; onBindViewHolder shows one and hides the other.
        return inflater.inflate(R.layout.item_list_msg_setting, parent, false);
    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return super.onCreateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, int i) {
        // A null item returns early and leaves the recycled row as it was.
        MessageInfo item = getItem(i);
        if (item == null) {
            return;
        }
        TextView contentText = (TextView) viewHolder.getBinding().findView(R.id.tv_content);
        TextView timeText = (TextView) viewHolder.getBinding().findView(R.id.tv_time);
        TextView titleText = (TextView) viewHolder.getBinding().findView(com.wxcjym.R.id.tv_title);
        LinearLayout rootLayout = (LinearLayout) viewHolder.getBinding().findView(R.id.ll_root);
        LinearLayout noDouLayout = (LinearLayout) viewHolder.getBinding().findView(R.id.ll_no_dou);
        LinearLayout douLayout = (LinearLayout) viewHolder.getBinding().findView(R.id.ll_dou);
        TextView contentText2 = (TextView) viewHolder.getBinding().findView(R.id.tv_content2);
        TextView timeText2 = (TextView) viewHolder.getBinding().findView(R.id.tv_time2);
        TextView titleText2 = (TextView) viewHolder.getBinding().findView(R.id.tv_title2);
        ImageView typeIcon = (ImageView) viewHolder.getBinding().findView(R.id.iv_type);
        LinearLayout douDetailLayout = (LinearLayout) viewHolder.getBinding().findView(R.id.ll_dou_detail);
        // type, jumpType and status are boxed Integers, so each must be non-null here. Type 2 with
        // jumpType 2 selects the gold-bean design. A status of 1 then picks the normal bean icon
        // and background, and any other status picks the fail icon and the other background.
        if (item.getType().intValue() == 2) {
            if (item.getJumpType().intValue() == 2) {
                noDouLayout.setVisibility(View.GONE);
                douLayout.setVisibility(View.VISIBLE);
                if (item.getStatus().intValue() == 1) {
                    typeIcon.setImageResource(R.mipmap.icon_ht_gold_bean);
                    douDetailLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_fffaeb_round_10dp));
                } else {
                    typeIcon.setImageResource(R.mipmap.icon_ht_gold_bean_fail);
                    douDetailLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_f6f6f8_round_10dp));
                }
                // In the gold-bean design, content goes into the title view and title into the
                // content view.
                titleText2.setText(item.getContent());
                contentText2.setText(item.getTitle());
                timeText2.setText(item.getCreateTime());
            } else {
                // Type 2 with any other jumpType falls back to the plain design, the same as every
                // other type.
                noDouLayout.setVisibility(View.VISIBLE);
                douLayout.setVisibility(View.GONE);
                titleText.setText(item.getTitle());
                contentText.setText(item.getContent());
                timeText.setText(item.getCreateTime());
            }
        } else {
            noDouLayout.setVisibility(View.VISIBLE);
            douLayout.setVisibility(View.GONE);
            titleText.setText(item.getTitle());
            contentText.setText(item.getContent());
            timeText.setText(item.getCreateTime());
        }

        // The listener is set on every row, but taps only navigate for gold-bean rows.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new FastClickChecker().isFastClick(view.getId())) {
                    return;
                }
                // Mirrors the test that chose the gold-bean design, so plain rows ignore taps.
                if (item.getType().intValue() != 2 || item.getJumpType().intValue() != 2) {
                    return;
                }
                context.startActivity(
                        new Intent(context, MyGoldBeanRecordActivity.class).putExtra("type", item.getGoldenBeanRecordType())
                );
        }
    });
}
}
