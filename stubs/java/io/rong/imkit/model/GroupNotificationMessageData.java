// Stands in for the RongCloud IM kit (io.rong.imkit, not served): the parsed "data" JSON of a group notification.
package io.rong.imkit.model;

import java.util.List;

/** Read with Gson from {"targetUserIds":[...],"targetGroupName":"..."}. */
public class GroupNotificationMessageData {
    private List<String> targetUserIds;
    private String targetGroupName;

    public List<String> getTargetUserIds() {
        return targetUserIds;
    }

    public String getTargetGroupName() {
        return targetGroupName;
    }
}
