// Stands in for the RongCloud IM kit (io.rong.imkit, not served): settings of the conversation screen, including the message row providers.
package io.rong.imkit.config;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.UnknownMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class ConversationConfig {
    private final ProviderManager<UiMessage> providerManager = new ProviderManager<>(new UnknownMessageItemProvider());
    private ConversationClickListener clickListener;

    ConversationConfig() {
        providerManager.addProvider(new TextMessageItemProvider());
    }

    public void addMessageProvider(BaseMessageItemProvider<? extends MessageContent> provider) {
        providerManager.addProvider(provider);
    }

    public ProviderManager<UiMessage> getMessageListProvider() {
        return providerManager;
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        clickListener = listener;
    }

    /** The app's listener, or null. */
    public ConversationClickListener getConversationClickListener() {
        return clickListener;
    }

    /** The one-line summary of a message body, from the provider that draws it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Spannable getMessageSummary(Context context, MessageContent content) {
        if (content == null) {
            return new SpannableString("");
        }
        IViewProvider<UiMessage> provider = providerManager.getProvider(new UiMessage(Message.obtain(null, null, content)));
        Spannable summary = ((BaseMessageItemProvider) provider).getSummarySpannable(context, content);
        return summary == null ? new SpannableString("") : summary;
    }
}
