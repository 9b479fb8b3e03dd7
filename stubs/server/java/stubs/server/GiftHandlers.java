/*
 * Routes twelve gift-mall paths to handlers that read and change the shared Store's JSON arrays in
 * place; every address and order handler finds the caller through call.user() and matches records
 * on htUserId, and failures leave as an ApiError carrying one of the codes below.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * The gift bag mall and its orders: goods classifies ("giftClassifies"), goods ("giftGoods", paged
 * by classify), gift bags ("giftBags"), the user's shipping addresses ("addresses"), and gift
 * orders ("giftOrders"). A bought order starts unpaid (status 0); the pay call only hands out the
 * WeChat pay parameters, and only WeChat's payment notice (which never reaches this stand-in)
 * would mark it paid. A paid order carries orderStatus "2" to ship, "3" shipped (await receipt),
 * "1" received, "4" refunded.
 */
final class GiftHandlers {
    static final int NOT_FOUND = 12001;
    static final int BAD_ADDRESS = 12002;
    static final int ALREADY_BOUGHT = 12003;
    static final int ORDER_STATE = 12004;

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";

    private static final SecureRandom RANDOM = new SecureRandom();

    private GiftHandlers() {
    }

    static void register(StubServer server, Store store) {
        server.on("/giftPackGoods/getGoodClassifyList", call -> classifies(store));
        server.on("/giftPackGoods/getListV2", call -> goodsPage(store, call));
        server.on("/giftPackGoods/getDetails", call -> goodsDetail(store, call));
        server.on("/giftPackGoods/getList", call -> store.array("giftBags").deepCopy());
        server.on("/api/user/address/getByState", call -> addressByState(store, call));
        server.on("/api/user/address/getList", call -> addressList(store, call));
        server.on("/api/user/address/save", call -> saveAddress(store, call));
        server.on("/giftPackGoods/buy", call -> buy(store, call));
        server.on("/giftPackOrder/pay", call -> payParams(store, call));
        server.on("/giftPackOrder/select", call -> orderStatus(store, call));
        server.on("/giftPackOrder/selectMyGiftOrder", call -> myOrder(store, call));
        server.on("/giftPackOrder/giftOrderConfirmedReceipt", call -> confirmReceipt(store, call));
    }

    // ---- goods

