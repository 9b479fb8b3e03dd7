/*
 * Shows trip stops as tabs, styled by each place's isSelect flag, and reports taps with the
 * position and place name. The list is held by reference from the constructor or setPlaces, so
 * changes to it appear on the next bind. ViewHolder fields are filled by ButterKnife through the
 * matching binding class. SpaceItemDecorationLoveTo adds spacing between tabs.
 */
package com.app.huataolife.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.TourDetailInfo;

import java.util.List;

/**
 * 游玩行程流程适配器
 */
public class TourFlowAdapter extends RecyclerView.Adapter<TourFlowAdapter.ViewHolder> {

    public OnPlaceClickListener placeClickListener;

    /**
     * May be null; getItemCount then returns 0 and binding does nothing.
     */
    public List<TourDetailInfo.StartPlaceListDTO> places;

    public Context context;

    public TourFlowAdapter(Context context, List<TourDetailInfo.StartPlaceListDTO> places) {
        this.places = places;
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setPlaces(List<TourDetailInfo.StartPlaceListDTO> list) {
        // Keeps the caller's list itself rather than a copy.
        this.places = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tour_flow_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (places == null) {
            return;
        }
        // A null entry skips binding, leaving the holder as it was.
        if (places.get(position) == null) {
            return;
        }
        TourDetailInfo.StartPlaceListDTO place = places.get(position);

        holder.tv_content.setText(place.getPlace());

        // Selected places get main-color text and an orange outline; others gray text and a light
        // outline.
        if (place.isSelect()) {
            holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            holder.tv_content.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_ff8c1a_round_6dp_line_1dp));
        } else {
            holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_303133));
            holder.tv_content.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_e1e1e1_round_6dp_line_1dp));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (placeClickListener != null) {
                    // Sends the place name as read at bind time with the position.
                    placeClickListener.onPlaceClick(position, place.getPlace());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return places == null ? 0 : places.size();
    }

    public void setPlaceClickListener(OnPlaceClickListener placeClickListener) {
        this.placeClickListener = placeClickListener;
    }

    public interface OnPlaceClickListener {
        void onPlaceClick(int position, String place);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_root)
        public RelativeLayout cl_root;

        @BindView(R.id.tv_content)
        public TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills cl_root and tv_content from the row's views.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置列表间隔
     */
    public static class SpaceItemDecorationLoveTo extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels applied after every item.
         */
        private int space;

        public SpaceItemDecorationLoveTo(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds space only on the right and bottom of each item, e.g. space 20 gives a 20px gap
            // to the right of and below every tab, none left or top.
            outRect.right = outRect.bottom = space;
        }
    }
}
