package app.core.main.event;

/** My nickname in a group changed. */
public class GroupNicknameEvent {
    public final String nickname;

    public GroupNicknameEvent(String nickname) {
        this.nickname = nickname;
    }
}
