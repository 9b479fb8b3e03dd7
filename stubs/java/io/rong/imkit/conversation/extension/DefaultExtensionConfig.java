// Stands in for the RongCloud IM kit (io.rong.imkit, not served): the default plugin choice, every registered module's plugins in registration order.
package io.rong.imkit.conversation.extension;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionConfig implements IExtensionConfig {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        List<IPluginModule> plugins = new ArrayList<>();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> offered = module.getPluginModules(conversationType);
            if (offered != null) {
                plugins.addAll(offered);
            }
        }
        return plugins;
    }
}
