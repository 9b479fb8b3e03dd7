/*
 * Shows image paths as a grid of square cards and opens ImagePagerActivity over the whole list,
 * starting at the tapped picture. setPics copies the given paths into the adapter's own list and
 * redraws all cells. Each ImageView's tag remembers the path loaded into it, so rebinding a cell
 * with the same path does not reload the image.
 */
package com.app.huataolife.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.activity.ImagePagerActivity;

import lib.app.core.util.DisplayUtils;
import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PicCircleListAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> pics = new ArrayList<>();
    private OnPicClickListener listener;

    public PicCircleListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setPics(List<String> infos) {
        if (infos != null) {
            pics.clear();
            pics.addAll(infos);
            notifyDataSetChanged();
        }
    }

    public void setOnPicClickListener(OnPicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return pics == null ? 0 : pics.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String path = pics.get(position);
        if (path == null) return;
        PicViewHolder viewHolder = (PicViewHolder) holder;
        // square cells, three per row
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.card.getLayoutParams();
        // Width and height both get a third of the screen width less 88dp, with integer division;
        // on a 1080px screen at 3x density, (1080 - 264) / 3 = 272px per side.
        layoutParams.width = layoutParams.height = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 88))/3;
        viewHolder.card.setLayoutParams(layoutParams);
        // Same path as last time: the image already shown is kept and no load is started.
        if (path.equals(viewHolder.image.getTag())) {

        } else {
            // The tag is cleared before the load and set only after it has been started, so the
            // tag never names a path whose load was not started.
            viewHolder.image.setTag(null);
            ImageLoader.loadImage(context, viewHolder.image, path);
            viewHolder.image.setTag(path);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new FastClickChecker().isFastClick(v.getId())) {
                    return;
                }
                // The pager receives the adapter's full path list and the position captured at
                // bind time.
                ImagePagerActivity.start(context, pics, position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.item_circle_pic_list, parent, false);
        return new PicViewHolder(view);
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public CardView card;

        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_pic);
            card = itemView.findViewById(R.id.cv_pic);
        }
    }

    public interface OnPicClickListener {
        void onPicClick(int pos);
    }
}
