// Stands in for the RongCloud IM SDK (io.rong.imlib, not served): the IM client. It connects with a token through the relay of the backend stand-in, keeps this user's conversations in memory, sends, and polls for new messages while connected.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.TextMessage;

/**
 * State lives in memory for the process: the conversations of the user last connected (cleared when
 * another user connects), each with its messages, unread count and pin; and the muted conversations.
 * Network work runs on one background thread (so a send and a poll never overlap); callbacks and
 * status changes are posted to the main looper; receive listeners run on the background thread.
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final long POLL_INTERVAL_MS = 1000L;
    private static final Gson GSON = new Gson();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();
    private static volatile ImTransport transport = new HttpImTransport();

    static {
        registerMessageType(Arrays.asList(TextMessage.class, ContactNotificationMessage.class, GroupNotificationMessage.class));
    }

    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private volatile String userId;
    private String token;
    /** The user whose conversations are in memory. */
    private String storeOwner;
    /** The relay run those conversations came from; a restarted relay numbers its messages anew. */
    private String storeRelay;
    private long lastSeq;
    /** Bumped by every connect and logout, so the answer of an older attempt is dropped. */
    private int session;
    private int nextMessageId = 1;
    /** The callbacks of the connect under way. */
    private List<ConnectCallback> waiting = new ArrayList<>();
    private final Map<String, Conv> conversations = new LinkedHashMap<>();
    private final Set<String> muted = new HashSet<>();
    private ScheduledExecutorService worker;
    private ScheduledFuture<?> poller;
    private final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Replaces the link to the relay (the default is {@link HttpImTransport}). */
    public static void setTransport(ImTransport imTransport) {
        transport = imTransport;
    }

    /** Makes these message classes known by their {@link MessageTag} object name, so they can be received. */
    public static void registerMessageType(List<Class<? extends MessageContent>> messageContentList) {
        for (Class<? extends MessageContent> type : messageContentList) {
            TYPES.put(objectNameOf(type), type);
        }
    }

    // ---------------------------------------------------------------- connection

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The id the token resolved to at the last connect; null before any connect and after logout. */
    public String getCurrentUserId() {
        return userId;
    }

    /**
     * One attempt: the relay resolves the token to a user id. Success reports onDatabaseOpened then
     * onSuccess and starts polling; an unknown token reports RC_CONN_TOKEN_INCORRECT, no answer
     * RC_NET_UNAVAILABLE. A second connect with the same token while the first is under way waits
     * for the same answer. timeLimit is not used: there is no retry to bound.
     */
    public void connect(final String token, int timeLimit, final ConnectCallback callback) {
        final int attempt;
        synchronized (this) {
            if (token != null && token.equals(this.token)) {
                if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    final String id = userId;
                    post(() -> {
                        if (callback != null) {
                            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                            callback.onSuccess(id);
                        }
                    });
                    return;
                }
                if (status == ConnectionStatusListener.ConnectionStatus.CONNECTING) {
                    waiting.add(callback);
                    return;
                }
            }
            stopPolling();
            attempt = ++session;
            this.token = token;
            waiting = new ArrayList<>();
            waiting.add(callback);
            status = ConnectionStatusListener.ConnectionStatus.CONNECTING;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        worker().execute(() -> {
            String id;
            String relay;
            try {
                JsonObject body = new JsonObject();
                body.addProperty("token", token);
                JsonObject answer = transport.post("im/connect", token, body).getAsJsonObject();
                id = answer.get("userId").getAsString();
                relay = string(answer, "relayId");
            } catch (ImTransport.Failure e) {
                connectFailed(attempt, ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT, ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                return;
            } catch (IOException | RuntimeException e) {
                connectFailed(attempt, ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE, ConnectionErrorCode.RC_NET_UNAVAILABLE);
                return;
            }
            final List<ConnectCallback> callbacks;
            synchronized (RongIMClient.this) {
                if (attempt != session) {
                    return;
                }
                if (!id.equals(storeOwner) || !relay.equals(storeRelay)) {
                    conversations.clear();
                    muted.clear();
                    lastSeq = 0;
                    storeOwner = id;
                    storeRelay = relay;
                }
                userId = id;
                poller = worker.scheduleWithFixedDelay(this::poll, 0, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
                callbacks = waiting;
                waiting = new ArrayList<>();
                // Set before the lock is left, so a connect arriving now sees CONNECTED.
                status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
            }
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            // onDatabaseOpened comes only once the relay has accepted the token, and never on a
            // failed connect. The SDK reports it as soon as its local store opens, before the
            // network answers.
            post(() -> {
                for (ConnectCallback waiter : callbacks) {
                    if (waiter != null) {
                        waiter.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                        waiter.onSuccess(id);
                    }
                }
            });
            notifyChanged();
        });
    }

    private void connectFailed(int attempt, ConnectionStatusListener.ConnectionStatus newStatus, ConnectionErrorCode code) {
        final List<ConnectCallback> callbacks;
        synchronized (this) {
            if (attempt != session) {
                return;
            }
            token = null;
            callbacks = waiting;
            waiting = new ArrayList<>();
            status = newStatus;
        }
        setStatus(newStatus);
        post(() -> {
            for (ConnectCallback waiter : callbacks) {
                if (waiter != null) {
                    waiter.onError(code);
                }
            }
        });
    }

    /** Stops polling and forgets the token; the messages stay until another user connects. */
    public void logout() {
        synchronized (this) {
            session++;
            stopPolling();
            token = null;
            userId = null;
            status = ConnectionStatusListener.ConnectionStatus.SIGN_OUT;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        statusListeners.add(listener);
    }

    /** Listeners run on the background thread, once per new message, in arrival order. */
    public void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.add(listener);
    }

    /** Stand-in hook for the kit's screens: runs on the main thread after the stored data changed. */
    public void addOnDataChangedListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeOnDataChangedListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    // ---------------------------------------------------------------- sending

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored here. The SDK uses them as the text and the extra
        // data of the remote push notification.
        send(message, null, callback);
    }

    /** Sends into a group, but only the given members (and the sender) receive it. */
    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, MessageContent content, String[] userIds,
                                       String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are dropped here as well, so no push text or data goes with a
        // directional message, unlike in the SDK.
        send(Message.obtain(targetId, type, content), userIds, callback);
    }

    private void send(final Message message, String[] toUserIds, final IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getContent() == null || message.getTargetId() == null || message.getConversationType() == null) {
            post(() -> {
                if (callback != null) {
                    callback.onError(message, ErrorCode.PARAMETER_ERROR);
                }
            });
            return;
        }
        Class<? extends MessageContent> type = message.getContent().getClass();
        final JsonObject body = new JsonObject();
        body.addProperty("targetId", message.getTargetId());
        body.addProperty("conversationType", message.getConversationType().getName());
        body.addProperty("objectName", objectNameOf(type));
        body.add("content", JsonParser.parseString(new String(message.getContent().encode(), StandardCharsets.UTF_8)));
        if (message.isCanIncludeExpansion()) {
            if (message.getExpansion() == null) {
                message.setExpansion(new HashMap<>());
            }
            body.add("expansion", GSON.toJsonTree(message.getExpansion()));
        }
        if (toUserIds != null) {
            body.add("toUserIds", GSON.toJsonTree(toUserIds));
        }
        final String sendToken;
        final boolean online;
        synchronized (this) {
            message.setSenderUserId(userId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentStatus(Message.SentStatus.SENDING);
            message.setObjectName(objectNameOf(type));
            message.setSentTime(System.currentTimeMillis());
            message.setMessageId(nextMessageId++);
            if ((flagOf(type) & MessageTag.ISPERSISTED) != 0) {
                conversation(message.getConversationType(), message.getTargetId(), true).messages.add(message);
            }
            sendToken = token;
            online = status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
        }
        post(() -> {
            if (callback != null) {
                callback.onAttached(message);
            }
        });
        notifyChanged();
        if (!online) {
            sendFailed(message, ErrorCode.RC_NET_CHANNEL_INVALID, callback);
            return;
        }
        worker().execute(() -> {
            try {
                JsonObject answer = transport.post("im/send", sendToken, body).getAsJsonObject();
                synchronized (RongIMClient.this) {
                    message.setUId(answer.get("uid").getAsString());
                    message.setSentTime(answer.get("sentTime").getAsLong());
                    message.setSentStatus(Message.SentStatus.SENT);
                }
                post(() -> {
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                });
                notifyChanged();
            } catch (ImTransport.Failure e) {
                sendFailed(message, ErrorCode.UNKNOWN, callback);
            } catch (IOException | RuntimeException e) {
                sendFailed(message, ErrorCode.RC_NET_UNAVAILABLE, callback);
            }
        });
    }

    private void sendFailed(Message message, ErrorCode code, IRongCallback.ISendMessageCallback callback) {
        message.setSentStatus(Message.SentStatus.FAILED);
        post(() -> {
            if (callback != null) {
                callback.onError(message, code);
            }
        });
        notifyChanged();
    }

    // ---------------------------------------------------------------- receiving

    private void poll() {
        try {
            String pullToken;
            long since;
            int current;
            synchronized (this) {
                if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    return;
                }
                pullToken = token;
                since = lastSeq;
                current = session;
            }
            JsonObject body = new JsonObject();
            body.addProperty("since", since);
            JsonElement data = transport.post("im/pull", pullToken, body);
            if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) {
                return;
            }
            JsonArray list = data.getAsJsonArray();
            List<Message> received = new ArrayList<>();
            synchronized (this) {
                if (current != session) {
                    return;
                }
                for (JsonElement element : list) {
                    JsonObject remote = element.getAsJsonObject();
                    lastSeq = Math.max(lastSeq, remote.get("seq").getAsLong());
                    Message message = store(remote);
                    if (message != null) {
                        received.add(message);
                    }
                }
            }
            notifyChanged();
            for (int i = 0; i < received.size(); i++) {
                for (OnReceiveMessageWrapperListener listener : receiveListeners) {
                    try {
                        // hasPackage and offline are always false here. In the SDK they report
                        // whether more packages are waiting on the server and whether the message
                        // arrived while the client was offline.
                        listener.onReceived(received.get(i), received.size() - 1 - i, false, false);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            // A failed poll is retried on the next tick.
        }
    }

    /** Stores one message from the relay; a known UId only takes the new expansion. Null when nothing new arrived. */
    private Message store(JsonObject remote) {
        String uid = string(remote, "uid");
        HashMap<String, String> expansion = expansionOf(remote.get("expansion"));
        Message known = findByUid(uid);
        if (known != null) {
            known.setExpansion(expansion);
            return null;
        }
        Conversation.ConversationType type = Conversation.ConversationType.fromName(string(remote, "conversationType"));
        Class<? extends MessageContent> contentType = TYPES.get(string(remote, "objectName"));
        if (type == null || contentType == null) {
            return null;
        }
        MessageContent content = decode(contentType, remote.get("content"));
        if (content == null) {
            return null;
        }
        String sender = string(remote, "senderUserId");
        boolean mine = sender.equals(userId);
        String targetId = string(remote, "targetId");
        if (!mine && type != Conversation.ConversationType.GROUP && type != Conversation.ConversationType.CHATROOM) {
            // In a one-to-one conversation the other side is the sender.
            targetId = sender;
        }
        Message message = Message.obtain(targetId, type, content);
        message.setMessageId(nextMessageId++);
        message.setUId(uid);
        message.setSenderUserId(sender);
        message.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setObjectName(string(remote, "objectName"));
        message.setSentTime(remote.has("sentTime") ? remote.get("sentTime").getAsLong() : System.currentTimeMillis());
        message.setCanIncludeExpansion(expansion != null);
        message.setExpansion(expansion);
        int flag = flagOf(contentType);
        if ((flag & MessageTag.ISPERSISTED) != 0) {
            Conv conv = conversation(type, targetId, true);
            conv.messages.add(message);
            if (!mine && flag == MessageTag.ISCOUNTED) {
                conv.unread++;
            }
        }
        return message;
    }

    // ---------------------------------------------------------------- conversations

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation result;
        synchronized (this) {
            Conv conv = conversation(type, targetId, false);
            result = conv == null ? null : snapshot(conv);
        }
        post(() -> callback.onSuccess(result));
    }

    /** Top conversations first, then the most recent; all types when none are given. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            List<Conversation.ConversationType> wanted = types == null ? Collections.emptyList() : Arrays.asList(types);
            for (Conv conv : conversations.values()) {
                if (wanted.isEmpty() || wanted.contains(conv.type)) {
                    result.add(snapshot(conv));
                }
            }
        }
        Collections.sort(result, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(b.getSentTime(), a.getSentTime());
        });
        post(() -> callback.onSuccess(result));
    }

    /** The messages before oldestMessageId (all when it is not positive), newest first, at most count. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            Conv conv = conversation(type, targetId, false);
            if (conv != null) {
                for (int i = conv.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message message = conv.messages.get(i);
                    if (oldestMessageId <= 0 || message.getMessageId() < oldestMessageId) {
                        result.add(message);
                    }
                }
            }
        }
        post(() -> callback.onSuccess(result));
    }

    /** The unread count summed over the conversations of these types (all when none are given). */
    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int count = 0;
        synchronized (this) {
            List<Conversation.ConversationType> wanted = types == null ? Collections.emptyList() : Arrays.asList(types);
            for (Conv conv : conversations.values()) {
                if (wanted.isEmpty() || wanted.contains(conv.type)) {
                    count += conv.unread;
                }
            }
        }
        final int total = count;
        post(() -> callback.onSuccess(total));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, long timestamp, OperationCallback callback) {
        // The timestamp is ignored, so every unread message of the conversation counts as read.
        // The SDK clears only the messages up to that time.
        markRead(type, targetId);
        post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /** Clears the unread count here; no receipt travels to the sender (nothing in the app shows receipts). */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp, IRongCallback.ISendMessageCallback callback) {
        markRead(type, targetId);
        post(() -> {
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    /** With one device per user this is the same as clearing the unread count. */
    public void syncConversationReadStatus(Conversation.ConversationType type, String targetId, long timestamp, OperationCallback callback) {
        clearMessagesUnreadStatus(type, targetId, timestamp, callback);
    }

    private void markRead(Conversation.ConversationType type, String targetId) {
        boolean changed = false;
        synchronized (this) {
            Conv conv = conversation(type, targetId, false);
            if (conv != null && conv.unread != 0) {
                conv.unread = 0;
                changed = true;
            }
        }
        if (changed) {
            notifyChanged();
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus result;
        synchronized (this) {
            result = muted.contains(key(type, targetId)) ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY;
        }
        post(() -> callback.onSuccess(result));
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus notificationStatus,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            if (notificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                muted.add(key(type, targetId));
            } else {
                muted.remove(key(type, targetId));
            }
        }
        notifyChanged();
        post(() -> {
            if (callback != null) {
                callback.onSuccess(notificationStatus);
            }
        });
    }

    /** Pins or unpins; with needCreate a missing conversation is made (empty), otherwise the answer is false. */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate, ResultCallback<Boolean> callback) {
        boolean done;
        synchronized (this) {
            Conv conv = conversation(type, targetId, needCreate);
            if (conv != null) {
                conv.top = isTop;
            }
            done = conv != null;
        }
        notifyChanged();
        post(() -> {
            if (callback != null) {
                callback.onSuccess(done);
            }
        });
    }

    public void getConversationTopStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean top;
        synchronized (this) {
            Conv conv = conversation(type, targetId, false);
            top = conv != null && conv.top;
        }
        post(() -> callback.onSuccess(top));
    }

    /**
     * Deletes the messages sent at or before recordTime (all of them when it is 0) on this device.
     * The relay keeps them, but a running client never pulls them again.
     */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, boolean cleanRemote, OperationCallback callback) {
        synchronized (this) {
            Conv conv = conversation(type, targetId, false);
            if (conv != null) {
                if (recordTime <= 0) {
                    conv.messages.clear();
                } else {
                    for (int i = conv.messages.size() - 1; i >= 0; i--) {
                        if (conv.messages.get(i).getSentTime() <= recordTime) {
                            conv.messages.remove(i);
                        }
                    }
                }
                if (conv.messages.isEmpty()) {
                    conv.unread = 0;
                }
            }
        }
        notifyChanged();
        post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /** Drops the conversation from the list, with its messages and pin; a later message starts it again. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            // Here the messages go with the conversation. The SDK's removeConversation takes the
            // conversation off the list but keeps its messages in the local store.
            removed = conversations.remove(key(type, targetId)) != null;
        }
        notifyChanged();
        post(() -> {
            if (callback != null) {
                callback.onSuccess(removed);
            }
        });
    }

    /**
     * Merges the entries into the expansion of the message with this UId; the relay keeps the merged
     * map and hands it to every client of the conversation on their next poll.
     */
    public void updateMessageExpansion(Map<String, String> expansion, String messageUId, OperationCallback callback) {
        final Message message;
        final String updateToken;
        synchronized (this) {
            message = findByUid(messageUId);
            updateToken = token;
        }
        // This stub checks only that the message exists, accepts an expansion, and that the map is
        // not null. The SDK also rejects updates that go past its limits on the number and length
        // of expansion keys.
        if (message == null || !message.isCanIncludeExpansion() || expansion == null) {
            post(() -> {
                if (callback != null) {
                    callback.onError(ErrorCode.PARAMETER_ERROR);
                }
            });
            return;
        }
        final JsonObject body = new JsonObject();
        body.addProperty("uid", messageUId);
        body.add("expansion", GSON.toJsonTree(expansion));
        worker().execute(() -> {
            try {
                JsonObject answer = transport.post("im/expansion", updateToken, body).getAsJsonObject();
                synchronized (RongIMClient.this) {
                    message.setExpansion(expansionOf(answer.get("expansion")));
                }
                post(() -> {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
                notifyChanged();
            } catch (IOException | RuntimeException e) {
                post(() -> {
                    if (callback != null) {
                        callback.onError(e instanceof ImTransport.Failure ? ErrorCode.UNKNOWN : ErrorCode.RC_NET_UNAVAILABLE);
                    }
                });
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    private Conv conversation(Conversation.ConversationType type, String targetId, boolean create) {
        String key = key(type, targetId);
        Conv conv = conversations.get(key);
        if (conv == null && create) {
            conv = new Conv(type, targetId);
            conversations.put(key, conv);
        }
        return conv;
    }

    private Conversation snapshot(Conv conv) {
        Conversation conversation = new Conversation();
        conversation.setConversationType(conv.type);
        conversation.setTargetId(conv.targetId);
        conversation.setTop(conv.top);
        conversation.setUnreadMessageCount(conv.unread);
        conversation.setNotificationStatus(muted.contains(key(conv.type, conv.targetId))
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY);
        if (conv.messages.isEmpty()) {
            conversation.setSentTime(conv.createdTime);
        } else {
            Message last = conv.messages.get(conv.messages.size() - 1);
            conversation.setLatestMessage(last.getContent());
            conversation.setLatestMessageId(last.getMessageId());
            conversation.setSenderUserId(last.getSenderUserId());
            conversation.setSentTime(last.getSentTime());
        }
        return conversation;
    }

    private Message findByUid(String uid) {
        if (uid == null) {
            return null;
        }
        for (Conv conv : conversations.values()) {
            for (Message message : conv.messages) {
                if (uid.equals(message.getUId())) {
                    return message;
                }
            }
        }
        return null;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "|" + targetId;
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static HashMap<String, String> expansionOf(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            map.put(entry.getKey(), entry.getValue().isJsonNull() ? null : entry.getValue().getAsString());
        }
        return map;
    }

    private static MessageContent decode(Class<? extends MessageContent> type, JsonElement content) {
        String json = content == null || content.isJsonNull() ? "{}" : content.toString();
        try {
            Constructor<? extends MessageContent> constructor = type.getDeclaredConstructor(byte[].class);
            constructor.setAccessible(true);
            return constructor.newInstance((Object) json.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchMethodException e) {
            try {
                return GSON.fromJson(json, type);
            } catch (RuntimeException bad) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The object name of a message class: its {@link MessageTag} value, else its class name. */
    public static String objectNameOf(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag != null ? tag.value() : type.getName();
    }

    private static int flagOf(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag != null ? tag.flag() : MessageTag.ISCOUNTED;
    }

    private synchronized ScheduledExecutorService worker() {
        if (worker == null) {
            worker = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "im-client");
                thread.setDaemon(true);
                return thread;
            });
        }
        return worker;
    }

    private void stopPolling() {
        if (poller != null) {
            poller.cancel(false);
            poller = null;
        }
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        post(() -> {
            for (ConnectionStatusListener listener : statusListeners) {
                listener.onChanged(newStatus);
            }
        });
    }

    private void notifyChanged() {
        post(() -> {
            for (Runnable listener : changeListeners) {
                listener.run();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class Conv {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        final long createdTime = System.currentTimeMillis();
        int unread;
        boolean top;

        Conv(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    // ---------------------------------------------------------------- nested types

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_NET_UNAVAILABLE(30002),
        RC_CONN_TOKEN_INCORRECT(31004),
        RC_CONNECT_TIMEOUT(31000),
        RC_CONN_TOKEN_EXPIRE(31020);

        private final int code;

        ConnectionErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS,
        DATABASE_OPEN_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus code);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus connectionStatus);

        enum ConnectionStatus {
            UNCONNECTED,
            CONNECTING,
            CONNECTED,
            NETWORK_UNAVAILABLE,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT,
            SIGN_OUT
        }
    }

    public abstract static class OnReceiveMessageWrapperListener {
        /** left: how many more messages of this batch follow. Runs on the background thread. */
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }
}
