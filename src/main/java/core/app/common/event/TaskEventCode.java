package core.app.common.event;

/** Codes of {@link TaskEvent}. */
public final class TaskEventCode {

    /** The task list changed. */
    public static final int TASK_UPDATED = 1;

    private TaskEventCode() {
    }
}
