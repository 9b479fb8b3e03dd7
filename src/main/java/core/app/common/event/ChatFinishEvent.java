package core.app.common.event;

/** The chat with this user must close. */
public class ChatFinishEvent {
    public final String userId;

    public ChatFinishEvent(String userId) {
        this.userId = userId;
    }
}
