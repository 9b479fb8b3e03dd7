/*
 * Registers each Home endpoint on the StubServer as a handler that reads shared records from Store
 * and the calling user's JSON object, then builds a new answer or a deep copy, so that answer
 * never exposes stored objects. Messages and commissions are sorted by "daysAgo" (today first),
 * cut with page() and wrapped by pageAnswer() with the unpaged total. markRead stores message ids
 * in the user's "readMessages" part, which later unread counts and "read" flags check. Team
 * figures come from following "parentHtUserId" links breadth first through the users array.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * The Home tab: messages (types with unread counts, lists, mark read), tasks, gift-pack
 * commissions and the week/month leaderboards over them, medals and promotion rules, the team
 * (summary and direct invitees), the certificate and the poster texts. Dates in the data
 * file are given as "daysAgo" (0 = today), so "today", "this week" and "this month" hold whenever
 * the server runs.
 */
final class HomeHandlers {
    static final int NO_CERTIFICATE = 10020;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Task type -> the appState field that says it is finished (the same order TaskHandlers uses). */
    private static final String[] TASK_STATUS = {"newTaskStatus", "dailyVideoTaskStatus", "additionalVideoTaskStatus"};

    private HomeHandlers() {
    }

    static void register(StubServer server, Store store) {
        server.on("/message/selectType", call -> messageTypes(store, call.user()));
        server.on("/message/selectListByType", call -> messages(store, call));
        server.on("/message/updateRead", call -> markRead(store, call));
        server.on("/task/list", call -> tasks(store, call.user()));
        server.on("/giftPackCommission/selectList", call -> commissions(store, call));
        server.on("/giftPackStatistics/selectList", call -> leaderboard(store, call));
        server.on("/medal/getList", call -> medals(store, call.user()));
        server.on("/team/promotionRules", call -> promotionRules(store, call.user()));
        server.on("/team/myTeam", call -> myTeam(store, call.user()));
        server.on("/teamRelation/getDirectPushList", call -> directPushes(store, call));
        server.on("/userCertificate/select", call -> certificate(store, call.user()));
        server.on("/poster/titleList", call -> store.array("posterTitles").deepCopy());
    }

    // ---- messages

    private static final String[] MESSAGE_TYPE_NAMES = {"公告通知", "收益消息", "系统通知", "旅游消息"};

