package lib.app.core.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Parses the server's date texts and formats dates for display. */
public final class DateFormatter {

    /** The server's date texts come in one of these forms. */
    private static final String[] INPUT_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"};

    /** Trading is open from this hour (inclusive) to {@link #TRADE_END_HOUR} (exclusive). */
    public static final int TRADE_START_HOUR = 9;
    public static final int TRADE_END_HOUR = 21;

    private static Date currentDate;

    private DateFormatter() {
    }

    /** Parses any of the server's forms, or a millisecond timestamp; null when it cannot. */
    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String s = text.trim();
        if (s.matches("\\d{10,}")) {
            return new Date(Long.parseLong(s));
        }
        for (String p : INPUT_PATTERNS) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
                f.setLenient(false);
                return f.parse(s);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Re-formats a server date text, "" when it does not parse. */
    public static String formatDate(String text, String pattern) {
        return formatDate(parseDate(text), pattern);
    }

    /** Parses with inPattern and formats with outPattern; null when it does not parse. */
    public static String formatDate(String text, String inPattern, String outPattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            Date d = new SimpleDateFormat(inPattern, Locale.CHINA).parse(text);
            return new SimpleDateFormat(outPattern, Locale.CHINA).format(d);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date part "yyyy-MM-dd" of a server date text. */
    public static String formatDate(String text) {
        return formatDate(text, "yyyy-MM-dd");
    }

    public static String format(String text, String pattern) {
        return formatDate(text, pattern);
    }

    public static String reformat(String text, String pattern) {
        return formatDate(text, pattern);
    }

    /** The millis of the date cut to the pattern's precision, e.g. "yyyy-MM-dd" → start of day. */
    public static long toDayMillis(Date date, String pattern) {
        if (date == null) {
            return 0L;
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            return f.parse(f.format(date)).getTime();
        } catch (ParseException e) {
            return date.getTime();
        }
    }

    /** The first day of next month. */
    public static Date getNextMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        return c.getTime();
    }

    /** Whether the time falls inside the daily trading hours. */
    public static boolean isTradeTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        return hour >= TRADE_START_HOUR && hour < TRADE_END_HOUR;
    }

    /** Remembers the day last picked in the calendar. */
    public static void setCurrentDate(Date date) {
        currentDate = date;
    }

    public static Date getCurrentDate() {
        return currentDate;
    }
}
