package com.app.core.event;

import com.app.huataolife.pojo.ht.chat.GroupMemberInfo;

/** A member was picked for an exclusive red packet of this amount type. */
public class GroupMemberSelectEvent {
    public final GroupMemberInfo member;
    public final int amountType;

    public GroupMemberSelectEvent(GroupMemberInfo member, int amountType) {
        this.member = member;
        this.amountType = amountType;
    }
}
