/*
 * Registers twelve group routes and gives the relay a lookup from a group id to its members' user
 * ids, taken while holding the Store's lock; the handlers find groups and memberships by scanning
 * chatGroups and chatGroupUsers in place.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * Chat groups: the caller's groups, create, info, invite and remove members, check a member, the
 * members, rename, one's nickname in the group, quit, disband, and the friend list marked with who
 * is in a group. Every change reaches the members as an IM group notification (RC:GrpNtf) through
 * the relay, sent while those it concerns are still members; the relay delivers group messages to
 * the members of the group.
 * <p>
 * Data: "chatGroups" {id, name, image, leaderUserId, type} (GroupInfo as it is kept);
 * "chatGroupUsers" {chatGroupId, htUserId, chatGroupUserNickname}, in the order members joined.
 */
final class GroupHandlers {
    static final int NO_SUCH_GROUP = 14001;
    static final int NOT_MEMBER = 14002;
    static final int NOT_LEADER = 14003;
    static final int BAD_MEMBERS = 14004;

    private GroupHandlers() {
    }

    static void register(StubServer server, Store store) {
        server.on("/chatGroup/list", call -> list(store, call));
        server.on("/chatGroup/info", call -> group(store, call.str("id")).deepCopy());
        server.on("/chatGroup/create", call -> create(server, store, call));
        server.on("/chatGroup/addUsers", call -> addUsers(server, store, call));
        server.on("/chatGroup/removeUsers", call -> removeUsers(server, store, call));
        server.on("/chatGroup/checkUser", call -> checkUser(store, call));
        server.on("/chatGroup/exit", call -> exit(server, store, call));
        server.on("/chatGroup/disband", call -> disband(server, store, call));
        server.on("/chatGroup/updateName", call -> rename(server, store, call));
        server.on("/chatGroupUser/updateNickname", call -> nickname(store, call));
        server.on("/chatGroupUser/list", call -> members(store, call));
        server.on("/userContacts/listForGroup", call -> friendsForGroup(store, call));
        server.relay().setGroupMembers(groupId -> {
            synchronized (store) {
                List<String> ids = new ArrayList<>();
                for (JsonObject member : memberRecords(store, groupId)) {
                    ids.add(Store.text(member, "htUserId"));
                }
                return ids;
            }
        });
    }

    // ---------------------------------------------------------------- endpoints

