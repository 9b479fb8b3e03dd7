/*
 * Lists trip days as week-day plus "MM月dd日" cells, styling each by its isSelect flag. setDates
 * copies the given list into the adapter's own list and redraws. A click only reports the position
 * to OnDateSelectListener; the adapter never changes selection itself, so the caller must update
 * isSelect and call setDates again to move the highlight.
 */
package com.app.huataolife.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.TourDetailInfo;

import lib.app.core.util.DateFormatter;
import lib.app.core.util.FastClickChecker;
import lib.app.core.util.WeekDayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游攻略
 * 时间篇 适配器
 */
public class TourDateAdapter extends RecyclerView.Adapter {

    /**
     * Own list, filled only by copying in setDates, so the caller's list is never held.
     */
    private List<TourDetailInfo.DaysListDTO> dates = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private OnDateSelectListener dateSelectListener;

    public TourDateAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * A null argument is ignored and the previous dates stay shown.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setDates(List<TourDetailInfo.DaysListDTO> dates) {
        if (dates == null) {
            return;
        }
        this.dates.clear();
        this.dates.addAll(dates);
        notifyDataSetChanged();
    }

    public void setDateSelectListener(OnDateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null entry returns early and leaves the holder's views and click listener unchanged.
        final TourDetailInfo.DaysListDTO date = dates.get(position);
        if (date == null) {
            return;
        }
        DateViewHolder vh = (DateViewHolder) holder;
        //周几
        String dayOfWeek = WeekDayUtils.getWeekDay(date.getTravelTime());
        vh.weekView.setText(dayOfWeek);
        //06月06日
        String dateView = DateFormatter.format(date.getTravelTime(),"MM月dd日");
        vh.dateView.setText(dateView);

        // Selected days get main-color text and an orange outline; others get gray text and a
        // light outline.
        if (date.isSelect()) {
            vh.weekView.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            vh.dateView.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            vh.rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_ff8c1a_round_6dp_line_1dp));
        } else {
            vh.weekView.setTextColor(ContextCompat.getColor(context, R.color.color_303133));
            vh.dateView.setTextColor(ContextCompat.getColor(context, R.color.color_303133));
            vh.rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_e1e1e1_round_6dp_line_1dp));
        }

        // The position captured at bind time is what the listener receives.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止多次暴击
                boolean bool = new FastClickChecker().isFastClick(vh.itemView.getId());
                if (bool) {
                    return;
                }
                // Without a listener set, clicks do nothing.
                if(dateSelectListener!=null){
                    dateSelectListener.onDateSelect(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateViewHolder(inflater.inflate(R.layout.item_tour_date_list, parent, false));
    }

    /**
     * Holds the week text, the date text and the root layout whose background shows selection.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootView;
        public TextView weekView;
        public TextView dateView;

        public DateViewHolder(View itemView) {
            super(itemView);
            weekView = itemView.findViewById(R.id.tv_week);
            dateView = itemView.findViewById(R.id.tv_date);
            rootView = itemView.findViewById(R.id.ll_root);
        }
    }

    /**
     * Receives the adapter position of the tapped day.
     */
    public interface OnDateSelectListener {
        void onDateSelect(int position);
    }


}
