// Stands in for the RongCloud IM SDK (io.rong.imlib, not served): the channel client; its notification level is the conversation's do-not-disturb state.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

public class ChannelClient {
    private static final ChannelClient INSTANCE = new ChannelClient();

    public static ChannelClient getInstance() {
        return INSTANCE;
    }

    /** BLOCKED mutes the conversation (DO_NOT_DISTURB); any other level unmutes it (NOTIFY). */
    public void setConversationNotificationLevel(Conversation.ConversationType type, String targetId, IRongCoreEnum.PushNotificationLevel level,
                                                 IRongCoreCallback.OperationCallback callback) {
        Conversation.ConversationNotificationStatus status = level == IRongCoreEnum.PushNotificationLevel.PUSH_NOTIFICATION_LEVEL_BLOCKED
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY;
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus notificationStatus) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(IRongCoreEnum.CoreErrorCode.UNKNOWN);
                }
            }
        });
    }
}
