package com.app.huataolife.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that binds one item and reports clicks and long clicks on the row with its
 * adapter position.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {

    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }

    private OnViewClickListener clickListener;
    private OnViewClickListener longClickListener;

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /** Shows the item at this position. */
    public abstract void bind(T data, int position);

    /** Releases what the row holds, e.g. image requests, when the list is torn down. */
    public void reset() {
    }

    public void setOnItemClickListener(OnViewClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnViewClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (clickListener != null && position != RecyclerView.NO_POSITION) {
            clickListener.onViewClick(v, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = getAdapterPosition();
        if (longClickListener != null && position != RecyclerView.NO_POSITION) {
            longClickListener.onViewClick(v, position);
            return true;
        }
        return false;
    }
}
