// Stands in for the RongCloud IM kit (io.rong.imkit, not served): the kit's older entry point.
package io.rong.imkit;

import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imlib.RongIMClient;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void setGroupMembersProvider(RongMentionManager.IGroupMembersProvider provider) {
        RongMentionManager.getInstance().setGroupMembersProvider(provider);
    }

    /** Disconnects and stops receiving until the next connect. */
    public void logout() {
        RongIMClient.getInstance().logout();
    }
}
