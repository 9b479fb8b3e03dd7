// Stands in for the RongCloud IM SDK (io.rong.imlib, not served): names one conversation by type and target id.
package io.rong.imlib.model;

public class ConversationIdentifier {
    private final Conversation.ConversationType type;
    private final String targetId;
    private final String channelId;

    private ConversationIdentifier(Conversation.ConversationType type, String targetId, String channelId) {
        this.type = type;
        this.targetId = targetId;
        this.channelId = channelId == null ? "" : channelId;
    }

    public static ConversationIdentifier obtain(Conversation.ConversationType type, String targetId, String channelId) {
        return new ConversationIdentifier(type, targetId, channelId);
    }

    public static ConversationIdentifier obtain(Conversation conversation) {
        return new ConversationIdentifier(conversation.getConversationType(), conversation.getTargetId(), "");
    }

    public static ConversationIdentifier obtainPrivate(String targetId) {
        return new ConversationIdentifier(Conversation.ConversationType.PRIVATE, targetId, "");
    }

    public static ConversationIdentifier obtainGroup(String targetId) {
        return new ConversationIdentifier(Conversation.ConversationType.GROUP, targetId, "");
    }

    public static ConversationIdentifier obtainCustomer(String targetId) {
        return new ConversationIdentifier(Conversation.ConversationType.CUSTOMER_SERVICE, targetId, "");
    }

    public Conversation.ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getChannelId() {
        return channelId;
    }
}
