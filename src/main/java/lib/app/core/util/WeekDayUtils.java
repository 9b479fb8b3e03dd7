package lib.app.core.util;

import java.util.Calendar;
import java.util.Date;

/** Names the weekday of a server date text. */
public final class WeekDayUtils {

    private static final String[] NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private WeekDayUtils() {
    }

    /** "2024-05-06" → "周一"; "" when the text does not parse. */
    public static String getWeekDay(String dateText) {
        Date date = DateFormatter.parseDate(dateText);
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
