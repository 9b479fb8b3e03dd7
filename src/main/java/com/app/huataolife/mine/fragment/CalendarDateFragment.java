/*
 * Shows one calendar month that cannot be scrolled, with a set of day timestamps marked and an
 * optional checked day, and reports a tapped day by posting a DismissEvent with that date on the
 * default EventBus. newInstance or updateArguments write the "position", "longList" and
 * "selectTime" arguments, onCreate reads them into fields, and initData applies those fields to
 * the bound calendar view, so the arguments must be in place before onCreate.
 */
package com.app.huataolife.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.view.calendar.CalendarView;

import lib.app.core.util.DateFormatter;
import core.app.common.event.DismissEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 日历布局
 */
public class CalendarDateFragment extends BaseFragment {
    @BindView(R.id.calendar)
    public CalendarView calendar;
    /**
     * Taken from the "position" argument; only the value 1 changes the view, moving it to the next
     * month, and any other value leaves the calendar on its own month.
     */
    private int mode = 0;
    /**
     * Replaced in onCreate by the "longList" argument, which is null when that key is missing, and
     * then passed unchanged to the calendar.
     */
    private List<Long> selectTimes = new ArrayList<>();
    /**
     * Zero means no checked day, so initData skips setCheckTime; any non-zero timestamp is
     * applied.
     */
    private long checkTime = 0;

    /**
     * The keys written here must match the ones onCreate reads; the list is an ArrayList because
     * putSerializable needs a Serializable value.
     */
    public static CalendarDateFragment newInstance(int pos, ArrayList<Long> longList, long selectTime) {
        CalendarDateFragment fragment = new CalendarDateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        bundle.putSerializable("longList", longList);
        bundle.putLong("selectTime", selectTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_date, container, false);
    }

    /**
     * Overwrites values only in an arguments bundle that already exists; with no bundle the call
     * does nothing, and onCreate is the only reader, so a view already set up in initData does not
     * change.
     */
    public void updateArguments(int pos, ArrayList<Long> longList, long selectTime) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putInt("position", pos);
            bundle.putSerializable("longList", longList);
            bundle.putLong("selectTime", selectTime);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getInt("position", 0);
            // Unchecked cast of the serialized list, trusted to hold Long timestamps as
            // newInstance stores them.
            selectTimes = (List<Long>) getArguments().getSerializable("longList");
            checkTime = getArguments().getLong("selectTime", 0);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //禁止日历滚动
        calendar.setMonthScrollable(false);
        calendar.setInterval(false);
        if(mode==1){
            calendar.setMonth(DateFormatter.getNextMonth());
        }
        if (checkTime != 0) {
            calendar.setCheckTime(checkTime);
        }
        //设置选中的天数
        calendar.setSelectTimesTimes(selectTimes);
        calendar.setOnItemSelectListener(new CalendarView.OnItemSelectListener() {
            @Override
            public void onItemSelect(CalendarView calendarView, Date date) {
                // Subscribers to DismissEvent get the tapped date; this fragment does nothing else
                // with the selection.
                EventBus.getDefault().post(new DismissEvent(date));
            }
        });

    }
}
