// Stands in for the RongCloud IM kit (io.rong.imkit, not served): tells observers the unread total of their conversation types whenever it may have changed.
package io.rong.imkit.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class UnReadMessageManager {
    private static final UnReadMessageManager INSTANCE = new UnReadMessageManager();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new ConcurrentHashMap<>();

    private UnReadMessageManager() {
        RongIMClient.getInstance().addOnDataChangedListener(() -> {
            for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : observers.entrySet()) {
                tell(entry.getKey(), entry.getValue());
            }
        });
    }

    public static UnReadMessageManager getInstance() {
        return INSTANCE;
    }

    /** The observer hears the current total at once (on the main thread), then after every change. */
    public void addObserver(Conversation.ConversationType[] conversationTypes, IUnReadMessageObserver observer) {
        observers.put(observer, conversationTypes == null ? new Conversation.ConversationType[0] : conversationTypes);
        tell(observer, observers.get(observer));
    }

    public void removeObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    private void tell(IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
        RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (observers.containsKey(observer)) {
                    observer.onCountChanged(count);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types);
    }

    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }
}
