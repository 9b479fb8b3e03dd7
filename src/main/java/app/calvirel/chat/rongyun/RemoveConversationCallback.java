/*
 * Middle stage of the clear chain: once history clearing succeeds, it removes the conversation
 * named by the wrapped ClearHistoryCallback's type and target id. A clearing error ends the chain.
 */
package app.calvirel.chat.rongyun;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;

public class RemoveConversationCallback extends RongIMClient.OperationCallback {

    private final ClearHistoryCallback clearCallback;

    public RemoveConversationCallback(ClearHistoryCallback clearCallback) {
        this.clearCallback = clearCallback;
    }


    @Override
    public void onSuccess() {
        IMCenter.getInstance().removeConversation(clearCallback.conversationType, clearCallback.targetId, new RemoveConversationResultCallback(this));
    }


    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
