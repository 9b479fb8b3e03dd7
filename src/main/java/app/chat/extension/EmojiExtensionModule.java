package app.chat.extension;

import io.rong.imkit.conversation.extension.IExtensionModule;

/**
 * The emoji input of the conversation screen. Emoji are typed into the text input (the keyboard's
 * own emoji), so this module adds no button to the "+" panel.
 */
public class EmojiExtensionModule implements IExtensionModule {
}
