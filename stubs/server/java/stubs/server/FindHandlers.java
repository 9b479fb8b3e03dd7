package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * The find tab: moments (feed, a user's page, details, publish, delete, like), their comments,
 * follows (follow, fans and follows lists, a user's counts) and complaints.
 * State: the data's "moments", "momentComments", "momentLikes", "momentCares" (htUserId follows
 * careUserId), "complaintTypes" and "complaints". Picture uploads are Uploads' (MineHandlers).
 */
final class FindHandlers {
    private static final int MAX_CONTENT = 500;
    private static final int MAX_IMAGES = 9;

    private FindHandlers() {
    }

    static void register(StubServer server, Store store) {
        server.on("/friendMoments/list", call -> feed(store, call));
        server.on("/friendMoments/myList", call -> userMoments(store, call));
        server.on("/friendMoments/details", call -> view(store, moment(store, call.num("friendMomentsId", 0)), call.user()));
        server.on("/friendMoments/insert", call -> publish(store, call));
        server.on("/friendMoments/delete", call -> delete(store, call));
        server.on("/friendMoments/doLike", call -> like(store, call));
        server.on("/friendMoments/getUserInfo", call -> userCounts(store, call));
        server.on("/friendMomentsComment/list", call -> comments(store, call));
        server.on("/friendMomentsComment/insert", call -> comment(store, call));
        server.on("/friendMomentsCare/care", call -> care(store, call));
        server.on("/friendMomentsCare/fansList", call -> fans(store, call));
        server.on("/friendMomentsCare/careList", call -> follows(store, call));
        server.on("/userComplaint/selectType", call -> store.array("complaintTypes"));
        server.on("/userComplaint/save", call -> complain(store, call));
    }

    // ---- moments

    /** TypePageRequest{pageNum, pageSize, type}: type 0 every moment, 1 those of the users the caller follows. */
    private static Object feed(Store store, Call call) {
        long viewer = id(call.user());
        boolean following = call.num("type", 0) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("moments")) {
            JsonObject m = e.getAsJsonObject();
            if (!following || follows(store, viewer, m.get("htUserId").getAsLong())) {
                list.add(m);
            }
        }
        return page(store, call, list, call.user());
    }

    /** PersonalRequest{pageNum, pageSize, userId}: one user's moments (the caller's without userId). */
    private static Object userMoments(Store store, Call call) {
        JsonObject viewer = call.user();
        long userId = call.num("userId", id(viewer));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("moments")) {
            if (e.getAsJsonObject().get("htUserId").getAsLong() == userId) {
                list.add(e.getAsJsonObject());
            }
        }
        return page(store, call, list, viewer);
    }

    /** PublishRequest{content, image}: image is the uploaded URLs joined by ",". */
    private static Object publish(Store store, Call call) {
        JsonObject user = call.user();
        String content = call.str("content");
        String image = call.str("image");
        if (content.isEmpty() && image.isEmpty()) {
            throw new ApiError(400, "请记录这一刻的想法");
        }
        if (content.length() > MAX_CONTENT) {
            throw new ApiError(400, "最多可输入" + MAX_CONTENT + "字");
        }
        if (!image.isEmpty() && image.split(",").length > MAX_IMAGES) {
            throw new ApiError(400, "最多上传" + MAX_IMAGES + "张图片");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId(store.array("moments")));
        m.addProperty("htUserId", id(user));
        m.addProperty("content", content);
        m.addProperty("image", image);
        m.addProperty("createTime", now());
        store.array("moments").add(m);
        return null;
    }

    /** DeleteRequest{friendMomentsId}: the author deletes the moment with its comments and likes. */
    private static Object delete(Store store, Call call) {
        JsonObject m = moment(store, call.num("friendMomentsId", 0));
        if (m.get("htUserId").getAsLong() != id(call.user())) {
            throw new ApiError(403, "只能删除自己的动态");
        }
        long momentId = m.get("id").getAsLong();
        store.array("moments").remove(m);
        removeAll(store.array("momentComments"), "momentId", momentId);
        removeAll(store.array("momentLikes"), "momentId", momentId);
        return null;
    }

    /** ThumbsRequest{friendMomentsId, type}: 1 likes, 0 takes the like back. */
    private static Object like(Store store, Call call) {
        long viewer = id(call.user());
        long momentId = moment(store, call.num("friendMomentsId", 0)).get("id").getAsLong();
        boolean liked = liked(store, momentId, viewer);
        if (call.num("type", 1) == 1) {
            if (!liked) {
                JsonObject like = new JsonObject();
                like.addProperty("momentId", momentId);
                like.addProperty("htUserId", viewer);
                store.array("momentLikes").add(like);
            }
        } else {
            Iterator<JsonElement> it = store.array("momentLikes").iterator();
            while (it.hasNext()) {
                JsonObject like = it.next().getAsJsonObject();
                if (like.get("momentId").getAsLong() == momentId && like.get("htUserId").getAsLong() == viewer) {
                    it.remove();
                }
            }
        }
        return null;
    }

    // ---- comments

    /** CommentListRequest{pageNum, pageSize, htFriendMomentsId}: oldest first, each with its author. */
    private static Object comments(Store store, Call call) {
        call.user();
        long momentId = moment(store, call.num("htFriendMomentsId", 0)).get("id").getAsLong();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("momentComments")) {
            if (e.getAsJsonObject().get("momentId").getAsLong() == momentId) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                author(store, c);
                list.add(c);
            }
        }
        return call.page(list);
    }

    /** CommentRequest{content, htFriendMomentsId}. */
    private static Object comment(Store store, Call call) {
        JsonObject user = call.user();
        String content = call.str("content");
        if (content.isEmpty()) {
            throw new ApiError(400, "请输入要评论的内容");
        }
        if (content.length() > MAX_CONTENT) {
            throw new ApiError(400, "评论最多" + MAX_CONTENT + "字");
        }
        long momentId = moment(store, call.num("htFriendMomentsId", 0)).get("id").getAsLong();
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId(store.array("momentComments")));
        c.addProperty("momentId", momentId);
        c.addProperty("htUserId", id(user));
        c.addProperty("content", content);
        c.addProperty("createTime", now());
        store.array("momentComments").add(c);
        return null;
    }

    // ---- follows

    /** FollowRequest{userId, type}: 1 follows the user, 0 stops following. */
    private static Object care(Store store, Call call) {
        long viewer = id(call.user());
        long userId = call.num("userId", 0);
        if (user(store, userId) == null) {
            throw new ApiError(400, "用户不存在");
        }
        if (userId == viewer) {
            throw new ApiError(400, "不能关注自己");
        }
        if (call.num("type", 1) == 1) {
            if (!follows(store, viewer, userId)) {
                JsonObject care = new JsonObject();
                care.addProperty("htUserId", viewer);
                care.addProperty("careUserId", userId);
                store.array("momentCares").add(care);
            }
        } else {
            Iterator<JsonElement> it = store.array("momentCares").iterator();
            while (it.hasNext()) {
                JsonObject care = it.next().getAsJsonObject();
                if (care.get("htUserId").getAsLong() == viewer && care.get("careUserId").getAsLong() == userId) {
                    it.remove();
                }
            }
        }
        return null;
    }

    /** CommonRequest{pageNum, pageSize}: who follows the caller; status 2 when followed back, else 0. */
    private static Object fans(Store store, Call call) {
        long viewer = id(call.user());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("momentCares")) {
            JsonObject care = e.getAsJsonObject();
            if (care.get("careUserId").getAsLong() == viewer) {
                long fan = care.get("htUserId").getAsLong();
                list.add(fansInfo(store, fan, follows(store, viewer, fan) ? 2 : 0));
            }
        }
        return call.page(list);
    }

    /** CommonRequest{pageNum, pageSize}: whom the caller follows; status 2 when they follow back, else 1. */
    private static Object follows(Store store, Call call) {
        long viewer = id(call.user());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("momentCares")) {
            JsonObject care = e.getAsJsonObject();
            if (care.get("htUserId").getAsLong() == viewer) {
                long followed = care.get("careUserId").getAsLong();
                list.add(fansInfo(store, followed, follows(store, followed, viewer) ? 2 : 1));
            }
        }
        return call.page(list);
    }

    /** PersonalRequest{userId}: FansInfo with the user's fans and follows counts; status 1 when the caller follows them. */
    private static Object userCounts(Store store, Call call) {
        long viewer = id(call.user());
        long userId = call.num("userId", viewer);
        if (user(store, userId) == null) {
            throw new ApiError(400, "用户不存在");
        }
        JsonObject info = fansInfo(store, userId, follows(store, viewer, userId) ? 1 : 0);
        int fans = 0;
        int cares = 0;
        for (JsonElement e : store.array("momentCares")) {
            JsonObject care = e.getAsJsonObject();
            if (care.get("careUserId").getAsLong() == userId) {
                fans++;
            }
            if (care.get("htUserId").getAsLong() == userId) {
                cares++;
            }
        }
        info.addProperty("fansNumber", fans);
        info.addProperty("careNumber", cares);
        return info;
    }

    // ---- complaints

    /** ComplaintRequest{type 1 group / 2 user / 3 moment, targetId, complaintTypeId, content}. */
    private static Object complain(Store store, Call call) {
        JsonObject user = call.user();
        long type = call.num("type", 0);
        String targetId = call.str("targetId");
        if (type < 1 || type > 3 || targetId.isEmpty()) {
            throw new ApiError(400, "举报对象错误");
        }
        long typeId = call.num("complaintTypeId", 0);
        boolean known = false;
        for (JsonElement e : store.array("complaintTypes")) {
            known |= e.getAsJsonObject().get("id").getAsLong() == typeId;
        }
        if (!known) {
            throw new ApiError(400, "请选择举报原因");
        }
        JsonObject complaint = new JsonObject();
        complaint.addProperty("id", nextId(store.array("complaints")));
        complaint.addProperty("htUserId", id(user));
        complaint.addProperty("type", type);
        complaint.addProperty("targetId", targetId);
        complaint.addProperty("complaintTypeId", typeId);
        complaint.addProperty("content", call.str("content"));
        complaint.addProperty("createTime", now());
        store.array("complaints").add(complaint);
        return null;
    }

    // ---- helpers

    /** A page of moments, newest first, as DynamicResponse{list, total}. */
    private static Object page(Store store, Call call, List<JsonObject> moments, JsonObject viewer) {
        moments.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        int pageNum = (int) Math.max(1, call.num("pageNum", 1));
        int pageSize = (int) Math.max(1, call.num("pageSize", 10));
        JsonArray out = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(moments.size(), pageNum * pageSize); i++) {
            out.add(view(store, moments.get(i), viewer));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", out);
        answer.addProperty("total", moments.size());
        return answer;
    }

    /** A moment as DynamicInfo for the viewer: author, counts, isLike and status (viewer follows the author). */
    private static JsonObject view(Store store, JsonObject moment, JsonObject viewer) {
        JsonObject m = moment.deepCopy();
        long momentId = m.get("id").getAsLong();
        author(store, m);
        int likes = 0;
        for (JsonElement e : store.array("momentLikes")) {
            likes += e.getAsJsonObject().get("momentId").getAsLong() == momentId ? 1 : 0;
        }
        int comments = 0;
        for (JsonElement e : store.array("momentComments")) {
            comments += e.getAsJsonObject().get("momentId").getAsLong() == momentId ? 1 : 0;
        }
        m.addProperty("likeNumber", likes);
        m.addProperty("commentNumber", comments);
        m.addProperty("isLike", liked(store, momentId, id(viewer)) ? 1 : 0);
        m.addProperty("status", follows(store, id(viewer), m.get("htUserId").getAsLong()) ? 1 : 0);
        return m;
    }

    private static void author(Store store, JsonObject o) {
        JsonObject author = user(store, o.get("htUserId").getAsLong());
        o.addProperty("nickname", author == null ? "" : Store.text(author, "nickname"));
        o.addProperty("headImage", author == null ? "" : Store.text(author, "headImage"));
    }

    private static JsonObject fansInfo(Store store, long userId, int status) {
        JsonObject user = user(store, userId);
        JsonObject info = new JsonObject();
        info.addProperty("htUserId", userId);
        info.addProperty("nickname", user == null ? "" : Store.text(user, "nickname"));
        info.addProperty("headImage", user == null ? "" : Store.text(user, "headImage"));
        info.addProperty("status", status);
        return info;
    }


    private static JsonObject moment(Store store, long momentId) {
        for (JsonElement e : store.array("moments")) {
            if (e.getAsJsonObject().get("id").getAsLong() == momentId) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(400, "动态不存在或已删除");
    }

    private static JsonObject user(Store store, long userId) {
        for (JsonElement e : store.array("users")) {
            if (e.getAsJsonObject().get("id").getAsLong() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean follows(Store store, long follower, long userId) {
        for (JsonElement e : store.array("momentCares")) {
            JsonObject care = e.getAsJsonObject();
            if (care.get("htUserId").getAsLong() == follower && care.get("careUserId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    private static boolean liked(Store store, long momentId, long userId) {
        for (JsonElement e : store.array("momentLikes")) {
            JsonObject like = e.getAsJsonObject();
            if (like.get("momentId").getAsLong() == momentId && like.get("htUserId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    private static void removeAll(JsonArray array, String field, long value) {
        Iterator<JsonElement> it = array.iterator();
        while (it.hasNext()) {
            if (it.next().getAsJsonObject().get(field).getAsLong() == value) {
                it.remove();
            }
        }
    }

    private static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    private static long nextId(JsonArray array) {
        long id = 0;
        for (JsonElement e : array) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
        }
        return id + 1;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
