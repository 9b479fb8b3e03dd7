package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * Card packages and travel routes. Seed data (data/tour.json): "cardPackages" (the kinds on
 * offer, with their silver-bean price "exchangeSilverBean"), "userCardPackages" (cards users
 * hold, by "htUserId"), "silverBeanReleaseRecords", "cardPackageRecords" and "travelJoinRecords"
 * (the marquee lines), "tours" (routes; their days are "dayOffsets", days from today) and
 * "travelOrders" (sign-ups). Exchanging with an SMS code (DuiCardPackage) or the trade password
 * (the card square, code 22222 asks for it) takes the price from the user's silver beans.
 */
final class TourHandlers {
    static final int PASSWORD_NEEDED = 22222;
    static final int WRONG_CODE = 11005;

    private TourHandlers() {
    }

    static void register(StubServer server, Store store) {
        server.on("/cardPackage/getList", call -> cardPackages(store));
        server.on("/userCardPackage/buy", call -> exchange(store, call));
        server.on("/userCardPackage/getList", call -> userCards(store, call, true));
        server.on("/userCardPackage/getReleasedList", call -> userCards(store, call, false));
        server.on("/userSilverBeanReleaseRecord/getList", call -> releaseRecords(store, call));
        server.on("/userCardPackageRecord/selectListByPage", call -> marquee(store, "cardPackageRecords", call));
        server.on("/travelCardJoinRecord/list", call -> marquee(store, "travelJoinRecords", call));
        server.on("/travelCard/list", call -> tourList(store, call));
        server.on("/travelCard/details", call -> tourDetail(store, call));
        server.on("/travelCardGroupUser/join", call -> join(store, call));
        server.on("/travelCardGroupUser/list", call -> orderList(store, call));
        server.on("/travelCardGroupUser/details", call -> orderDetail(store, call));
        server.on("/travelCardInviteUser/list", call -> inviteFriends(store, call));
    }

    // ---------------------------------------------------------------- card packages