    /** CommonRequest{pageNum, pageSize}: GroupResponse of the caller's groups ({list, total}). */
    private static Object list(Store store, Call call) {
        JsonObject me = call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.array("chatGroups")) {
            JsonObject group = e.getAsJsonObject();
            if (member(store, Store.text(group, "id"), id(me)) != null) {
                rows.add(group.deepCopy());
            }
        }
        return ChatHandlers.page(rows, call);
    }

    /**
     * GroupCreateRequest{groupName, userIdList}: a group of the caller (its leader) and the listed
     * friends; answers GroupCreateInfo{chatGroupId}. An empty name becomes "群聊".
     */
    private static Object create(StubServer server, Store store, Call call) {
        JsonObject me = call.user();
        List<Long> invited = userIds(store, call, id(me));
        for (long userId : invited) {
            if (!isFriend(store, id(me), userId)) {
                throw new ApiError(BAD_MEMBERS, "只能邀请好友加入群聊");
            }
        }
        long groupId = 0;
        for (JsonElement e : store.array("chatGroups")) {
            groupId = Math.max(groupId, e.getAsJsonObject().get("id").getAsLong());
        }
        groupId++;
        String name = call.str("groupName");
        JsonObject group = new JsonObject();
        group.addProperty("id", groupId);
        group.addProperty("name", name.isEmpty() ? "群聊" : name);
        group.addProperty("image", "");
        group.addProperty("leaderUserId", id(me));
        group.addProperty("type", 1);
        store.array("chatGroups").add(group);
        join(store, groupId, id(me));
        for (long userId : invited) {
            join(store, groupId, userId);
        }
        notifyGroup(server, store, me, group, "Create", invited, name(me) + "创建了群聊");
        JsonObject answer = new JsonObject();
        answer.addProperty("chatGroupId", groupId);
        return answer;
    }

    /** GroupAddRequest{groupId, userIdList}: a member invites users who are not in the group yet. */
    private static Object addUsers(StubServer server, Store store, Call call) {
        JsonObject me = call.user();
        JsonObject group = group(store, call.str("groupId"));
        requireMember(store, group, id(me));
        List<Long> added = new ArrayList<>();
        for (long userId : userIds(store, call, id(me))) {
            if (member(store, Store.text(group, "id"), userId) == null) {
                join(store, group.get("id").getAsLong(), userId);
                added.add(userId);
            }
        }
        if (added.isEmpty()) {
            throw new ApiError(BAD_MEMBERS, "所选成员已在群聊中");
        }
        notifyGroup(server, store, me, group, "Add", added, name(me) + "邀请" + names(store, added) + "加入了群聊");
        return null;
    }

    /** GroupAddRequest{groupId, userIdList}: the leader removes members (not itself). */
    private static Object removeUsers(StubServer server, Store store, Call call) {
        JsonObject me = call.user();
        JsonObject group = group(store, call.str("groupId"));
        requireLeader(group, me);
        List<Long> removed = userIds(store, call, id(me));
        for (long userId : removed) {
            if (member(store, Store.text(group, "id"), userId) == null) {
                throw new ApiError(NOT_MEMBER, "该用户不在群聊中");
            }
        }
        notifyGroup(server, store, me, group, "Kicked", removed, names(store, removed) + "被移出了群聊");
        for (long userId : removed) {
            store.array("chatGroupUsers").remove(member(store, Store.text(group, "id"), userId));
        }
        return null;
    }

    /** GroupExitRequest{id, userId}: an error unless that user is a member of the group. */
    private static Object checkUser(Store store, Call call) {
        call.user();
        if (member(store, call.str("id"), call.num("userId", 0)) == null) {
            throw new ApiError(NOT_MEMBER, "你已不在该群聊中");
        }
        return null;
    }

    /**
     * GroupIdRequest{id}: the caller leaves. A leaving leader hands the group to the member who
     * joined next; the last member leaving ends the group.
     */
    private static Object exit(StubServer server, Store store, Call call) {
        JsonObject me = call.user();
        JsonObject group = group(store, call.str("id"));
        JsonObject record = requireMember(store, group, id(me));
        notifyGroup(server, store, me, group, "Quit", List.of(id(me)), name(me) + "退出了群聊");
        store.array("chatGroupUsers").remove(record);
        List<JsonObject> rest = memberRecords(store, Store.text(group, "id"));
        if (rest.isEmpty()) {
            store.array("chatGroups").remove(group);
        } else if (group.get("leaderUserId").getAsLong() == id(me)) {
            group.add("leaderUserId", rest.get(0).get("htUserId"));
        }
        return null;
    }

    /** GroupIdRequest{id}: the leader ends the group; every member is told first. */
    private static Object disband(StubServer server, Store store, Call call) {
        JsonObject me = call.user();
        JsonObject group = group(store, call.str("id"));
        requireLeader(group, me);
        notifyGroup(server, store, me, group, "Dismiss", List.of(), name(me) + "解散了群聊");
        for (JsonObject record : memberRecords(store, Store.text(group, "id"))) {
            store.array("chatGroupUsers").remove(record);
        }
        store.array("chatGroups").remove(group);
        return null;
    }

    /** GroupNameRequest{id, name}: the leader renames the group; answers the GroupInfo. */
    private static Object rename(StubServer server, Store store, Call call) {
        JsonObject me = call.user();
        JsonObject group = group(store, call.str("id"));
        requireLeader(group, me);
        String name = call.str("name");
        if (name.isEmpty()) {
            throw new ApiError(10001, "请输入群组名称");
        }
        group.addProperty("name", name);
        notifyGroup(server, store, me, group, "Rename", List.of(), name(me) + "修改群名称为" + name);
        return group.deepCopy();
    }

    /** GroupUserRequest{chatGroupId, nickname}: the caller's name inside the group ("" clears it). */
    private static Object nickname(Store store, Call call) {
        JsonObject me = call.user();
        JsonObject record = requireMember(store, group(store, call.str("chatGroupId")), id(me));
        record.addProperty("chatGroupUserNickname", call.str("nickname"));
        return null;
    }

    /** GroupRequest{chatGroupId, pageNum, pageSize}: GroupMemberResponse of the group, for a member. */
    private static Object members(Store store, Call call) {
        JsonObject me = call.user();
        JsonObject group = group(store, call.str("chatGroupId"));
        requireMember(store, group, id(me));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : memberRecords(store, Store.text(group, "id"))) {
            JsonObject user = user(store, member.get("htUserId").getAsLong());
            if (user != null) {
                JsonObject row = new JsonObject();
                row.addProperty("htUserId", id(user));
                row.addProperty("nickname", Store.text(user, "nickname"));
                row.addProperty("headImage", Store.text(user, "headImage"));
                row.addProperty("chatGroupUserNickname", Store.text(member, "chatGroupUserNickname"));
                rows.add(row);
            }
        }
        return ChatHandlers.page(rows, call);
    }

    /** GroupRequest{chatGroupId, pageNum, pageSize}: the caller's friends, inChatGroupStatus 1 when in the group. */
    private static Object friendsForGroup(Store store, Call call) {
        String groupId = call.str("chatGroupId");
        JsonObject answer = (JsonObject) ChatHandlers.friendList(store, call);
        for (JsonElement e : answer.getAsJsonArray("list")) {
            JsonObject row = e.getAsJsonObject();
            row.addProperty("inChatGroupStatus", member(store, groupId, row.get("contactsHtUserId").getAsLong()) != null ? 1 : 0);
        }
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Pushes a group notification from the operator into the group; data names the users it
     * concerns and the group's name.
     */
    private static void notifyGroup(StubServer server, Store store, JsonObject operator, JsonObject group,
                                    String operation, List<Long> targets, String message) {
        JsonObject data = new JsonObject();
        JsonArray ids = new JsonArray();
        for (long target : targets) {
            ids.add(String.valueOf(target));
        }
        data.add("targetUserIds", ids);
        data.addProperty("targetGroupName", Store.text(group, "name"));
        JsonObject content = new JsonObject();
        content.addProperty("operatorUserId", String.valueOf(id(operator)));
        content.addProperty("operation", operation);
        content.addProperty("data", data.toString());
        content.addProperty("message", message);
        content.addProperty("extra", "");
        server.relay().push(String.valueOf(id(operator)), Store.text(group, "id"), "group", "RC:GrpNtf", content);
    }

    /** The users of userIdList (the caller left out, no repeats); an unknown or missing one fails. */
    private static List<Long> userIds(Store store, Call call, long caller) {
        Set<Long> ids = new LinkedHashSet<>();
        JsonElement list = call.body.get("userIdList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                long userId;
                try {
                    userId = e.getAsLong();
                } catch (RuntimeException ex) {
                    throw new ApiError(400, "参数格式错误: userIdList");
                }
                if (user(store, userId) == null) {
                    throw new ApiError(BAD_MEMBERS, "用户不存在");
                }
                if (userId != caller) {
                    ids.add(userId);
                }
            }
        }
        if (ids.isEmpty()) {
            throw new ApiError(BAD_MEMBERS, "请选择群成员");
        }
        return new ArrayList<>(ids);
    }

    private static JsonObject group(Store store, String id) {
        for (JsonElement e : store.array("chatGroups")) {
            if (Store.text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(NO_SUCH_GROUP, "群聊不存在或已解散");
    }

    private static JsonObject requireMember(Store store, JsonObject group, long userId) {
        JsonObject record = member(store, Store.text(group, "id"), userId);
        if (record == null) {
            throw new ApiError(NOT_MEMBER, "你已不在该群聊中");
        }
        return record;
    }

    private static void requireLeader(JsonObject group, JsonObject user) {
        if (group.get("leaderUserId").getAsLong() != id(user)) {
            throw new ApiError(NOT_LEADER, "只有群主可以操作");
        }
    }

    private static List<JsonObject> memberRecords(Store store, String groupId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : store.array("chatGroupUsers")) {
            if (Store.text(e.getAsJsonObject(), "chatGroupId").equals(groupId)) {
                records.add(e.getAsJsonObject());
            }
        }
        return records;
    }

    private static JsonObject member(Store store, String groupId, long userId) {
        for (JsonObject record : memberRecords(store, groupId)) {
            if (record.get("htUserId").getAsLong() == userId) {
                return record;
            }
        }
        return null;
    }

    private static void join(Store store, long groupId, long userId) {
        JsonObject record = new JsonObject();
        record.addProperty("chatGroupId", groupId);
        record.addProperty("htUserId", userId);
        record.addProperty("chatGroupUserNickname", "");
        store.array("chatGroupUsers").add(record);
    }

    private static boolean isFriend(Store store, long owner, long friend) {
        for (JsonElement e : store.array("contacts")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("htUserId").getAsLong() == owner && o.get("contactsHtUserId").getAsLong() == friend) {
                return true;
            }
        }
        return false;
    }

    private static String names(Store store, List<Long> ids) {
        List<String> names = new ArrayList<>();
        for (long userId : ids) {
            names.add(name(user(store, userId)));
        }
        return String.join("、", names);
    }

    private static String name(JsonObject user) {
        return Store.text(user, "nickname");
    }

    private static JsonObject user(Store store, long id) {
        for (JsonElement e : store.array("users")) {
            if (id(e.getAsJsonObject()) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }
}
