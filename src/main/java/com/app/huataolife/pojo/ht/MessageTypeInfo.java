/*
 * Pairs a message type with its unread count. Both are primitives, so a missing value reads 0, not
 * null.
 */
package com.app.huataolife.pojo.ht;

/**
 * 消息类型及未读数
 */
public class MessageTypeInfo {
    private int messageNumber;
    private int type;

    public int getMessageNumber() {
        return messageNumber;
    }

    public int getType() {
        return type;
    }
}