    /** RequestBaseBean: List<DuiCardBagInfo> of the kinds on offer. */
    private static Object cardPackages(Store store) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.array("cardPackages")) {
            JsonObject kind = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("cardPackageType", kind.get("cardPackageType"));
            row.add("cardName", kind.get("cardName"));
            list.add(row);
        }
        return list;
    }

    /**
     * DuiCardRequest{cardPackageType, verificationCode | tradePassword}: a code must be the last
     * one sent to the user's phone (11005 otherwise); without one, the trade password is needed
     * (22222 when missing or wrong). Takes the price from totalSilverBean, gives the user the card
     * with its first release record, and adds a marquee line.
     */
    private static Object exchange(Store store, Call call) {
        JsonObject user = call.user();
        JsonObject kind = null;
        for (JsonElement e : store.array("cardPackages")) {
            if (e.getAsJsonObject().get("cardPackageType").getAsLong() == call.num("cardPackageType", -1)) {
                kind = e.getAsJsonObject();
            }
        }
        if (kind == null) {
            throw new ApiError(12001, "卡包不存在");
        }
        String phone = Store.text(user, "phone");
        String code = call.str("verificationCode");
        if (!code.isEmpty()) {
            if (!store.checkSmsCode(phone, code)) {
                throw new ApiError(WRONG_CODE, "验证码错误");
            }
        } else {
            String stored = Store.text(store.object("tradePasswords"), Store.text(user, "id"));
            String password = call.raw("tradePassword");
            if (password.isEmpty()) {
                throw new ApiError(PASSWORD_NEEDED, "请输入交易密码");
            }
            if (stored.isEmpty()) {
                throw new ApiError(11012, "请先设置交易密码");
            }
            if (!stored.equals(password)) {
                throw new ApiError(PASSWORD_NEEDED, "交易密码错误");
            }
        }
        JsonObject account = Store.part(user, "account");
        BigDecimal balance = number(Store.text(account, "totalSilverBean"));
        BigDecimal price = number(Store.text(kind, "exchangeSilverBean"));
        if (price.compareTo(balance) > 0) {
            throw new ApiError(12002, "银豆不足");
        }
        if (!code.isEmpty()) {
            store.useSmsCode(phone);
        }
        account.addProperty("totalSilverBean", balance.subtract(price).stripTrailingZeros().toPlainString());
        account.addProperty("totalCardPackageNumber", Store.integer(account, "totalCardPackageNumber") + 1);
        String now = now();
        JsonObject card = kind.deepCopy();
        card.remove("exchangeSilverBean");
        card.addProperty("htUserId", user.get("id").getAsLong());
        card.addProperty("status", 1);
        card.addProperty("createTime", now);
        card.addProperty("endEfficacyTime", day(Store.integer(kind, "periodDay")));
        store.array("userCardPackages").add(card);
        JsonObject release = new JsonObject();
        release.addProperty("htUserId", user.get("id").getAsLong());
        release.add("cardPackageType", kind.get("cardPackageType"));
        release.add("silverBean", kind.get("baseSilverBean"));
        release.add("pvSilverBean", kind.get("pvSilverBean"));
        release.add("totalSilverBean", kind.get("baseSilverBean"));
        release.addProperty("status", 0);
        release.addProperty("createTime", now);
        store.array("silverBeanReleaseRecords").add(release);
        JsonObject spent = new JsonObject();
        spent.addProperty("htUserId", user.get("id").getAsLong());
        spent.addProperty("type", 2);
        spent.addProperty("operate", 1);
        spent.addProperty("name", "兑换" + Store.text(kind, "cardName"));
        spent.addProperty("amount", price.stripTrailingZeros().toPlainString());
        spent.addProperty("createTime", now);
        store.array("silverBeanRecords").add(spent);
        JsonObject line = new JsonObject();
        line.addProperty("headImage", Store.text(user, "headImage"));
        line.addProperty("title", masked(user) + " 兑换了<font color='#FF8C1A'>" + Store.text(kind, "cardName") + "</font>");
        line.addProperty("createTime", now);
        store.array("cardPackageRecords").add(line);
        return null;
    }

    /** MyCardRequest: CardBagResponse of the user's cards, newest first; held = only those in effect. */
    private static Object userCards(Store store, Call call, boolean held) {
        long userId = call.user().get("id").getAsLong();
        JsonArray list = new JsonArray();
        JsonArray rows = store.array("userCardPackages");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject card = rows.get(i).getAsJsonObject();
            if (card.get("htUserId").getAsLong() == userId && (!held || Store.integer(card, "status") == 1)) {
                list.add(withoutOwner(card));
            }
        }
        return listOf(list);
    }

    /** ReleaseCardRequest{cardPackageType}: CardBagResponse of the user's release records of that kind. */
    private static Object releaseRecords(Store store, Call call) {
        long userId = call.user().get("id").getAsLong();
        long type = call.num("cardPackageType", 0);
        JsonArray list = new JsonArray();
        JsonArray rows = store.array("silverBeanReleaseRecords");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (row.get("htUserId").getAsLong() == userId && (type == 0 || row.get("cardPackageType").getAsLong() == type)) {
                list.add(withoutOwner(row));
            }
        }
        return listOf(list);
    }

    /** CommonRequest{pageNum, pageSize}: MsgBarResponse of the newest lines (kept oldest first). */
    private static Object marquee(Store store, String array, Call call) {
        return listOf(page(newestFirst(store.array(array)), call));
    }

    // ---------------------------------------------------------------- tours

    /** CommonRequest: TourResponse of the routes (id, title, image, status). */
    private static Object tourList(Store store, Call call) {
        JsonArray tours = new JsonArray();
        for (JsonElement e : store.array("tours")) {
            JsonObject tour = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String name : new String[]{"id", "title", "image", "status"}) {
                row.add(name, tour.get(name));
            }
            tours.add(row);
        }
        return listOf(page(newestFirst(tours), call));
    }

    /** TourDetailRequest{id}: TourDetailInfo with its days, pick-up points and the caller's join status. */
    private static Object tourDetail(Store store, Call call) {
        JsonObject user = call.user();
        JsonObject tour = tour(store, call.num("id", -1));
        JsonObject detail = tour.deepCopy();
        detail.remove("dayOffsets");
        detail.add("daysList", days(tour));
        JsonObject order = orderOf(store, user, tour.get("id").getAsLong());
        detail.addProperty("joinStatus", order != null ? 2 : 1);
        detail.addProperty("reason", order != null ? "已报名，出行日期" + Store.text(order, "travelTime") + "，请等待工作人员联系您" : "");
        return detail;
    }

    /**
     * TourOrderCreateRequest{travelCardId, travelDay, type, fromUserId?, startPlace}: member level 3
     * only; the day and pick-up point must be the tour's; one sign-up per tour. A sign-up of one's
     * own (type 0) uses one of the travel card's places. Creates the order and a marquee line.
     */
    private static Object join(Store store, Call call) {
        JsonObject user = call.user();
        if (Store.integer(user, "memberLevel") != 3) {
            throw new ApiError(13001, "暂无报名资格");
        }
        JsonObject tour = tour(store, call.num("travelCardId", -1));
        JsonObject day = null;
        for (JsonElement e : days(tour)) {
            if (e.getAsJsonObject().get("travelDay").getAsLong() == call.num("travelDay", -1)) {
                day = e.getAsJsonObject();
            }
        }
        if (day == null) {
            throw new ApiError(13002, "请选择出行日期");
        }
        String place = call.str("startPlace");
        boolean placeFound = false;
        for (JsonElement e : tour.getAsJsonArray("startPlaceList")) {
            placeFound |= place.equals(Store.text(e.getAsJsonObject(), "place"));
        }
        if (!placeFound) {
            throw new ApiError(13003, "请选择上车点");
        }
        if (orderOf(store, user, tour.get("id").getAsLong()) != null) {
            throw new ApiError(13004, "您已报名该线路");
        }
        long type = call.num("type", 0);
        if (type == 0) {
            JsonObject cards = store.object("travelCards");
            String key = Store.text(user, "id");
            JsonObject card = cards.has(key) ? cards.getAsJsonObject(key) : null;
            if (card == null || Store.integer(card, "firstNumber") <= 0) {
                throw new ApiError(13005, "您暂无旅游卡名额");
            }
            card.addProperty("firstNumber", Store.integer(card, "firstNumber") - 1);
            if (Store.integer(card, "firstNumber") == 0) {
                card.addProperty("status", 2);
            }
        }
        long id = 1;
        for (JsonElement e : store.array("travelOrders")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("htUserId", user.get("id").getAsLong());
        order.add("travelCardId", tour.get("id"));
        order.add("travelCardTitle", tour.get("title"));
        order.add("travelCardImage", tour.get("image"));
        order.add("currentPrice", tour.get("currentPrice"));
        order.add("travelTime", day.get("travelTime"));
        order.addProperty("startPlace", place);
        order.addProperty("status", 1);
        order.addProperty("type", type);
        order.addProperty("fromUserId", call.str("fromUserId"));
        order.addProperty("name", Store.text(user, "realName").isEmpty() ? Store.text(user, "nickname") : Store.text(user, "realName"));
        order.addProperty("phone", Store.text(user, "phone"));
        order.addProperty("identityNumber", Store.text(user, "identityNumber"));
        order.addProperty("createTime", now());
        store.array("travelOrders").add(order);
        JsonObject line = new JsonObject();
        line.addProperty("headImage", Store.text(user, "headImage"));
        line.addProperty("title", masked(user) + " 报名了" + Store.text(tour, "title"));
        line.addProperty("createTime", now());
        store.array("travelJoinRecords").add(line);
        return null;
    }

    /** TravelOrderRequest{pageNum, pageSize, status (0 = all)}: TravelOrderResponse, newest first. */
    private static Object orderList(Store store, Call call) {
        long userId = call.user().get("id").getAsLong();
        long status = call.num("status", 0);
        JsonArray mine = new JsonArray();
        JsonArray rows = store.array("travelOrders");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject order = rows.get(i).getAsJsonObject();
            if (order.get("htUserId").getAsLong() == userId && (status == 0 || Store.integer(order, "status") == status)) {
                mine.add(withoutOwner(order));
            }
        }
        return listOf(page(mine, call));
    }

    /** TourDetailRequest{id}: the caller's TravelOrderInfo of that id. */
    private static Object orderDetail(Store store, Call call) {
        long userId = call.user().get("id").getAsLong();
        long id = call.num("id", -1);
        for (JsonElement e : store.array("travelOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("id").getAsLong() == id && order.get("htUserId").getAsLong() == userId) {
                return withoutOwner(order);
            }
        }
        throw new ApiError(13006, "订单不存在");
    }

    /** CommonRequest: FriendResponse of the caller's friends (the "contacts" rows) to share a tour with. */
    private static Object inviteFriends(Store store, Call call) {
        long userId = call.user().get("id").getAsLong();
        JsonArray list = new JsonArray();
        for (JsonElement e : store.array("contacts")) {
            JsonObject contact = e.getAsJsonObject();
            if (contact.get("htUserId").getAsLong() != userId) {
                continue;
            }
            for (JsonElement u : store.array("users")) {
                JsonObject friend = u.getAsJsonObject();
                if (friend.get("id").getAsLong() == contact.get("contactsHtUserId").getAsLong()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("htUserId", String.valueOf(userId));
                    row.addProperty("contactsHtUserId", Store.text(friend, "id"));
                    row.addProperty("nickname", Store.text(friend, "nickname"));
                    row.addProperty("headImage", Store.text(friend, "headImage"));
                    row.addProperty("phone", Store.text(friend, "phone"));
                    row.addProperty("remarks", Store.text(contact, "remarks"));
                    row.addProperty("memberLevel", Store.integer(friend, "memberLevel"));
                    list.add(row);
                }
            }
        }
        return listOf(page(list, call));
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject tour(Store store, long id) {
        for (JsonElement e : store.array("tours")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(13000, "线路不存在");
    }

    /** The tour's days: dayOffsets days from today; sign-up closes two days before. */
    private static JsonArray days(JsonObject tour) {
        JsonArray days = new JsonArray();
        int n = 0;
        for (JsonElement e : tour.getAsJsonArray("dayOffsets")) {
            int offset = e.getAsInt();
            n++;
            JsonObject day = new JsonObject();
            day.addProperty("id", n);
            day.addProperty("travelDay", n);
            day.addProperty("travelTime", day(offset));
            day.addProperty("joinStartTime", day(0));
            day.addProperty("joinEndTime", day(offset - 2));
            days.add(day);
        }
        return days;
    }

    private static JsonObject orderOf(Store store, JsonObject user, long tourId) {
        for (JsonElement e : store.array("travelOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("htUserId").getAsLong() == user.get("id").getAsLong()
                    && order.get("travelCardId").getAsLong() == tourId && Store.integer(order, "status") == 1) {
                return order;
            }
        }
        return null;
    }

    /** The pageNum/pageSize slice of the rows in the order given. */
    private static JsonArray page(JsonArray rows, Call call) {
        long pageNum = Math.max(1, call.num("pageNum", 1));
        long pageSize = Math.max(1, call.num("pageSize", 10));
        JsonArray list = new JsonArray();
        for (long i = (pageNum - 1) * pageSize; i < rows.size() && list.size() < pageSize; i++) {
            list.add(rows.get((int) i));
        }
        return list;
    }

    private static JsonArray newestFirst(JsonArray rows) {
        JsonArray copy = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            copy.add(rows.get(i));
        }
        return copy;
    }

    /** The {"list": [...]} of the app's *Response types. */
    private static JsonObject listOf(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    private static JsonObject withoutOwner(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.remove("htUserId");
        return copy;
    }

    private static String masked(JsonObject user) {
        String name = Store.text(user, "nickname");
        return name.isEmpty() ? "用户" : name.charAt(0) + "**";
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.isEmpty() ? "0" : text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
