package shared.app.core.event;

/** User data changed: type 0 member info, 1 profile. */
public class UserRefreshEvent {
    public final int type;

    public UserRefreshEvent(int type) {
        this.type = type;
    }
}
