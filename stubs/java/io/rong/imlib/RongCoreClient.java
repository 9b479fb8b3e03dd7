// Stands in for the RongCloud IM SDK (io.rong.imlib, not served): the core client, answering from the same state as RongIMClient.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    /** Whether the conversation is pinned; false when it does not exist. */
    public void getConversationTopStatus(String targetId, Conversation.ConversationType type, IRongCoreCallback.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().getConversationTopStatus(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean top) {
                callback.onSuccess(top);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(IRongCoreEnum.CoreErrorCode.UNKNOWN);
            }
        });
    }
}
