/*
 * Keeps its own copy of the medal list and binds each row from it: setData replaces the copy and
 * redraws every row, and onBindViewHolder loads the image, dims it to 40% unless the status is 1,
 * and sets the name and the lit text. Each tap goes through FastClickChecker before the listener
 * set by setOnItemClickListener gets the row position. With no listener set, a tap does nothing.
 */
package com.app.huataolife.home.adapter;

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
import com.app.huataolife.pojo.ht.MedalInfo;

import java.util.ArrayList;
import java.util.List;

import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;

/**
 * The user's medals in a row: image and name, lit ones (status 1) in full colour, the others
 * faded and marked 未点亮. A tap reports the row's position.
 */
public class MyMedalAdapter extends RecyclerView.Adapter<MyMedalAdapter.MedalViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<MedalInfo> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MyMedalAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<MedalInfo> list) {
        // The caller's list is copied, not kept, so later changes to it show only after another
        // setData call; passing null leaves the adapter empty.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MedalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MedalViewHolder(inflater.inflate(R.layout.item_my_medal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MedalViewHolder holder, int position) {
        MedalInfo item = items.get(position);
        // Only status 1 counts as lit; 0, null-derived defaults or any other value draw the faded
        // image and the not-lit text.
        boolean lit = item.getStatus() == 1;
        ImageLoader.loadImage(context, holder.medalImage, item.getImage());
        holder.medalImage.setAlpha(lit ? 1f : 0.4f);
        holder.nameText.setText(item.getName());
        holder.statusText.setText(lit ? "已点亮" : "未点亮");
        // The position is captured when the row is bound. Because setData always calls
        // notifyDataSetChanged, rows are rebound after each data change, so the captured position
        // keeps matching items.
        holder.itemView.setOnClickListener(v -> {
            // FastClickChecker is keyed by the view id, so a second tap that comes too soon after
            // an earlier one is dropped before it reaches the listener.
            if (FastClickChecker.isFastClick(v.getId())) {
                return;
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MedalViewHolder extends RecyclerView.ViewHolder {
        final ImageView medalImage;
        final TextView nameText;
        final TextView statusText;

        MedalViewHolder(View view) {
            super(view);
            medalImage = view.findViewById(R.id.iv_medal);
            nameText = view.findViewById(R.id.tv_name);
            statusText = view.findViewById(R.id.tv_status);
        }
    }
}
