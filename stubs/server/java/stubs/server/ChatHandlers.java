package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * Contacts and friend requests: search a user by phone, send a request (apply), accept or reject
 * it (affirm), the received requests, the friend list, one friend's info, remarks, removal; and
 * binding a WeChat account. A request and its acceptance reach the other user as an IM contact
 * notification through the relay.
 * <p>
 * Data: "contacts" holds one record per direction {id, htUserId (owner), contactsHtUserId,
 * remarks, time}; "contactApplies" holds {id, htUserId (who asks), contactsHtUserId (who is
 * asked), applyMessage, status (0 waiting, 1 accepted, 2 rejected), time}.
 */
final class ChatHandlers {
    static final int NO_SUCH_USER = 12001;
    static final int SELF = 12002;
    static final int ALREADY_FRIENDS = 12003;
    static final int NO_SUCH_APPLY = 12004;
    static final int NOT_FRIENDS = 12005;
    static final int OPEN_ID_TAKEN = 12006;

    private ChatHandlers() {
    }

    static void register(StubServer server, Store store) {
        server.on("/userContacts/searchByPhone", call -> searchByPhone(store, call));
        server.on("/userContacts/apply", call -> apply(server, store, call));
        server.on("/userContacts/affirm", call -> affirm(server, store, call));
        server.on("/userContacts/applyList", call -> applyList(store, call));
        server.on("/userContacts/list", call -> friendList(store, call));
        server.on("/userContacts/info", call -> friendInfo(store, call));
        server.on("/userContacts/remove", call -> remove(store, call));
        server.on("/userContacts/setRemarks", call -> setRemarks(store, call));
        server.on("/user/bindAccount", call -> bindAccount(store, call));
    }

    /** The user id the IM token names, for the relay; null when none. Takes the Store's lock. */
    static String userIdForImToken(Store store, String imToken) {
        synchronized (store) {
            for (JsonElement e : store.array("users")) {
                JsonObject user = e.getAsJsonObject();
                if (!imToken.isEmpty() && imToken.equals(Store.text(user, "imToken"))) {
                    return Store.text(user, "id");
                }
            }
            return null;
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** PhoneRequest{phone}: UserInfo of that user, with friendStatus 1 when already a friend. */
    private static Object searchByPhone(Store store, Call call) {
        JsonObject me = call.user();
        String phone = call.str("phone");
        if (phone.isEmpty()) {
            throw new ApiError(10001, "请输入手机号");
        }
        JsonObject user = store.userByPhone(phone);
        if (user == null) {
            throw new ApiError(NO_SUCH_USER, "该用户不存在");
        }
        JsonObject info = profile(user);
        info.addProperty("friendStatus", contact(store, id(me), id(user)) != null ? 1 : 0);
        return info;
    }

    /**
     * AddContactRequest{message, phone}: asks that user to become a friend. A waiting request to
     * the same user is sent again with the new message. The user gets a "Request" notification.
     */
    private static Object apply(StubServer server, Store store, Call call) {
        JsonObject me = call.user();
        String phone = call.str("phone");
        if (phone.isEmpty()) {
            throw new ApiError(10001, "请输入手机号");
        }
        JsonObject user = store.userByPhone(phone);
        if (user == null) {
            throw new ApiError(NO_SUCH_USER, "该用户不存在");
        }
        if (id(user) == id(me)) {
            throw new ApiError(SELF, "不能添加自己为好友");
        }
        if (contact(store, id(me), id(user)) != null) {
            throw new ApiError(ALREADY_FRIENDS, "对方已是你的好友");
        }
        String message = call.str("message");
        JsonObject request = null;
        for (JsonElement e : store.array("contactApplies")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("htUserId").getAsLong() == id(me) && o.get("contactsHtUserId").getAsLong() == id(user)
                    && Store.integer(o, "status") == 0) {
                request = o;
            }
        }
        if (request == null) {
            request = new JsonObject();
            request.addProperty("id", nextId(store.array("contactApplies")));
            request.addProperty("htUserId", id(me));
            request.addProperty("contactsHtUserId", id(user));
            request.addProperty("status", 0);
            store.array("contactApplies").add(request);
        }
        request.addProperty("applyMessage", message);
        request.addProperty("time", System.currentTimeMillis());
        notifyContact(server, me, user, "Request", message);
        return null;
    }

    /**
     * AffirmContactRequest{status, inviteUserId, beInviteUserId}: the asked user (the caller) accepts
     * (0) or rejects (1) the waiting request. Accepting makes both friends and tells the asker
     * ("AcceptResponse").
     */
    private static Object affirm(StubServer server, Store store, Call call) {
        JsonObject me = call.user();
        long status = call.num("status", -1);
        long inviter = call.num("inviteUserId", 0);
        long invitee = call.num("beInviteUserId", 0);
        if (status != 0 && status != 1) {
            throw new ApiError(400, "参数错误: status");
        }
        if (invitee != id(me)) {
            throw new ApiError(403, "只能处理发给自己的好友申请");
        }
        JsonObject request = null;
        for (JsonElement e : store.array("contactApplies")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("htUserId").getAsLong() == inviter && o.get("contactsHtUserId").getAsLong() == invitee
                    && Store.integer(o, "status") == 0) {
                request = o;
            }
        }
        if (request == null) {
            throw new ApiError(NO_SUCH_APPLY, "好友申请不存在或已处理");
        }
        JsonObject asker = userById(store, inviter);
        if (asker == null) {
            throw new ApiError(NO_SUCH_USER, "该用户不存在");
        }
        if (status == 1) {
            request.addProperty("status", 2);
            return null;
        }
        request.addProperty("status", 1);
        addContact(store, inviter, invitee);
        addContact(store, invitee, inviter);
        notifyContact(server, me, asker, "AcceptResponse", "");
        return null;
    }

