/*
 * Third-to-last step before removal: once the conversation lookup succeeds, it clears that
 * conversation's history and hands off to RemoveConversationCallback. That callback reads this
 * object's type and target id to remove the conversation itself. A lookup error ends the chain
 * without further action.
 */
package app.calvirel.chat.rongyun;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;

public class ClearHistoryCallback extends RongIMClient.ResultCallback<io.rong.imlib.model.Conversation> {

    /**
     * Package-private so RemoveConversationCallback can read them for the removal step that
     * follows.
     */
    final Conversation.ConversationType conversationType;
    final String targetId;
    private final RongYunManager manager;

    public ClearHistoryCallback(RongYunManager rongYunManager, Conversation.ConversationType conversationType, String targetId) {
        this.manager = rongYunManager;
        this.conversationType = conversationType;
        this.targetId = targetId;
    }


    @Override
    public void onSuccess(io.rong.imlib.model.Conversation conversation) {
        ConversationIdentifier identifier = ConversationIdentifier.obtain(conversationType, targetId, "");
        IMCenter.getInstance().cleanHistoryMessages(identifier, 0L, false, new RemoveConversationCallback(this));
    }


    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }

}
