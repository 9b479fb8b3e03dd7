// Stands in for the RongCloud IM kit (io.rong.imkit, not served): titles for conversation types.
package io.rong.imkit.config;

import java.util.EnumMap;
import java.util.Map;

import io.rong.imlib.model.Conversation;

public class GatheredConversationConfig {
    private final Map<Conversation.ConversationType, Integer> titles = new EnumMap<>(Conversation.ConversationType.class);

    /** The list shows this string as the title of conversations of the type. */
    public void setConversationTitle(Conversation.ConversationType type, int titleResId) {
        titles.put(type, titleResId);
    }

    /** The title string resource for the type, or null. */
    public Integer getConversationTitle(Conversation.ConversationType type) {
        return titles.get(type);
    }
}
