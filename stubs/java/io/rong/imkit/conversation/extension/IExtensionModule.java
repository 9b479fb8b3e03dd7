// Stands in for the RongCloud IM kit (io.rong.imkit, not served): a module that adds plugins to the conversation screen's "+" panel.
package io.rong.imkit.conversation.extension;

import java.util.Collections;
import java.util.List;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    /** The plugins this module offers in conversations of the type. */
    default List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return Collections.emptyList();
    }
}
