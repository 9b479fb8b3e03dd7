// Stands in for the RongCloud IM kit (io.rong.imkit, not served): how the conversation screen frames one provider's messages.
package io.rong.imkit.conversation.messgelist.provider;

public class MessageItemProviderConfig {
    /** Show the sender's portrait beside the message. */
    public boolean showPortrait = true;
    /** Center the message (notifications) instead of aligning it to the sender's side. */
    public boolean centerInHorizontal = false;
    /** Draw the kit's bubble behind the content; off when the layout draws its own card. */
    public boolean showContentBubble = true;
}
