package app.chat.model;

import io.rong.imlib.model.Conversation;

/** The conversation RongYunManager records as open. */
public class CurrentConversation {
    public String targetId;
    public Conversation.ConversationType type;
}
