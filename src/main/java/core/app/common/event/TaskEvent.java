package core.app.common.event;

/** A task change, with a {@link TaskEventCode}. */
public class TaskEvent {

    private final int code;

    public TaskEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
