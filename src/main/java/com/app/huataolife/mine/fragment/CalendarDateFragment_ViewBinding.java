/*
 * Looks up the view with id calendar in the source view and stores it in the fragment's calendar
 * field, then clears that field again on unbind. The lookup throws if the view is missing or is
 * not a CalendarView, and a second unbind call throws IllegalStateException.
 */
package com.app.huataolife.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.huataolife.R;
import com.app.huataolife.view.calendar.CalendarView;

public class CalendarDateFragment_ViewBinding implements Unbinder {
    private CalendarDateFragment target;

    @UiThread
    public CalendarDateFragment_ViewBinding(CalendarDateFragment target, View source) {
        this.target = target;

        target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CalendarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarDateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendar = null;
    }
}
