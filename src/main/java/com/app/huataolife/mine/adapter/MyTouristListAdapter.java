/*
 * Lists travellers from a private copy that setData fills. Each row shows the nickname, the phone
 * passed through MaskUtils.mask and a head image that ImageLoader loads with the adapter's
 * context.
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
import com.app.huataolife.pojo.ht.TeamUserInfo;

import lib.app.core.util.ImageLoader;
import lib.app.core.util.MaskUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 出行人列表适配器: one row per traveller (head image, nickname, masked phone).
 */
public class MyTouristListAdapter extends RecyclerView.Adapter<MyTouristListAdapter.TouristViewHolder> {

    private final List<TeamUserInfo> tourists = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * Kept for ImageLoader, which takes a context on each load.
     */
    private final Context context;

    public MyTouristListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /** Replaces the rows with a copy of the given list. */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<TeamUserInfo> data) {
        tourists.clear();
        // null empties the rows.
        if (data != null) {
            tourists.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tourists.size();
    }

    @NonNull
    @Override
    public TouristViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TouristViewHolder(inflater.inflate(R.layout.item_my_team_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TouristViewHolder holder, int position) {
        TeamUserInfo info = tourists.get(position);
        holder.nameView.setText(info.getNickname());
        // Only a null phone skips masking, and an empty string still goes through MaskUtils.mask;
        // setting "" also clears text left by a recycled row.
        holder.phoneView.setText(info.getPhone() == null ? "" : MaskUtils.mask(info.getPhone()));
        // Requested on every bind, so a recycled row asks for this traveller's image rather than
        // keeping the previous one.
        ImageLoader.loadImage(context, holder.iconView, info.getHeadImage());
    }

    public static class TouristViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView phoneView;

        public TouristViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
        }
    }
}
