package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.Base64;
import java.util.UUID;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * The ad server the ad layer (cj.mobile) talks to, and the app's daily video-ad count.
 * <p>Ad-server paths answer in the layer's own protocol, without the envelope: {"code":1,
 * "message", ...}; any other code reaches the layer's caller as "CJ-"+code. Data: "adSpaces"
 * [{advertId, appKey, con, fp, data:[{plat, sort, id}] (waterfall), bid:[...] (bidding)}] and
 * "adSupply" [{type: splash|interstitial|reward, uid, videoUrl, imageUrl, url, buttonText,
 * skipSeconds, price}]. Each "ad/map" answer issues a request id (kept in "adRequests"); reports
 * and rewards are kept in "adLog" (StubServer.adLog()).
 */
final class AdHandlers {

    private static final int OK = 1;
    /** How long the video-ad report waits for the ad server's reward of the same request. */
    private static final long REWARD_WAIT_MS = 3000;

    private AdHandlers() {
    }

    static void register(StubServer server, Store store) {
        server.onBare("/ad/map", call -> map(store, call));
        server.onBare("/ad/supply", call -> supply(store, call));
        server.onBare("/ad/report", call -> record(store, "/ad/report", call));
        server.onBare("/ad/reward", call -> reward(store, call));
        server.onBare("/api/report/click", call -> record(store, "/api/report/click", call));
        server.onBare("/api/report/show", call -> record(store, "/api/report/show", call));
        server.on("/userVideoRecord/getNumber", call -> count(call.user()));
        server.on("/userVideoRecord/save", call -> save(store, call));
    }

    /** {appKey, advertId}: the space's lists and a new request id; code 40001 for an unknown space. */
    private static JsonObject map(Store store, Call call) {
        String appKey = call.str("appKey");
        String advertId = call.str("advertId");
        for (JsonElement e : store.array("adSpaces")) {
            JsonObject space = e.getAsJsonObject();
            if (advertId.equals(Store.text(space, "advertId")) && appKey.equals(Store.text(space, "appKey"))) {
                String rId = UUID.randomUUID().toString().replace("-", "");
                JsonObject issued = new JsonObject();
                issued.addProperty("rId", rId);
                issued.addProperty("appKey", appKey);
                issued.addProperty("advertId", advertId);
                store.array("adRequests").add(issued);
                JsonObject answer = answer(OK, "ok");
                answer.addProperty("rId", rId);
                answer.addProperty("con", Store.integer(space, "con"));
                answer.addProperty("fp", Store.integer(space, "fp"));
                answer.add("data", list(space, "data"));
                answer.add("bid", list(space, "bid"));
                return answer;
            }
        }
        return answer(40001, "广告位不存在");
    }

    /** {appKey, advertId, rId, type}: the first self-served ad of the type, for an issued request. */
    private static JsonObject supply(Store store, Call call) {
        JsonObject issued = issued(store, call.str("rId"));
        if (issued == null || !call.str("advertId").equals(Store.text(issued, "advertId"))) {
            return answer(40002, "请求不存在");
        }
        for (JsonElement e : store.array("adSupply")) {
            JsonObject ad = e.getAsJsonObject();
            if (call.str("type").equals(Store.text(ad, "type"))) {
                JsonObject answer = answer(OK, "ok");
                answer.add("data", ad.deepCopy());
                return answer;
            }
        }
        return answer(40004, "无填充");
    }

    private static JsonObject record(Store store, String path, Call call) {
        JsonObject entry = call.body.deepCopy();
        entry.addProperty("path", path);
        store.array("adLog").add(entry);
        return answer(OK, "ok");
    }

    /**
     * {appKey, advertId, userId, extend, rId, time, sign}: sign is the hex SHA-256 of
     * advertId + rId + time + userId. A good sign on an issued request marks it rewarded for the user.
     */
    private static JsonObject reward(Store store, Call call) {
        JsonObject issued = issued(store, call.str("rId"));
        String expected = sha256(call.raw("advertId") + call.raw("rId") + call.raw("time") + call.raw("userId"));
        boolean ok = issued != null && call.str("advertId").equals(Store.text(issued, "advertId"))
                && expected.equals(call.str("sign"));
        JsonObject entry = call.body.deepCopy();
        entry.addProperty("path", "/ad/reward");
        entry.addProperty("signOk", ok);
        store.array("adLog").add(entry);
        if (!ok) {
            return answer(40003, "签名错误");
        }
        issued.addProperty("rewardedUser", call.str("userId"));
        store.notifyAll();
        return answer(OK, "ok");
    }

    /** AdNumInfo{number}: the user's video ads counted today. */
    private static JsonObject count(JsonObject user) {
        JsonObject record = Store.part(user, "videoAds");
        String today = LocalDate.now().toString();
        if (!today.equals(Store.text(record, "date"))) {
            record.addProperty("date", today);
            record.addProperty("number", 0);
        }
        JsonObject info = new JsonObject();
        info.addProperty("number", Store.integer(record, "number"));
        return info;
    }

    /**
     * VideoAdRequest{requestId}: counts one watched video ad for the user and answers the new count.
     * requestId is the ad layer's reward token: Base64 (standard alphabet) of the UTF-8 text
     * rId + "|" + appKey, split at the last "|". The rId must be one "ad/map" issued for that app
     * key and that "ad/reward" rewarded for this user (its report may still be on its way, so this
     * waits a little for it); each token counts once.
     */
    private static Object save(Store store, Call call) {
        JsonObject user = call.user();
        String text;
        try {
            text = new String(Base64.getDecoder().decode(call.str("requestId")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "视频奖励无效");
        }
        int bar = text.lastIndexOf('|');
        JsonObject issued = bar < 0 ? null : issued(store, text.substring(0, bar));
        if (issued == null || !text.substring(bar + 1).equals(Store.text(issued, "appKey"))) {
            throw new ApiError(400, "视频奖励无效");
        }
        String userId = Store.text(user, "id");
        long end = System.currentTimeMillis() + REWARD_WAIT_MS;
        while (!issued.has("rewardedUser") && System.currentTimeMillis() < end) {
            try {
                store.wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (!userId.equals(Store.text(issued, "rewardedUser"))) {
            throw new ApiError(400, "视频奖励未到账");
        }
        if (issued.has("counted")) {
            throw new ApiError(400, "该视频奖励已领取");
        }
        issued.addProperty("counted", true);
        JsonObject info = count(user);
        Store.part(user, "videoAds").addProperty("number", info.get("number").getAsInt() + 1);
        return count(user);
    }

    private static JsonObject issued(Store store, String rId) {
        for (JsonElement e : store.array("adRequests")) {
            if (e.getAsJsonObject().get("rId").getAsString().equals(rId) && !rId.isEmpty()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray list(JsonObject space, String name) {
        return space.has(name) && space.get(name).isJsonArray() ? space.getAsJsonArray(name).deepCopy() : new JsonArray();
    }

    private static JsonObject answer(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
