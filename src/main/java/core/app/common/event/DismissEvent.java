package core.app.common.event;

import java.util.Date;

/** A day was picked in the calendar. */
public class DismissEvent {
    public final Date date;

    public DismissEvent(Date date) {
        this.date = date;
    }
}
