package com.app.huataolife.trade.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.app.huataolife.support.Ui;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * What the trade tests share: the hall checks trade time (9:00-21:00) on the device clock, so a
 * test moves the default time zone to make the local hour the one it needs; and the trade
 * password dialog, typed into as the user does.
 */
final class TradeClock {
    private static TimeZone saved;

    private TradeClock() {
    }

    /** Makes the device's local hour be hour (for now), until {@link #restore}. */
    static void localHour(int hour) {
        if (saved == null) {
            saved = TimeZone.getDefault();
        }
        long now = System.currentTimeMillis();
        int utcHour = (int) ((now / 3_600_000L) % 24);
        int offset = ((hour - utcHour) % 24 + 24) % 24;
        if (offset > 12) {
            offset -= 24;
        }
        TimeZone.setDefault(new SimpleTimeZone(offset * 3_600_000, "Trade" + offset));
    }

    static void restore() {
        if (saved != null) {
            TimeZone.setDefault(saved);
            saved = null;
        }
    }

    /** Types the password into the password dialog the screen shows now. */
    static void typePassword(FragmentActivity screen, String password) {
        Ui.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("InputPasswordDialogFragment") != null
                && screen.getSupportFragmentManager().findFragmentByTag("InputPasswordDialogFragment").getView() != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("InputPasswordDialogFragment");
        edit(dialog.requireView()).setText(password);
        Ui.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("InputPasswordDialogFragment") != dialog);
    }

    private static EditText edit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = edit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
