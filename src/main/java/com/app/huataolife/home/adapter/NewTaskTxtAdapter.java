/*
 * Keeps its own copy of the poster title list and binds each row's title and a check icon chosen
 * by isSelect. The adapter never changes the selection itself: a tap only hands the position to
 * the listener. The new state shows once the caller passes the updated list to setData, which
 * redraws every row.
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
import com.app.huataolife.pojo.ht.PostersTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * The poster texts to pick from, the selected one checked. A tap reports the row's position; the
 * screen then selects it and hands the list back through {@link #setData(List)}.
 */
public class NewTaskTxtAdapter extends RecyclerView.Adapter<NewTaskTxtAdapter.TextHolder> {
    private final LayoutInflater inflater;
    private final List<PostersTitle> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public NewTaskTxtAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<PostersTitle> list) {
        // The list is cleared and then copied, so null leaves no rows. Nothing here keeps the
        // selection to a single item; if several items report isSelect, several checks are drawn.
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
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextHolder(inflater.inflate(R.layout.item_new_task_txt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        PostersTitle item = items.get(position);
        holder.contentText.setText(item.getTitle());
        holder.selectImage.setImageResource(item.isSelect() ? R.drawable.ph_check_on : R.drawable.ph_check_off);
        // There is no debounce here, so every tap reaches the listener, including rapid repeats.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final ImageView selectImage;
        final TextView contentText;

        TextHolder(View view) {
            super(view);
            selectImage = view.findViewById(R.id.iv_select);
            contentText = view.findViewById(R.id.tv_content);
        }
    }
}