    /** The messages the user receives: their own and those sent to everyone (htUserId 0). */
    private static List<JsonObject> messagesOf(Store store, JsonObject user, long type) {
        long id = user.get("id").getAsLong();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("messages")) {
            JsonObject m = e.getAsJsonObject();
            long to = m.has("htUserId") ? m.get("htUserId").getAsLong() : 0;
            if ((to == 0 || to == id) && (type < 0 || Store.integer(m, "type") == type)) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Integer.compare(Store.integer(a, "daysAgo"), Store.integer(b, "daysAgo")));
        return list;
    }

    private static boolean isRead(JsonObject user, JsonObject message) {
        return Store.part(user, "readMessages").has(Store.text(message, "id"));
    }

    /** List<MessageTypeInfo>: each type with the user's unread count. */
    private static Object messageTypes(Store store, JsonObject user) {
        JsonArray list = new JsonArray();
        for (int type = 0; type < MESSAGE_TYPE_NAMES.length; type++) {
            int unread = 0;
            for (JsonObject m : messagesOf(store, user, type)) {
                if (!isRead(user, m)) {
                    unread++;
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("type", type);
            info.addProperty("name", MESSAGE_TYPE_NAMES[type]);
            info.addProperty("messageNumber", unread);
            list.add(info);
        }
        return list;
    }

    /** TypePageRequest{pageNum, pageSize, type}: MessageResponse{list, total}, newest first. */
    private static Object messages(Store store, Call call) {
        JsonObject user = call.user();
        List<JsonObject> all = messagesOf(store, user, call.num("type", 0));
        JsonArray list = new JsonArray();
        for (JsonObject m : page(all, call)) {
            JsonObject info = new JsonObject();
            info.addProperty("id", m.get("id").getAsLong());
            info.addProperty("type", Store.integer(m, "type"));
            info.addProperty("title", Store.text(m, "title"));
            info.addProperty("content", Store.text(m, "content"));
            info.addProperty("image", Store.text(m, "image"));
            info.addProperty("jumpType", Store.integer(m, "jumpType"));
            info.addProperty("jumpId", m.has("jumpId") ? m.get("jumpId").getAsLong() : 0);
            info.addProperty("status", Store.integer(m, "status"));
            info.addProperty("goldenBeanRecordType", Store.integer(m, "goldenBeanRecordType"));
            info.addProperty("createTime", timeOf(m));
            info.addProperty("read", isRead(user, m) ? 1 : 0);
            list.add(info);
        }
        return pageAnswer(list, all.size());
    }

    /** TypeRequest{type}: every message of that type counts as read for the user. */
    private static Object markRead(Store store, Call call) {
        JsonObject user = call.user();
        JsonObject read = Store.part(user, "readMessages");
        for (JsonObject m : messagesOf(store, user, call.num("type", 0))) {
            read.addProperty(Store.text(m, "id"), true);
        }
        return null;
    }

    // ---- tasks

    /** List<TaskBean>: each task type with isFinish from the user's task state (app data as default). */
    private static Object tasks(Store store, JsonObject user) {
        JsonObject state = Store.part(user, "appState");
        JsonObject defaults = store.object("appData");
        JsonArray list = new JsonArray();
        for (int type = 0; type < TASK_STATUS.length; type++) {
            String field = TASK_STATUS[type];
            JsonObject task = new JsonObject();
            task.addProperty("type", type);
            task.addProperty("isFinish", state.has(field) ? Store.integer(state, field) : Store.integer(defaults, field));
            list.add(task);
        }
        return list;
    }

    // ---- commissions and leaderboards

    /** DayTypeRequest{pageNum, pageSize, dayType 0 all, 1 today, 2 this month}: RecordDetailResponse. */
    private static Object commissions(Store store, Call call) {
        JsonObject user = call.user();
        long dayType = call.num("dayType", 0);
        if (dayType < 0 || dayType > 2) {
            throw new ApiError(400, "日期类型错误");
        }
        LocalDate today = LocalDate.now();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : commissionsOf(store, user.get("id").getAsLong())) {
            LocalDate day = today.minusDays(Store.integer(c, "daysAgo"));
            if (dayType == 0 || (dayType == 1 && day.equals(today))
                    || (dayType == 2 && day.getYear() == today.getYear() && day.getMonth() == today.getMonth())) {
                mine.add(c);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : page(mine, call)) {
            JsonObject from = userById(store, c.has("fromUserId") ? c.get("fromUserId").getAsLong() : 0);
            JsonObject record = new JsonObject();
            record.addProperty("id", c.get("id").getAsLong());
            record.addProperty("title", Store.text(c, "title"));
            record.addProperty("amount", Store.text(c, "amount"));
            record.addProperty("nickname", from == null ? "" : Store.text(from, "nickname"));
            record.addProperty("headImage", from == null ? "" : Store.text(from, "headImage"));
            record.addProperty("createTime", timeOf(c));
            list.add(record);
        }
        return pageAnswer(list, mine.size());
    }

    private static List<JsonObject> commissionsOf(Store store, long htUserId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("giftPackCommissions")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("htUserId").getAsLong() == htUserId) {
                list.add(c);
            }
        }
        list.sort((a, b) -> Integer.compare(Store.integer(a, "daysAgo"), Store.integer(b, "daysAgo")));
        return list;
    }

    /**
     * TypePageRequest{pageNum, pageSize, type 0 this week, 1 this month}: DaKaResponse, the users
     * ranked by their gift-pack commissions in the period (those with none are left out).
     */
    private static Object leaderboard(Store store, Call call) {
        call.user();
        long type = call.num("type", 0);
        LocalDate today = LocalDate.now();
        LocalDate from = type == 0 ? today.with(DayOfWeek.MONDAY) : today.withDayOfMonth(1);
        Map<Long, long[]> cents = new LinkedHashMap<>(); // htUserId -> {period, today, count}
        for (JsonElement e : store.array("giftPackCommissions")) {
            JsonObject c = e.getAsJsonObject();
            LocalDate day = today.minusDays(Store.integer(c, "daysAgo"));
            if (day.isBefore(from)) {
                continue;
            }
            long[] sums = cents.computeIfAbsent(c.get("htUserId").getAsLong(), k -> new long[3]);
            long amount = Math.round(Double.parseDouble(Store.text(c, "amount")) * 100);
            sums[0] += amount;
            if (day.equals(today)) {
                sums[1] += amount;
            }
            sums[2]++;
        }
        List<Map.Entry<Long, long[]>> ranked = new ArrayList<>(cents.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, long[]> entry : page(ranked, call)) {
            JsonObject user = userById(store, entry.getKey());
            if (user == null) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("htUserId", entry.getKey());
            info.addProperty("nickname", Store.text(user, "nickname"));
            info.addProperty("headImage", Store.text(user, "headImage"));
            info.addProperty("totalAmount", yuan(entry.getValue()[0]));
            info.addProperty("todayAmount", yuan(entry.getValue()[1]));
            info.addProperty("buyNumber", entry.getValue()[2]);
            info.addProperty("directPushNumber", invitees(store, entry.getKey()).size());
            info.addProperty("totalUserNumber", team(store, entry.getKey()).size());
            list.add(info);
        }
        return pageAnswer(list, ranked.size());
    }

    // ---- medals and promotion rules

    /** List<MedalInfo>: every medal, status 1 once the user's member level reaches the medal's. */
    private static Object medals(Store store, JsonObject user) {
        int level = Store.integer(user, "memberLevel");
        JsonArray list = new JsonArray();
        for (JsonElement e : store.array("medals")) {
            JsonObject medal = e.getAsJsonObject().deepCopy();
            medal.addProperty("status", level >= Store.integer(medal, "level") ? 1 : 0);
            list.add(medal);
        }
        return list;
    }

    /** TeamRuleInfo: the user's PV, card package and activity against the next level's needs. */
    private static Object promotionRules(Store store, JsonObject user) {
        JsonArray levels = store.array("memberLevels");
        int next = Math.min(Store.integer(user, "memberLevel") + 1, levels.size() - 1);
        JsonObject need = levels.get(next).getAsJsonObject();
        JsonObject team = Store.part(user, "team");
        JsonObject rule = new JsonObject();
        rule.addProperty("apvSilverBean", team.has("apvSilverBean") ? Store.text(team, "apvSilverBean") : "0");
        rule.addProperty("bpvSilverBean", team.has("bpvSilverBean") ? Store.text(team, "bpvSilverBean") : "0");
        rule.addProperty("cardPackageName", team.has("cardPackageName") ? Store.text(team, "cardPackageName") : "无");
        rule.addProperty("activity", Store.integer(Store.part(user, "account"), "activity"));
        rule.addProperty("nextMemberLevel", Store.integer(need, "level"));
        rule.addProperty("nextMemberLevelName", Store.text(need, "name"));
        rule.addProperty("nextApvSilverBean", Store.text(need, "apvSilverBean"));
        rule.addProperty("nextBpvSilverBean", Store.text(need, "bpvSilverBean"));
        rule.addProperty("nextCardPackageName", Store.text(need, "cardPackageName"));
        rule.addProperty("nextActivity", Store.integer(need, "activity"));
        return rule;
    }

    // ---- team and certificate

    /** TeamInfo: the sizes of the user's team (everyone invited down the line). */
    private static Object myTeam(Store store, JsonObject user) {
        long id = user.get("id").getAsLong();
        List<JsonObject> direct = invitees(store, id);
        List<JsonObject> all = team(store, id);
        int today = 0;
        int verified = 0;
        for (JsonObject u : direct) {
            if (u.has("daysAgo") && Store.integer(u, "daysAgo") == 0) {
                today++;
            }
        }
        for (JsonObject u : all) {
            if (Store.integer(u, "verified") == 1) {
                verified++;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("totalTeamNumber", all.size());
        info.addProperty("totalDirectPushNumber", direct.size());
        info.addProperty("totalIndirectPushNumber", all.size() - direct.size());
        info.addProperty("todayDirectPushNumber", today);
        info.addProperty("verifiedNumber", verified);
        return info;
    }

    /** CommonRequest{pageNum, pageSize}: TeamUserResponse, the users the signed-in user invited. */
    private static Object directPushes(Store store, Call call) {
        JsonObject user = call.user();
        List<JsonObject> direct = invitees(store, user.get("id").getAsLong());
        JsonArray levels = store.array("memberLevels");
        JsonArray list = new JsonArray();
        for (JsonObject u : page(direct, call)) {
            long id = u.get("id").getAsLong();
            int level = Store.integer(u, "memberLevel");
            JsonObject info = new JsonObject();
            info.addProperty("htUserId", id);
            info.addProperty("nickname", Store.text(u, "nickname"));
            info.addProperty("headImage", Store.text(u, "headImage"));
            info.addProperty("phone", masked(Store.text(u, "phone")));
            info.addProperty("inviteCode", Store.text(u, "inviteCode"));
            info.addProperty("memberLevel", level);
            info.addProperty("memberLevelName", level < levels.size() ? Store.text(levels.get(level).getAsJsonObject(), "name") : "");
            info.addProperty("verified", Store.integer(u, "verified"));
            info.addProperty("realName", Store.text(u, "realName"));
            info.addProperty("createTime", timeOf(u));
            info.addProperty("totalDirectPushNumber", invitees(store, id).size());
            info.addProperty("totalTeamNumber", team(store, id).size());
            list.add(info);
        }
        return pageAnswer(list, direct.size());
    }

    /** ZhengInfo: only gold partners (member level 3 and up) hold a certificate. */
    private static Object certificate(Store store, JsonObject user) {
        int level = Store.integer(user, "memberLevel");
        if (level < 3) {
            throw new ApiError(NO_CERTIFICATE, "成为金牌合伙人后才有证书");
        }
        JsonObject cert = new JsonObject();
        cert.addProperty("realName", Store.text(user, "realName").isEmpty() ? Store.text(user, "nickname") : Store.text(user, "realName"));
        cert.addProperty("memberLevelName", Store.text(store.array("memberLevels").get(level).getAsJsonObject(), "name"));
        cert.addProperty("certificateNo", "HT" + String.format("%08d", user.get("id").getAsLong()));
        cert.addProperty("createTime", user.has("certificateTime") ? Store.text(user, "certificateTime") : LocalDate.now().toString());
        return cert;
    }

    private static List<JsonObject> invitees(Store store, long htUserId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("parentHtUserId") && !u.get("parentHtUserId").isJsonNull()
                    && u.get("parentHtUserId").getAsLong() == htUserId) {
                list.add(u);
            }
        }
        return list;
    }

    /** Everyone below the user, breadth first. */
    private static List<JsonObject> team(Store store, long htUserId) {
        List<JsonObject> all = new ArrayList<>();
        List<Long> queue = new ArrayList<>();
        queue.add(htUserId);
        for (int i = 0; i < queue.size(); i++) {
            for (JsonObject u : invitees(store, queue.get(i))) {
                long id = u.get("id").getAsLong();
                if (!queue.contains(id)) {
                    queue.add(id);
                    all.add(u);
                }
            }
        }
        return all;
    }

    // ---- helpers

    private static JsonObject userById(Store store, long id) {
        for (JsonElement e : store.array("users")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The page pageNum (from 1) of pageSize items; a missing size means 10. */
    private static <T> List<T> page(List<T> all, Call call) {
        long pageNum = Math.max(1, call.num("pageNum", 1));
        long pageSize = call.num("pageSize", 10);
        if (pageSize <= 0) {
            throw new ApiError(400, "分页参数错误");
        }
        int from = (int) Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = (int) Math.min(all.size(), from + pageSize);
        return all.subList(from, to);
    }

    private static JsonObject pageAnswer(JsonArray list, int total) {
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("total", total);
        return answer;
    }

    /** "daysAgo" (0 = today) as a time on that day; the record's own "createTime" when it has one. */
    private static String timeOf(JsonObject o) {
        if (o.has("createTime")) {
            return Store.text(o, "createTime");
        }
        return LocalDate.now().minusDays(Store.integer(o, "daysAgo")).atTime(9, 30).format(TIME);
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static String masked(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }
}