    /** CommonRequest{pageNum, pageSize}: FriendResponse of the requests sent to the caller, newest first. */
    private static Object applyList(Store store, Call call) {
        JsonObject me = call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.array("contactApplies")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("contactsHtUserId").getAsLong() == id(me)) {
                JsonObject asker = userById(store, o.get("htUserId").getAsLong());
                if (asker == null) {
                    continue;
                }
                JsonObject row = profileAsFriend(asker);
                row.addProperty("id", Store.text(o, "id"));
                row.addProperty("htUserId", Store.text(o, "htUserId"));
                row.addProperty("contactsHtUserId", Store.text(o, "contactsHtUserId"));
                row.addProperty("applyMessage", Store.text(o, "applyMessage"));
                row.addProperty("status", Store.integer(o, "status"));
                row.addProperty("time", o.get("time").getAsLong());
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return page(rows, call);
    }

    /** CommonRequest{pageNum, pageSize}: FriendResponse of the caller's friends, in the order added. */
    static Object friendList(Store store, Call call) {
        JsonObject me = call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.array("contacts")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("htUserId").getAsLong() == id(me)) {
                JsonObject friend = userById(store, o.get("contactsHtUserId").getAsLong());
                if (friend != null) {
                    rows.add(friendRow(o, friend));
                }
            }
        }
        return page(rows, call);
    }

    /**
     * ContactIdRequest{htUserId}: FriendsBean of any user as the caller sees them: with remarks and
     * casualFriend 1 when a friend, casualFriend 0 otherwise (e.g. a group member, or oneself).
     */
    private static Object friendInfo(Store store, Call call) {
        JsonObject me = call.user();
        JsonObject user = userById(store, call.num("htUserId", 0));
        if (user == null) {
            throw new ApiError(NO_SUCH_USER, "该用户不存在");
        }
        JsonObject contact = contact(store, id(me), id(user));
        if (contact != null) {
            return friendRow(contact, user);
        }
        JsonObject row = profileAsFriend(user);
        row.addProperty("htUserId", String.valueOf(id(me)));
        row.addProperty("contactsHtUserId", String.valueOf(id(user)));
        row.addProperty("casualFriend", 0);
        return row;
    }

    /** ContactIdRequest{htUserId}: ends the friendship on both sides. */
    private static Object remove(Store store, Call call) {
        JsonObject me = call.user();
        long other = call.num("htUserId", 0);
        if (contact(store, id(me), other) == null) {
            throw new ApiError(NOT_FRIENDS, "对方不是你的好友");
        }
        JsonArray contacts = store.array("contacts");
        for (int i = contacts.size() - 1; i >= 0; i--) {
            JsonObject o = contacts.get(i).getAsJsonObject();
            long owner = o.get("htUserId").getAsLong();
            long friend = o.get("contactsHtUserId").getAsLong();
            if ((owner == id(me) && friend == other) || (owner == other && friend == id(me))) {
                contacts.remove(i);
            }
        }
        return null;
    }

    /** AliasRequest{htUserId, remarks}: the caller's name for a friend ("" clears it). */
    private static Object setRemarks(Store store, Call call) {
        JsonObject me = call.user();
        JsonObject contact = contact(store, id(me), call.num("htUserId", 0));
        if (contact == null) {
            throw new ApiError(NOT_FRIENDS, "对方不是你的好友");
        }
        String remarks = call.str("remarks");
        if (remarks.length() > 20) {
            throw new ApiError(400, "备注不能超过20个字");
        }
        contact.addProperty("remarks", remarks);
        return null;
    }

    /** BindRequest{type, wxOpenId}: binds the WeChat account to the caller. */
    private static Object bindAccount(Store store, Call call) {
        JsonObject me = call.user();
        String openId = call.str("wxOpenId");
        if (openId.isEmpty()) {
            throw new ApiError(10005, "授权信息缺失，请重新授权");
        }
        for (JsonElement e : store.array("users")) {
            JsonObject other = e.getAsJsonObject();
            if (other != me && openId.equals(Store.text(other, "wxOpenId"))) {
                throw new ApiError(OPEN_ID_TAKEN, "该微信已绑定其他账号");
            }
        }
        me.addProperty("wxOpenId", openId);
        me.addProperty("wechatBindStatus", 1);
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** Pushes an IM contact notification (RC:ContactNtf) from one user to another. */
    private static void notifyContact(StubServer server, JsonObject from, JsonObject to, String operation, String message) {
        JsonObject content = new JsonObject();
        content.addProperty("operation", operation);
        content.addProperty("sourceUserId", String.valueOf(id(from)));
        content.addProperty("targetUserId", String.valueOf(id(to)));
        content.addProperty("message", message);
        content.addProperty("extra", "");
        server.relay().push(String.valueOf(id(from)), String.valueOf(id(to)), "system", "RC:ContactNtf", content);
    }

    private static void addContact(Store store, long owner, long friend) {
        if (contact(store, owner, friend) != null) {
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId(store.array("contacts")));
        o.addProperty("htUserId", owner);
        o.addProperty("contactsHtUserId", friend);
        o.addProperty("remarks", "");
        o.addProperty("time", System.currentTimeMillis());
        store.array("contacts").add(o);
    }

    private static JsonObject contact(Store store, long owner, long friend) {
        for (JsonElement e : store.array("contacts")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("htUserId").getAsLong() == owner && o.get("contactsHtUserId").getAsLong() == friend) {
                return o;
            }
        }
        return null;
    }

    /** FriendsBean of a contact record: the friend's profile with the owner's remarks. */
    private static JsonObject friendRow(JsonObject contact, JsonObject friend) {
        JsonObject row = profileAsFriend(friend);
        row.addProperty("id", Store.text(contact, "id"));
        row.addProperty("htUserId", Store.text(contact, "htUserId"));
        row.addProperty("contactsHtUserId", Store.text(contact, "contactsHtUserId"));
        row.addProperty("remarks", Store.text(contact, "remarks"));
        row.addProperty("casualFriend", 1);
        row.addProperty("status", 1);
        return row;
    }

    /** What anyone may see of a user, as UserInfo. */
    private static JsonObject profile(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id(user));
        for (String name : new String[]{"nickname", "headImage", "phone", "realName"}) {
            o.addProperty(name, Store.text(user, name));
        }
        o.addProperty("memberLevel", Store.integer(user, "memberLevel"));
        return o;
    }

    /** What anyone may see of a user, as FriendsBean fields. */
    private static JsonObject profileAsFriend(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String name : new String[]{"nickname", "headImage", "phone", "realName"}) {
            o.addProperty(name, Store.text(user, name));
        }
        for (String name : new String[]{"memberLevel", "contactsCustomerServiceType", "operateAccountStatus"}) {
            o.addProperty(name, Store.integer(user, name));
        }
        return o;
    }

    /** One page ({list, total}) of the rows; pageNum counts from 1, pageSize 0 means all. */
    static JsonObject page(List<JsonObject> rows, Call call) {
        long pageNum = Math.max(1, call.num("pageNum", 1));
        long pageSize = call.num("pageSize", 10);
        JsonArray list = new JsonArray();
        long from = pageSize <= 0 ? 0 : (pageNum - 1) * pageSize;
        long to = pageSize <= 0 ? rows.size() : Math.min(rows.size(), from + pageSize);
        for (long i = from; i < to; i++) {
            list.add(rows.get((int) i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("total", rows.size());
        return answer;
    }

    private static JsonObject userById(Store store, long id) {
        for (JsonElement e : store.array("users")) {
            JsonObject user = e.getAsJsonObject();
            if (id(user) == id) {
                return user;
            }
        }
        return null;
    }

    private static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    private static long nextId(JsonArray records) {
        long max = 0;
        for (JsonElement e : records) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        }
        return max + 1;
    }
}
