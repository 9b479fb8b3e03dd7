// Stands in for the RongCloud IM kit (io.rong.imkit, not served): chooses which conversations the conversation list shows.
package io.rong.imkit.config;

import java.util.List;

import io.rong.imlib.model.Conversation;

public interface DataProcessor<T> {
    Conversation.ConversationType[] supportedTypes();

    List<T> filtered(List<T> data);

    /** Asked by the kit; this stand-in's list shows every conversation on its own row. */
    boolean isGathered(Conversation.ConversationType type);
}
