package app.calvirel.chat.rongyun;

import io.rong.imkit.conversation.extension.DefaultExtensionConfig;

/**
 * The app's choice of "+" panel plugins for a conversation: every plugin of the registered
 * extension modules, in registration order.
 */
public class ChatExtensionConfig extends DefaultExtensionConfig {
}
