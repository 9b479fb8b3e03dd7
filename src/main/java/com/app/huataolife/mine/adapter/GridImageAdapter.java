/*
 * Shows picked images in a grid, followed by an add tile while the count is below selectMax.
 * Positions below list.size() are pictures and the position equal to it is the add tile, so
 * getItemCount adds one extra slot only while room remains. A picture's remove button deletes the
 * entry from the shared list, updates the affected rows and then reports the index. Taps on the
 * add tile and on a picture go to separate listeners.
 */
package com.app.huataolife.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import lib.app.core.util.ImageLoader;

/**
 * The picked pictures of a form, each with a remove button, followed by an add tile while fewer
 * than the maximum are picked. The adapter works on the caller's list itself: a removal takes the
 * item out of it.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ImageHolder> {
    /**
     * View types; the add tile is always the slot at index list.size().
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Fixed at construction; if it is null, the add tile does nothing.
     */
    private final OnAddClickListener addClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Maximum number of pictures; 9 unless setSelectMax changes it.
     */
    private int selectMax = 9;
    private OnItemRemovedListener itemRemovedListener;
    private OnItemClickListener itemClickListener;

    public GridImageAdapter(Context context, OnAddClickListener addClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
    }

    /** Shows this list (kept, not copied); call notifyDataSetChanged after changing it elsewhere. */
    public void setList(List<LocalMedia> list) {
        // null becomes a new empty list, so list is never null.
        this.list = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setSelectMax(int selectMax) {
        // Does not notify, so if data is already shown, the add tile appears or goes only after a
        // refresh.
        this.selectMax = selectMax;
    }

    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        this.itemRemovedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9: 3 pictures give 4 slots, the last being the add tile; 9 pictures give
        // 9 slots and no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only reached for position list.size() while list.size() is below selectMax, since
        // getItemCount has no such slot otherwise.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(inflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // The add tile reuses the picture layout; INVISIBLE hides the remove button but keeps
            // its space.
            holder.imageView.setImageResource(R.drawable.ph_add);
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.imageView.setOnClickListener(v -> {
                if (addClickListener != null) {
                    addClickListener.onAddClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // Prefers the compressed file; a null or empty compress path falls back to the original
        // path.
        String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
        ImageLoader.loadImage(context, holder.imageView, path);
        holder.deleteView.setVisibility(View.VISIBLE);
        holder.deleteView.setOnClickListener(v -> {
            // Reads the position at tap time rather than at bind time, so earlier removals are
            // accounted for; NO_POSITION and indexes past the list are ignored.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                notifyItemRemoved(index);
                // With selectMax 9, removing one of 9 pictures leaves 8, so the add tile returns
                // at index 8 and is announced as an insertion.
                if (list.size() == selectMax - 1) {
                    notifyItemInserted(list.size());
                }
                // Rebinds rows from index through the add slot; with 5 pictures left and index 2,
                // this covers 4 rows, indexes 2 to 5.
                notifyItemRangeChanged(index, list.size() + 1 - index);
                if (itemRemovedListener != null) {
                    // Reported after the list has changed, with the index the removed item had.
                    itemRemovedListener.onItemRemoved(index);
                }
            }
        });
        holder.imageView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Position at tap time; RecyclerView gives NO_POSITION while the row is being
                // removed.
                itemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ImageView deleteView;

        ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            deleteView = itemView.findViewById(R.id.iv_del);
        }
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemRemovedListener {
        void onItemRemoved(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
