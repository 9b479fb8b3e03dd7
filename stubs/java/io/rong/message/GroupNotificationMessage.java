// Stands in for the RongCloud IM SDK (io.rong.message, not served): a group notification (Create, Dismiss, Kicked, Add, Quit, Rename, Transfer, ...) that the server pushes into the group.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Wire JSON: {"operatorUserId","operation","data","message","extra"}; data is itself a JSON string
 * such as {"targetUserIds":[...],"targetGroupName":"..."}.
 */
@MessageTag(value = "RC:GrpNtf", flag = MessageTag.ISPERSISTED)
public class GroupNotificationMessage extends MessageContent {
    private String operatorUserId;
    private String operation;
    private String data;
    private String message;
    private String extra;

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public String getOperation() {
        return operation;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }
}
