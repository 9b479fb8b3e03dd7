/*
 * Shows a full-width dialog whose whole view is built in code: a header with a title and a close
 * glyph, then a scroll view holding two containers. Each container gets a CalendarDateFragment for
 * position 0 or 1, given the selectable times and the current selection. The dialog is on the
 * default EventBus from onCreate to onDestroy, and any DismissEvent posted in that span closes it
 * on the main thread. onViewCreated finds the containers by the exact view tree that onCreateView
 * builds, so the two must change together.
 */
package com.app.huataolife.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.huataolife.mine.fragment.CalendarDateFragment;

import core.app.common.event.DismissEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 出行日期日历: this month and next month as CalendarDateFragments, the tour's days selectable.
 * A picked day is posted by the calendar as a DismissEvent (the booking dialog takes the date
 * from it); this dialog then closes.
 */
public class TourCalendarDateDialogFragment extends BaseDialogFragment {
    /**
     * Starts empty so that the no-argument constructor, which Android uses when it recreates a
     * fragment, still hands the calendars a non-null list; the two-argument constructor's values
     * are not put into arguments here.
     */
    private ArrayList<Long> selectTimes = new ArrayList<>();
    private long selectTime;

    public TourCalendarDateDialogFragment() {
    }

    public TourCalendarDateDialogFragment(ArrayList<Long> selectTimes, long selectTime) {
        // Copies the caller's list, so later changes to that list do not reach the calendars.
        this.selectTimes = new ArrayList<>(selectTimes);
        this.selectTime = selectTime;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        // Paired with the unregister in onDestroy; without that pair the bus would keep delivering
        // to, and holding, a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(requireContext());
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(requireContext());
        title.setText("选择出行日期");
        title.setTextSize(16);
        title.setPadding(24, 24, 24, 24);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(requireContext());
        close.setText("✕");
        close.setTextSize(16);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> dismiss());
        header.addView(close);
        root.addView(header);
        ScrollView scrollView = new ScrollView(requireContext());
        LinearLayout months = new LinearLayout(requireContext());
        months.setOrientation(LinearLayout.VERTICAL);
        for (int pos = 0; pos < 2; pos++) {
            FrameLayout monthView = new FrameLayout(requireContext());
            // Gives the containers ids 1 and 2, so the child fragment manager can add into each
            // one and later find the fragment held there by id.
            monthView.setId(pos + 1);
            months.addView(monthView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        scrollView.addView(months);
        // A height of 0 with weight 1 lets the scroll view take all the height below the header.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreateView's order: child 1 of the root is the ScrollView, and its only
        // child is the column of month containers.
        LinearLayout months = (LinearLayout) ((ScrollView) ((ViewGroup) view).getChildAt(1)).getChildAt(0);
        for (int pos = 0; pos < months.getChildCount(); pos++) {
            // After a restore, the child fragment manager already holds a calendar in this
            // container, so adding again would stack a second one on top.
            if (getChildFragmentManager().findFragmentById(months.getChildAt(pos).getId()) != null) {
                continue;
            }
            getChildFragmentManager().beginTransaction()
                    .add(months.getChildAt(pos).getId(), CalendarDateFragment.newInstance(pos, selectTimes, selectTime))
                    .commitNow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Set in onStart, when the dialog window exists, so the dialog spans the screen width
            // and its height wraps the content.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DismissEvent event) {
        // Any DismissEvent closes this dialog, whoever posted it; allowing state loss avoids the
        // exception that dismiss() throws once state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
