/*
 * Shows a list of fan entries, each row with an avatar, a nickname and a follow button whose text
 * and colours come from the entry's status and from the type given to the constructor. setFans
 * copies the caller's entries into the adapter's own list and redraws every row. A tap on the
 * button is passed to DynamicActionHelper's follow with the entry, its position and the type.
 */
package com.app.huataolife.find.adapter;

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
import com.app.huataolife.pojo.ht.FansInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;

import app.redpacket.DynamicActionHelper;

import java.util.ArrayList;
import java.util.List;

public class MyFansAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null: setFans clears and refills this list in place instead of replacing it, so the
     * null check in getItemCount never triggers.
     */
    private List<FansInfo> fans = new ArrayList<>();
    /**
     * Chooses the button styling in onBindViewHolder and is passed on unchanged to the follow
     * call.
     */
    private int type;
    private OnFollowClickListener listener;

    public MyFansAdapter(Context context, int type) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setFans(List<FansInfo> infos) {
        // A null argument is ignored and the current rows stay; an empty list clears every row.
        if (infos != null) {
            fans.clear();
            fans.addAll(infos);
            notifyDataSetChanged();
        }
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fans == null ? 0 : fans.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FansInfo fansInfo = fans.get(position);
        if (fansInfo == null) return;
        FansViewHolder viewHolder = (FansViewHolder) holder;
        ImageLoader.loadHeadImage(context, viewHolder.avatar, fansInfo.getHeadImage());
        viewHolder.nameView.setText(fansInfo.getNickname());
        /**
         * status:
         * 0       未关注
         * 1       已关注
         * 2       互相关注
         */
        if (type == 1) {
            // In type 1 the outlined style is applied whatever the status; the text follows the
            // status.
            if (fansInfo.getStatus() == 1) {
                viewHolder.followButton.setText("已关注");
            } else if (fansInfo.getStatus() == 2) {
                viewHolder.followButton.setText("互关");
            } else {
                viewHolder.followButton.setText("关注");
            }
            viewHolder.followButton.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            viewHolder.followButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_main_color_line_round_bg));
        } else {
            if (fansInfo.getStatus() == 0) {
                viewHolder.followButton.setText("关注");
                viewHolder.followButton.setTextColor(ContextCompat.getColor(context, R.color.color_white));
                viewHolder.followButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_main_color_round_bg));
            } else {
                viewHolder.followButton.setText("互关");
                viewHolder.followButton.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                viewHolder.followButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_main_color_line_round_bg));
            }
        }
        // A fresh listener is set on each bind, replacing the one from the row's earlier binding,
        // so it captures the entry and position bound here.
        viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is keyed by the button's view id; when it reports a fast click the
                // follow call is skipped.
                if (new FastClickChecker().isFastClick(v.getId())) {
                    return;
                }
                DynamicActionHelper.getInstance().follow(context, fansInfo, position, type);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.item_my_fans_list, parent, false);
        return new FansViewHolder(view);
    }

    /**
     * Looks up the three row views once when a row is inflated, so binding only sets their
     * content.
     */
    public class FansViewHolder extends RecyclerView.ViewHolder {

        public TextView followButton;
        public TextView nameView;
        public RoundedImageView avatar;

        public FansViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            followButton = itemView.findViewById(R.id.tv_isFollow);
            avatar = itemView.findViewById(R.id.userIcon);
        }
    }

    public interface OnFollowClickListener {
        void onFollowClick(FansInfo fansInfo, int pos);
    }
}
