package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * The IM relay that stands in for the IM service: the app's IM client (stubs/java/io/rong) connects,
 * sends and polls here. Messages are kept in memory in the order of a sequence number.
 * <ul>
 * <li>POST /im/connect {token} → {userId, relayId}: relayId is new on every start of the relay</li>
 * <li>POST /im/send {targetId, conversationType, objectName, content, expansion?, toUserIds?} → {uid, sentTime}</li>
 * <li>POST /im/pull {since} → the messages with seq &gt; since that the caller may see, each
 * {uid, seq, senderUserId, targetId, conversationType, objectName, content, expansion, sentTime}</li>
 * <li>POST /im/expansion {uid, expansion} → {expansion}: merges the entries into the message's map and
 * gives the message a new seq, so every client of the conversation pulls it again</li>
 * </ul>
 * The header "token" names the caller (through the function given to {@link #register}); the answer
 * is {"code":200,"msg":"ok","data":...}, another code on error.
 * A caller sees what it sent; a one-to-one message (private, system, ...) also its target; a group
 * message the members at the time it was sent ({@link #setGroupMembers}; everyone while that is
 * unset), or only the listed toUserIds of a directional message. A message sent with an expansion
 * map (even empty) can have it updated later; one sent without cannot.
 */
public final class ImRelay {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Names this relay's run: a client that sees another id knows the sequence numbers started again. */
    private final String relayId = Long.toString(System.nanoTime(), 36);
    private final List<Msg> messages = new ArrayList<>();
    private long seq;
    private long uids;
    private volatile Function<String, String> userIdForToken = token -> null;
    private volatile Function<String, Collection<String>> groupMembers;

    /** Adds the /im/* endpoints; userIdForToken answers the user id for a token, or null. */
    public void register(HttpServer server, Function<String, String> userIdForToken) {
        this.userIdForToken = userIdForToken;
        server.createContext("/im/connect", exchange -> serve(exchange, this::connect));
        server.createContext("/im/send", exchange -> serve(exchange, this::send));
        server.createContext("/im/pull", exchange -> serve(exchange, this::pull));
        server.createContext("/im/expansion", exchange -> serve(exchange, this::expansion));
    }

    /** Who receives a group's messages: the member user ids of a group id. */
    public void setGroupMembers(Function<String, Collection<String>> membersOfGroup) {
        groupMembers = membersOfGroup;
    }

    /**
     * Puts a message into the relay as if the sender had sent it, for the server's own notifications.
     * For example a friend request: push(fromId, toId, "system", "RC:ContactNtf",
     * {"operation":"Request","sourceUserId":fromId,"targetUserId":toId,"message":text,"extra":""});
     * a group event: push(operatorId, groupId, "group", "RC:GrpNtf",
     * {"operatorUserId":..,"operation":"Rename","data":"{\"targetGroupName\":\"..\"}","message":..}).
     * The sender does not receive it (a group notification reaches the sender only as a member).
     * Answers the stored message.
     */
    public JsonObject push(String senderUserId, String targetId, String conversationType, String objectName, JsonObject content) {
        Set<String> members = membersNow(conversationType, targetId);
        synchronized (this) {
            Msg msg = store(senderUserId, targetId, conversationType, objectName, content, null, members);
            msg.pushed = true;
            return msg.toJson();
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Object connect(JsonObject body, String headerToken) {
        String token = text(body, "token");
        if (token.isEmpty()) {
            token = headerToken == null ? "" : headerToken;
        }
        String userId = token.isEmpty() ? null : userIdForToken.apply(token);
        if (userId == null) {
            throw new Fail(401, "IM token 无效");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        data.addProperty("relayId", relayId);
        return data;
    }

    private Object send(JsonObject body, String token) {
        String user = caller(token);
        String targetId = text(body, "targetId");
        String type = text(body, "conversationType");
        String objectName = text(body, "objectName");
        if (targetId.isEmpty() || type.isEmpty() || objectName.isEmpty()) {
            throw new Fail(400, "消息参数不全");
        }
        JsonElement content = body.get("content");
        JsonElement expansion = body.get("expansion");
        JsonObject expansionMap = expansion != null && expansion.isJsonObject() ? expansion.getAsJsonObject().deepCopy() : null;
        Set<String> toUserIds = null;
        JsonElement to = body.get("toUserIds");
        if (to != null && to.isJsonArray()) {
            toUserIds = new HashSet<>();
            for (JsonElement id : to.getAsJsonArray()) {
                toUserIds.add(id.getAsString());
            }
        } else {
            toUserIds = membersNow(type, targetId);
        }
        Msg msg = store(user, targetId, type, objectName, content == null || content.isJsonNull() ? new JsonObject() : content.deepCopy(),
                expansionMap, toUserIds);
        JsonObject data = new JsonObject();
        data.addProperty("uid", msg.uid);
        data.addProperty("sentTime", msg.sentTime);
        return data;
    }

    private Object pull(JsonObject body, String token) {
        String user = caller(token);
        long since = 0;
        JsonElement s = body.get("since");
        if (s != null && !s.isJsonNull()) {
            try {
                since = s.getAsLong();
            } catch (RuntimeException e) {
                throw new Fail(400, "参数格式错误: since");
            }
        }
        List<JsonObject> candidates = new ArrayList<>();
        List<Msg> picked = new ArrayList<>();
        synchronized (this) {
            for (Msg msg : messages) {
                if (msg.seq > since) {
                    picked.add(msg);
                    candidates.add(msg.toJson());
                }
            }
        }
        // Membership is asked outside the lock: the server may hold its own lock while pushing.
        JsonArray out = new JsonArray();
        for (int i = 0; i < picked.size(); i++) {
            if (visible(picked.get(i), user)) {
                out.add(candidates.get(i));
            }
        }
        return out;
    }

    private Object expansion(JsonObject body, String token) {
        String user = caller(token);
        String uid = text(body, "uid");
        JsonElement entries = body.get("expansion");
        if (uid.isEmpty() || entries == null || !entries.isJsonObject()) {
            throw new Fail(400, "消息参数不全");
        }
        Msg msg;
        synchronized (this) {
            msg = null;
            for (Msg m : messages) {
                if (m.uid.equals(uid)) {
                    msg = m;
                }
            }
        }
        if (msg == null || !visible(msg, user)) {
            throw new Fail(404, "消息不存在");
        }
        synchronized (this) {
            if (msg.expansion == null) {
                throw new Fail(400, "该消息不支持扩展");
            }
            for (Map.Entry<String, JsonElement> entry : entries.getAsJsonObject().entrySet()) {
                msg.expansion.add(entry.getKey(), entry.getValue().deepCopy());
            }
            messages.remove(msg);
            msg.seq = ++seq;
            messages.add(msg);
            JsonObject data = new JsonObject();
            data.add("expansion", msg.expansion.deepCopy());
            return data;
        }
    }

    // ---------------------------------------------------------------- helpers

    private synchronized Msg store(String sender, String targetId, String type, String objectName, JsonElement content,
                                   JsonObject expansion, Set<String> toUserIds) {
        Msg msg = new Msg();
        msg.uid = "M" + Long.toString(System.currentTimeMillis(), 36).toUpperCase() + "-" + (++uids);
        msg.seq = ++seq;
        msg.senderUserId = sender;
        msg.targetId = targetId;
        msg.conversationType = type;
        msg.objectName = objectName;
        msg.content = content;
        msg.expansion = expansion;
        msg.toUserIds = toUserIds;
        msg.sentTime = System.currentTimeMillis();
        messages.add(msg);
        return msg;
    }

    private boolean visible(Msg msg, String user) {
        // A server notification goes to its addressees only: its sender did not send it from a device.
        if (!msg.pushed && user.equals(msg.senderUserId)) {
            return true;
        }
        if ("group".equals(msg.conversationType) || "chatroom".equals(msg.conversationType)) {
            if (msg.toUserIds != null) {
                return msg.toUserIds.contains(user);
            }
            Function<String, Collection<String>> members = groupMembers;
            if (members == null) {
                return true;
            }
            Collection<String> ids = members.apply(msg.targetId);
            return ids != null && ids.contains(user);
        }
        return user.equals(msg.targetId);
    }

    /**
     * The members of a group as they are now (null for other conversations, or while the members
     * are unknown). Asked outside this relay's lock: the server holds its own lock while pushing.
     */
    private Set<String> membersNow(String conversationType, String targetId) {
        Function<String, Collection<String>> members = groupMembers;
        if (!"group".equals(conversationType) || members == null) {
            return null;
        }
        Collection<String> ids = members.apply(targetId);
        return ids == null ? new HashSet<>() : new HashSet<>(ids);
    }

    private String caller(String token) {
        String user = token == null || token.isEmpty() ? null : userIdForToken.apply(token);
        if (user == null) {
            throw new Fail(401, "IM 未连接或 token 无效");
        }
        return user;
    }

    private static String text(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private interface Handler {
        Object handle(JsonObject body, String token);
    }

    private static void serve(HttpExchange exchange, Handler handler) throws IOException {
        try {
            JsonObject answer;
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer = envelope(405, "只支持 POST", null);
            } else {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject body;
                try {
                    JsonElement parsed = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                    body = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
                } catch (RuntimeException e) {
                    body = null;
                }
                if (body == null) {
                    answer = envelope(400, "请求格式错误", null);
                } else {
                    try {
                        answer = envelope(200, "ok", handler.handle(body, exchange.getRequestHeaders().getFirst("token")));
                    } catch (Fail e) {
                        answer = envelope(e.code, e.getMessage(), null);
                    } catch (RuntimeException e) {
                        answer = envelope(500, "服务器错误", null);
                    }
                }
            }
            byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Msg {
        String uid;
        long seq;
        String senderUserId;
        String targetId;
        String conversationType;
        String objectName;
        JsonElement content;
        JsonObject expansion;
        Set<String> toUserIds;
        long sentTime;
        /** Put in by the server (push), not sent by the sender's client. */
        boolean pushed;

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("uid", uid);
            o.addProperty("seq", seq);
            o.addProperty("senderUserId", senderUserId);
            o.addProperty("targetId", targetId);
            o.addProperty("conversationType", conversationType);
            o.addProperty("objectName", objectName);
            o.add("content", content == null ? JsonNull.INSTANCE : content.deepCopy());
            o.add("expansion", expansion == null ? JsonNull.INSTANCE : expansion.deepCopy());
            o.addProperty("sentTime", sentTime);
            return o;
        }
    }
}
