/*
 * Carries the changed group's info in one final field, set when the event is made.
 */
package app.core.main.event;

import com.app.huataolife.pojo.ht.chat.GroupInfo;

/** A group's info changed. */
public class GroupUpdateEvent {
    public final GroupInfo groupInfo;

    public GroupUpdateEvent(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
