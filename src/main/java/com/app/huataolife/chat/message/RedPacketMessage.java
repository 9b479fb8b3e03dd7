package com.app.huataolife.chat.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A red packet card in a private or group chat. The packet itself lives on the server under id;
 * who has opened it is kept in the message's expansion (user id to state), not here.
 */
@MessageTag(value = "HT:RedPacketMsg", flag = MessageTag.ISCOUNTED)
public class RedPacketMessage extends MessageContent {
    /** The server's packet id. */
    private String id;
    /** The single amount shown on the card. */
    private String price;
    private String title;
    /** Receive condition: "0" anyone, "1" daily task done, "2" member level 3, "3" both. */
    private String status;
    /** "1" private, "2" group, "3" group packet for one member (groupUserId). */
    private String groupType;
    /** The only member who may open a groupType "3" packet; "" otherwise. */
    private String groupUserId;
    /** Amount type: "1" cash, "3" golden beans. */
    private String type;

    /**
     * RongYunManager's send methods name their parameters differently; the order here is what their
     * callers pass: packet id, amount, title, receive condition, group type, appointed user, amount
     * type.
     */
    public static RedPacketMessage obtain(String id, String price, String title, String status, String groupType,
                                          String groupUserId, String type) {
        RedPacketMessage message = new RedPacketMessage();
        message.id = id;
        message.price = price;
        message.title = title;
        message.status = status;
        message.groupType = groupType;
        message.groupUserId = groupUserId;
        message.type = type;
        return message;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupUserId() {
        return groupUserId;
    }

    public String getType() {
        return type;
    }
}
