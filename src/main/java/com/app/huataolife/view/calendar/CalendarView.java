/*
 * Draws one month as a 7-column grid in code: a header with arrows and the month title, a row of
 * weekday labels starting on Sunday, blank cells up to the first day, then one cell per day. Every
 * setter, arrow tap and pick rebuilds the grid through render. render colours each day from three
 * pieces of state: the selectable day set, checkDay and rangeEndDay. All days are stored as the
 * millis of local midnight from dayStart, so any time within a day matches that day.
 */
package com.app.huataolife.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A month grid. Only the days given to {@link #setSelectTimesTimes(List)} can be picked; the
 * picked day is checked and reported to the listener. With {@link #setInterval(boolean)} on, a
 * second pick checks the range from the first. Arrows change the month while
 * {@link #setMonthScrollable(boolean)} is on.
 */
public class CalendarView extends LinearLayout {

    public interface OnItemSelectListener {
        void onItemSelect(CalendarView calendarView, Date date);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int CHECK_COLOR = Color.parseColor("#FF8C1A");
    private static final int RANGE_COLOR = Color.parseColor("#FFE8D1");

    private final TextView prevView;
    private final TextView titleView;
    private final TextView nextView;
    private final GridLayout grid;
    /**
     * Always kept on day 1 of the shown month, so DAY_OF_WEEK in render gives the weekday on which
     * the month starts.
     */
    private final Calendar month = Calendar.getInstance();
    private final Set<Long> selectableDays = new HashSet<>();
    /**
     * Zero means nothing is checked yet; when interval picking is on, this is the start of the
     * range.
     */
    private long checkDay;
    /**
     * Zero means there is no range; otherwise this is the second pick, which may lie before or
     * after checkDay.
     */
    private long rangeEndDay;
    private boolean interval;
    private OnItemSelectListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        prevView = text(context, "‹", 20);
        titleView = text(context, "", 16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        nextView = text(context, "›", 20);
        int pad = dp(12);
        prevView.setPadding(pad, pad, pad, pad);
        nextView.setPadding(pad, pad, pad, pad);
        header.addView(prevView);
        header.addView(titleView);
        header.addView(nextView);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        prevView.setOnClickListener(v -> moveMonth(-1));
        nextView.setOnClickListener(v -> moveMonth(1));

        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        month.set(Calendar.DAY_OF_MONTH, 1);
        // The arrows start visible. When hidden they become INVISIBLE rather than GONE, so they
        // keep their space and the title stays in the same place.
        setMonthScrollable(true);
        render();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setMonthScrollable(boolean scrollable) {
        prevView.setVisibility(scrollable ? VISIBLE : INVISIBLE);
        nextView.setVisibility(scrollable ? VISIBLE : INVISIBLE);
    }

    /** Whether a second pick checks a range instead of replacing the first. */
    public void setInterval(boolean interval) {
        this.interval = interval;
        rangeEndDay = 0;
        render();
    }

    /** Shows the month of the date. */
    public void setMonth(Date date) {
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    /** The checked day, as millis within that day. */
    public void setCheckTime(long time) {
        checkDay = dayStart(time);
        rangeEndDay = 0;
        render();
    }

    /** The days that can be picked, as millis within each day. */
    public void setSelectTimesTimes(List<Long> times) {
        selectableDays.clear();
        if (times != null) {
            for (Long t : times) {
                if (t != null) {
                    selectableDays.add(dayStart(t));
                }
            }
        }
        render();
    }

    private void moveMonth(int delta) {
        month.add(Calendar.MONTH, delta);
        render();
    }

    private void render() {
        grid.removeAllViews();
        titleView.setText(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(month.getTime()));
        // Each cell is a seventh of the screen width, not of this view's width.
        int cell = getResources().getDisplayMetrics().widthPixels / 7;
        for (String w : WEEK) {
            TextView tv = text(getContext(), w, 13);
            tv.setTextColor(Color.parseColor("#909399"));
            grid.addView(tv, cellParams(cell));
        }
        // SUNDAY is 1, so a month that starts on a Wednesday (4) gets three blank cells.
        int lead = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < lead; i++) {
            grid.addView(text(getContext(), "", 14), cellParams(cell));
        }
        Calendar day = (Calendar) month.clone();
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            final long start = dayStart(day.getTimeInMillis());
            TextView tv = text(getContext(), String.valueOf(d), 14);
            boolean selectable = selectableDays.contains(start);
            // Disabled cells keep their click listener, but a disabled view does not perform
            // clicks, so only selectable days reach pick.
            tv.setEnabled(selectable);
            tv.setTextColor(selectable ? Color.parseColor("#303133") : Color.parseColor("#C0C4CC"));
            boolean checked = start == checkDay || start == rangeEndDay;
            // Days strictly between the two ends get the light fill. With checkDay on the 3rd and
            // rangeEndDay on the 7th, the 4th to 6th are filled and both ends get the check colour
            // with white text.
            boolean inRange = rangeEndDay != 0 && start > Math.min(checkDay, rangeEndDay) && start < Math.max(checkDay, rangeEndDay);
            if (checked || inRange) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(checked ? CHECK_COLOR : RANGE_COLOR);
                tv.setBackground(bg);
                if (checked) {
                    tv.setTextColor(Color.WHITE);
                }
            }
            tv.setOnClickListener(v -> pick(start));
            grid.addView(tv, cellParams(cell));
        }
    }

    private void pick(long start) {
        // With interval on, a pick of a different day while one day is checked and no range exists
        // becomes the range end; any other pick starts over from that day. With the 3rd checked,
        // picking the 7th makes the range, and picking the 10th next checks only the 10th.
        if (interval && checkDay != 0 && rangeEndDay == 0 && start != checkDay) {
            rangeEndDay = start;
        } else {
            checkDay = start;
            rangeEndDay = 0;
        }
        render();
        if (listener != null) {
            // Fires on every pick, the range end included, with the picked day's local midnight.
            listener.onItemSelect(this, new Date(start));
        }
    }

    private GridLayout.LayoutParams cellParams(int size) {
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = size;
        // The height is capped at 44 dp while the width stays a full seventh of the screen.
        lp.height = Math.min(size, dp(44));
        return lp;
    }

    private TextView text(Context context, String s, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /**
     * Midnight in the default time zone; setSelectTimesTimes and setCheckTime pass their times
     * through here, so they compare equal to the cells built in render.
     */
    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