    /** List<NavInfo>{id, name, image} in the data file's order. */
    private static Object classifies(Store store) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.array("giftClassifies")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject nav = new JsonObject();
            nav.add("id", c.get("id"));
            nav.addProperty("name", Store.text(c, "name"));
            nav.addProperty("image", Store.text(c, "image"));
            list.add(nav);
        }
        return list;
    }

    /**
     * GiftBagGoodsRequest{pageNum, pageSize, classifyId}: GiftBagGoodsResponse{list, total} of the
     * goods in that classify (all goods when classifyId is absent or 0).
     */
    private static Object goodsPage(Store store, Call call) {
        long classifyId = call.num("classifyId", 0);
        long pageNum = Math.max(1, call.num("pageNum", 1));
        long pageSize = Math.max(1, call.num("pageSize", 10));
        JsonArray matching = new JsonArray();
        for (JsonElement e : store.array("giftGoods")) {
            JsonObject goods = e.getAsJsonObject();
            if (classifyId == 0 || goods.get("classifyId").getAsLong() == classifyId) {
                matching.add(goods);
            }
        }
        JsonArray page = new JsonArray();
        long from = (pageNum - 1) * pageSize;
        for (long i = from; i < matching.size() && i < from + pageSize; i++) {
            page.add(goodsInfo(matching.get((int) i).getAsJsonObject()));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", page);
        answer.addProperty("total", matching.size());
        return answer;
    }

    /** GiftGoodsDetailRequest{goodId}: the GiftBagGoodsInfo. */
    private static Object goodsDetail(Store store, Call call) {
        return goodsInfo(goods(store, call.num("goodId", 0)));
    }

    private static JsonObject goods(Store store, long id) {
        for (JsonElement e : store.array("giftGoods")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(NOT_FOUND, "商品不存在或已下架");
    }

    /** The goods as GiftBagGoodsInfo; classifyId stays on the server. */
    private static JsonObject goodsInfo(JsonObject goods) {
        JsonObject info = goods.deepCopy();
        info.remove("classifyId");
        return info;
    }

    // ---- addresses

    /** AddressStateRequest{state}: the user's address in that state (1 = default), or null. */
    private static Object addressByState(Store store, Call call) {
        JsonObject user = call.user();
        long state = call.num("state", 1);
        for (JsonElement e : store.array("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (ownedBy(a, user) && Store.integer(a, "state") == state) {
                return addressBean(a);
            }
        }
        return null;
    }

    /** The user's addresses: {list: [AddressBean + state]}, the default first. */
    private static Object addressList(Store store, Call call) {
        JsonObject user = call.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : store.array("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (ownedBy(a, user)) {
                JsonObject bean = addressBean(a);
                bean.addProperty("state", Store.integer(a, "state"));
                if (Store.integer(a, "state") == 1) {
                    JsonArray reordered = new JsonArray();
                    reordered.add(bean);
                    reordered.addAll(list);
                    list = reordered;
                } else {
                    list.add(bean);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /**
     * AddressRequest{id?, name, phone, province, city, area, street, detailAddress, state}: updates
     * the user's address with that id, else adds one. State 1 makes it the default and clears the
     * flag on the user's other addresses; the user's first address is the default anyway.
     */
    private static Object saveAddress(Store store, Call call) {
        JsonObject user = call.user();
        String name = call.str("name");
        String phone = call.str("phone");
        String detail = call.str("detailAddress");
        if (name.isEmpty()) {
            throw new ApiError(BAD_ADDRESS, "请输入收货人");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(BAD_ADDRESS, "请输入正确的手机号");
        }
        if (call.str("province").isEmpty() && call.str("area").isEmpty()) {
            throw new ApiError(BAD_ADDRESS, "请选择所在地区");
        }
        if (detail.isEmpty()) {
            throw new ApiError(BAD_ADDRESS, "请输入详细地址");
        }
        long id = call.num("id", 0);
        JsonObject address = null;
        boolean hasAny = false;
        long maxId = 0;
        for (JsonElement e : store.array("addresses")) {
            JsonObject a = e.getAsJsonObject();
            maxId = Math.max(maxId, a.get("id").getAsLong());
            if (ownedBy(a, user)) {
                hasAny = true;
                if (id != 0 && a.get("id").getAsLong() == id) {
                    address = a;
                }
            }
        }
        if (id != 0 && address == null) {
            throw new ApiError(NOT_FOUND, "收货地址不存在");
        }
        if (address == null) {
            address = new JsonObject();
            address.addProperty("id", maxId + 1);
            address.addProperty("htUserId", user.get("id").getAsLong());
            store.array("addresses").add(address);
        }
        int state = call.num("state", 0) == 1 || !hasAny ? 1 : Store.integer(address, "state");
        if (state == 1) {
            for (JsonElement e : store.array("addresses")) {
                if (ownedBy(e.getAsJsonObject(), user)) {
                    e.getAsJsonObject().addProperty("state", 0);
                }
            }
        }
        address.addProperty("name", name);
        address.addProperty("phone", phone);
        for (String part : new String[]{"province", "city", "area", "street"}) {
            address.addProperty(part, call.str(part));
        }
        address.addProperty("detailAddress", detail);
        address.addProperty("state", state);
        return null;
    }

    private static boolean ownedBy(JsonObject record, JsonObject user) {
        return record.get("htUserId").getAsLong() == user.get("id").getAsLong();
    }

    private static JsonObject addressBean(JsonObject a) {
        JsonObject bean = new JsonObject();
        for (String name : new String[]{"name", "phone", "province", "city", "area", "street", "detailAddress"}) {
            bean.addProperty(name, Store.text(a, name));
        }
        bean.add("id", a.get("id"));
        return bean;
    }

    // ---- orders

    /**
     * BuyGiftRequest{id, name, phone, detailAddress}: creates an unpaid order of the goods for the
     * signed-in user and answers {orderNo}. One gift purchase per user: a user who has bought
     * (appState.giftPackBuyNumber &gt; 0) is refused.
     */
    private static Object buy(Store store, Call call) {
        JsonObject user = call.user();
        if (Store.integer(Store.part(user, "appState"), "giftPackBuyNumber") > 0) {
            throw new ApiError(ALREADY_BOUGHT, "礼包只能购买1次，您已购买");
        }
        JsonObject goods = goods(store, call.num("id", 0));
        String name = call.str("name");
        String phone = call.str("phone");
        String address = call.str("detailAddress");
        if (name.isEmpty() || phone.isEmpty() || address.isEmpty()) {
            throw new ApiError(BAD_ADDRESS, "请填写收货地址");
        }
        JsonObject order = new JsonObject();
        String orderNo = "GP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", store.array("giftOrders").size() + 1);
        order.addProperty("orderNo", orderNo);
        order.addProperty("htUserId", user.get("id").getAsLong());
        order.add("goodsId", goods.get("id"));
        order.addProperty("status", 0);
        order.addProperty("orderStatus", "");
        order.addProperty("consigneeName", name);
        order.addProperty("consigneePhone", phone);
        order.addProperty("consigneeAddress", address);
        order.addProperty("orderPrice", Store.text(goods, "price"));
        order.addProperty("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("payType", "0");
        store.array("giftOrders").add(order);
        StubServer.log("gift order " + orderNo + " for user " + user.get("id") + " (unpaid)");
        JsonObject answer = new JsonObject();
        answer.addProperty("orderNo", orderNo);
        answer.addProperty("status", 0);
        return answer;
    }

    /**
     * PayResultRequest{orderNo}: the WeChat app-pay parameters of the user's unpaid order
     * (OrderCreateResponse appid, partnerId, prepayId, packageVal, nonceStr, timestamp, sign).
     * Nothing here marks the order paid.
     */
    private static Object payParams(Store store, Call call) {
        JsonObject order = ownOrder(store, call, call.str("orderNo"));
        if (Store.integer(order, "status") == 1) {
            throw new ApiError(ORDER_STATE, "订单已支付");
        }
        if (!order.has("prepayId")) {
            order.addProperty("prepayId", "wx" + hex(14));
        }
        Map<String, String> params = new TreeMap<>();
        params.put("appid", WECHAT_APP_ID);
        params.put("partnerid", WECHAT_PARTNER_ID);
        params.put("prepayid", Store.text(order, "prepayId"));
        params.put("package", "Sign=WXPay");
        params.put("noncestr", hex(16));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(p.getKey()).append('=').append(p.getValue());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderNo", Store.text(order, "orderNo"));
        answer.addProperty("status", Store.integer(order, "status"));
        answer.addProperty("appid", params.get("appid"));
        answer.addProperty("partnerId", params.get("partnerid"));
        answer.addProperty("prepayId", params.get("prepayid"));
        answer.addProperty("packageVal", params.get("package"));
        answer.addProperty("nonceStr", params.get("noncestr"));
        answer.addProperty("timestamp", params.get("timestamp"));
        answer.addProperty("sign", sha256(signed.toString()));
        return answer;
    }

    /** PayResultRequest{orderNo}: {orderNo, status} of the user's order, 1 = paid, 0 = unpaid. */
    private static Object orderStatus(Store store, Call call) {
        JsonObject order = ownOrder(store, call, call.str("orderNo"));
        JsonObject answer = new JsonObject();
        answer.addProperty("orderNo", Store.text(order, "orderNo"));
        answer.addProperty("status", Store.integer(order, "status"));
        return answer;
    }

    /** The user's latest paid gift order as HtOrderDetailInfo; an error when there is none. */
    private static Object myOrder(Store store, Call call) {
        JsonObject user = call.user();
        JsonObject latest = null;
        for (JsonElement e : store.array("giftOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (ownedBy(o, user) && Store.integer(o, "status") == 1) {
                latest = o;
            }
        }
        if (latest == null) {
            throw new ApiError(NOT_FOUND, "暂无订单");
        }
        JsonObject goods = goods(store, latest.get("goodsId").getAsLong());
        JsonObject info = new JsonObject();
        info.addProperty("orderId", Store.text(latest, "orderNo"));
        info.addProperty("orderStatus", Store.text(latest, "orderStatus"));
        info.addProperty("orderPrice", Store.text(latest, "orderPrice"));
        info.addProperty("orderTime", Store.text(latest, "orderTime"));
        info.addProperty("payType", Store.text(latest, "payType"));
        info.addProperty("consigneeName", Store.text(latest, "consigneeName"));
        info.addProperty("consigneePhone", Store.text(latest, "consigneePhone"));
        info.addProperty("consigneeAddress", Store.text(latest, "consigneeAddress"));
        info.addProperty("giftGoodsId", goods.get("id").getAsString());
        info.addProperty("giftPackGoodsImage", Store.text(goods, "image"));
        info.addProperty("mainHeading", Store.text(goods, "name"));
        info.addProperty("subHeading", Store.text(goods, "subtitle"));
        info.addProperty("expressCompanyName", Store.text(latest, "expressCompanyName"));
        info.addProperty("expressID", Store.text(latest, "expressID"));
        info.add("expressFlowDetails", latest.has("expressFlowDetails")
                ? latest.get("expressFlowDetails").deepCopy() : new JsonArray());
        return info;
    }

    /** PtOrderDetailRequest{giftOrderNo}: a shipped order (orderStatus "3") becomes received ("1"). */
    private static Object confirmReceipt(Store store, Call call) {
        JsonObject order = ownOrder(store, call, call.str("giftOrderNo"));
        if (!"3".equals(Store.text(order, "orderStatus"))) {
            throw new ApiError(ORDER_STATE, "订单不是待收货状态");
        }
        order.addProperty("orderStatus", "1");
        return null;
    }

    private static JsonObject ownOrder(Store store, Call call, String orderNo) {
        JsonObject user = call.user();
        if (orderNo.isEmpty()) {
            throw new ApiError(NOT_FOUND, "订单号不能为空");
        }
        for (JsonElement e : store.array("giftOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (orderNo.equals(Store.text(o, "orderNo")) && ownedBy(o, user)) {
                return o;
            }
        }
        throw new ApiError(NOT_FOUND, "订单不存在");
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : digest) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
