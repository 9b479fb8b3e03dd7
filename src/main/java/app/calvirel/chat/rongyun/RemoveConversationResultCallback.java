/*
 * Final stage of the clear chain: it receives the conversation removal result, keeps a link to the
 * previous stage, and takes no action on success or error.
 */
package app.calvirel.chat.rongyun;

import io.rong.imlib.RongIMClient;

public class RemoveConversationResultCallback extends RongIMClient.ResultCallback<Boolean> {

    private final RemoveConversationCallback removeCallback;

    public RemoveConversationResultCallback(RemoveConversationCallback removeCallback) {
        this.removeCallback = removeCallback;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {

    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
