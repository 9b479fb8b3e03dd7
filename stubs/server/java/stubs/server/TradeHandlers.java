package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * The gold-bean trading hall and real-name verification. Seed data (data/trade.json):
 * "goldBeanPrices" (the daily price, oldest first), "goldBeanSales" (sell orders: seller
 * "htUserId", "goldenBean", unit "price", "status" 0 open / 1 matched, the seller's record
 * "recordId"), "goldBeanTrades" (the done-trades marquee), "payCodes" (user id → payment QR URLs)
 * and trade rows in "goldBeanRecords" (shared with the Mine records: type 1 the seller's, type 2
 * the buyer's, "recordStatus" 0 matching, 1 matched, 7 proof sent, 2 seller confirmed; the two rows
 * of one trade name each other in "pairId"). Trade passwords are MineHandlers' "tradePasswords".
 */
final class TradeHandlers {
    static final int NOT_VERIFIED = 11020;
    static final int NO_TRADE_PASSWORD = 11012;
    /** A wrong trade password: the hall asks for it again on this code. */
    static final int WRONG_TRADE_PASSWORD = 22222;
    static final int NO_PAY_CODE = 12001;
    /** The day's trade range around yesterday's price, in percent. */
    private static final BigDecimal RANGE = new BigDecimal("0.10");

    private TradeHandlers() {
    }

    static void register(StubServer server, Store store) {
        server.on("/goldenBeanPrice/getData", call -> priceInfo(store));
        server.on("/goldenBeanPrice/getList", call -> priceList(store, call));
        server.on("/userGoldenBeanRecord/getSaleList", call -> saleList(store, call));
        server.on("/userGoldenBeanRecord/getTradeList", call -> tradeList(store, call));
        server.on("/userGoldenBeanRecord/mate", call -> mate(store, call));
        server.on("/userGoldenBean/sale", call -> sale(store, call));
        server.on("/userGoldenBean/buy", call -> buy(store, call));
        server.on("/userGoldenBean/exchange", call -> exchange(store, call));
        server.on("/userGoldenBean/confirm", call -> confirm(store, call));
        server.on("/userPaymentCode/selectList", call -> payCodes(store, call));
        server.on("/userPaymentCode/insertOrUpdate", call -> savePayCodes(store, call));
        server.on("/user/realName", call -> realName(store, call));
    }

    // ---- prices

    private static BigDecimal yesterdayPrice(Store store) {
        JsonArray prices = store.array("goldBeanPrices");
        if (prices.size() == 0) {
            throw new ApiError(500, "暂无金豆价格");
        }
        return new BigDecimal(Store.text(prices.get(prices.size() - 1).getAsJsonObject(), "price"));
    }

    /** GoldBeanCommonInfo: yesterday's price and the day's range, ±10% of it. */
    private static Object priceInfo(Store store) {
        BigDecimal yesterday = yesterdayPrice(store);
        JsonObject info = new JsonObject();
        info.addProperty("yesterdayPrice", yesterday.setScale(2, RoundingMode.HALF_UP).toPlainString());
        info.addProperty("minTradePrice", minPrice(yesterday).toPlainString());
        info.addProperty("maxTradePrice", maxPrice(yesterday).toPlainString());
        return info;
    }

    private static BigDecimal minPrice(BigDecimal yesterday) {
        return yesterday.multiply(BigDecimal.ONE.subtract(RANGE)).setScale(2, RoundingMode.UP);
    }

    private static BigDecimal maxPrice(BigDecimal yesterday) {
        return yesterday.multiply(BigDecimal.ONE.add(RANGE)).setScale(2, RoundingMode.DOWN);
    }

    /** PriceTypeRequest{dayType, pageNum, pageSize}: the last pageSize days, oldest first, as {list}. */
    private static Object priceList(Store store, Call call) {
        long pageSize = Math.max(1, call.num("pageSize", 30));
        JsonArray prices = store.array("goldBeanPrices");
        JsonArray list = new JsonArray();
        for (int i = (int) Math.max(0, prices.size() - pageSize); i < prices.size(); i++) {
            list.add(prices.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    // ---- hall lists

    /** CommonRequest{pageNum, pageSize}: open sell orders, oldest first, without the caller's own. */
    private static Object saleList(Store store, Call call) {
        JsonObject me = call.userOrNull();
        long skip = (Math.max(1, call.num("pageNum", 1)) - 1) * Math.max(1, call.num("pageSize", 10));
        long pageSize = Math.max(1, call.num("pageSize", 10));
        JsonArray list = new JsonArray();
        for (JsonElement e : store.array("goldBeanSales")) {
            JsonObject sale = e.getAsJsonObject();
            if (Store.integer(sale, "status") != 0 || (me != null && sameUser(sale, me))) {
                continue;
            }
            if (skip > 0) {
                skip--;
                continue;
            }
            if (list.size() >= pageSize) {
                break;
            }
            JsonObject seller = userById(store, sale.get("htUserId").getAsLong());
            JsonObject info = new JsonObject();
            info.addProperty("id", sale.get("id").getAsLong());
            info.addProperty("goldenBean", Store.text(sale, "goldenBean"));
            info.addProperty("totalTradePrice", Store.text(sale, "totalTradePrice"));
            info.addProperty("name", mask(seller) + " 出售 <font color='#D43030'>" + Store.text(sale, "goldenBean")
                    + "</font> 金豆，单价 " + Store.text(sale, "price") + " 元");
            list.add(info);
        }
        return list;
    }

    /** CommonRequest{pageNum, pageSize}: the done trades, newest first, as {content}. */
    private static Object tradeList(Store store, Call call) {
        long pageSize = Math.max(1, call.num("pageSize", 10));
        long skip = (Math.max(1, call.num("pageNum", 1)) - 1) * pageSize;
        JsonArray trades = store.array("goldBeanTrades");
        JsonArray list = new JsonArray();
        for (int i = trades.size() - 1; i >= 0 && list.size() < pageSize; i--) {
            if (skip > 0) {
                skip--;
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("content", Store.text(trades.get(i).getAsJsonObject(), "content"));
            list.add(info);
        }
        return list;
    }

    // ---- orders

    /**
     * MateBeanRequest{id, tradePassword}: the caller buys the open sell order id. Both sides get a
     * matched record (the buyer's carries the seller's payment code to pay to) and the trade joins
     * the marquee.
     */
    private static Object mate(Store store, Call call) {
        JsonObject buyer = trader(store, call);
        long id = call.num("id", 0);
        JsonObject sale = null;
        for (JsonElement e : store.array("goldBeanSales")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                sale = e.getAsJsonObject();
            }
        }
        if (sale == null) {
            throw new ApiError(12002, "订单不存在");
        }
        if (sameUser(sale, buyer)) {
            throw new ApiError(12003, "不能购买自己的订单");
        }
        if (Store.integer(sale, "status") != 0) {
            throw new ApiError(12004, "该订单已被匹配");
        }
        JsonObject seller = userById(store, sale.get("htUserId").getAsLong());
        String payCode = firstPayCode(store, seller);
        sale.addProperty("status", 1);
        JsonObject sellerRow = recordById(store, sale.get("recordId").getAsLong());
        JsonObject buyerRow = record(store, buyer, 2, "买入金豆", Store.text(sale, "goldenBean"), Store.text(sale, "totalTradePrice"));
        buyerRow.addProperty("recordStatus", 1);
        buyerRow.addProperty("paymentImageUrl", payCode);
        if (sellerRow != null) {
            sellerRow.addProperty("recordStatus", 1);
            sellerRow.addProperty("paymentImageUrl", payCode);
            sellerRow.addProperty("pairId", buyerRow.get("id").getAsLong());
            buyerRow.addProperty("pairId", sellerRow.get("id").getAsLong());
        }
        JsonObject trade = new JsonObject();
        trade.addProperty("content", mask(buyer) + " 买入了 <font color='#D43030'>" + Store.text(sale, "goldenBean") + "</font> 金豆");
        trade.addProperty("createTime", now());
        store.array("goldBeanTrades").add(trade);
        StubServer.log("gold bean sale " + id + " matched to user " + Store.text(buyer, "id"));
        return null;
    }

    /**
     * SaleBeanRequest{goldenBean, price, tradePassword}: a sell order inside the day's range. The
     * beans leave the seller's balance until the trade ends; buyers pay to the seller's payment
     * code, so one is needed.
     */
    private static Object sale(Store store, Call call) {
        JsonObject seller = trader(store, call);
        BigDecimal beans = beans(call);
        BigDecimal price = price(store, call);
        if (store.object("payCodes").getAsJsonArray(Store.text(seller, "id")) == null
                || store.object("payCodes").getAsJsonArray(Store.text(seller, "id")).size() == 0) {
            throw new ApiError(NO_PAY_CODE, "请先上传收款码");
        }
        JsonObject account = Store.part(seller, "account");
        BigDecimal balance = number(Store.text(account, "goldenBean"));
        if (beans.compareTo(balance) > 0) {
            throw new ApiError(12005, "金豆余额不足");
        }
        account.addProperty("goldenBean", balance.subtract(beans).toPlainString());
        String total = beans.multiply(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
        JsonObject row = record(store, seller, 1, "卖出金豆", beans.toPlainString(), total);
        JsonArray sales = store.array("goldBeanSales");
        long id = 1;
        for (JsonElement e : sales) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
        }
        JsonObject sale = new JsonObject();
        sale.addProperty("id", id);
        sale.addProperty("htUserId", seller.get("id").getAsLong());
        sale.addProperty("goldenBean", beans.toPlainString());
        sale.addProperty("price", price.toPlainString());
        sale.addProperty("totalTradePrice", total);
        sale.addProperty("status", 0);
        sale.addProperty("recordId", row.get("id").getAsLong());
        sale.addProperty("createTime", now());
        sales.add(sale);
        return null;
    }

    /** BuyBeanRequest{goldenBean, price, tradePassword}: a buy order, matching until a seller takes it. */
    private static Object buy(Store store, Call call) {
        JsonObject buyer = trader(store, call);
        BigDecimal beans = beans(call);
        BigDecimal price = price(store, call);
        record(store, buyer, 2, "买入金豆", beans.toPlainString(), beans.multiply(price).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return null;
    }

    /**
     * ExBeanRequest{goldenBean, tradePassword}: beans into the balance at yesterday's price, less
     * the account's goldBeanExchangeRate percent.
     */
    private static Object exchange(Store store, Call call) {
        JsonObject user = trader(store, call);
        BigDecimal beans = beans(call);
        JsonObject account = Store.part(user, "account");
        BigDecimal balance = number(Store.text(account, "goldenBean"));
        if (beans.compareTo(balance) > 0) {
            throw new ApiError(12005, "金豆余额不足");
        }
        BigDecimal gross = beans.multiply(yesterdayPrice(store));
        BigDecimal fee = gross.multiply(number(Store.text(account, "goldBeanExchangeRate"))).divide(new BigDecimal(100));
        BigDecimal amount = gross.subtract(fee).setScale(2, RoundingMode.DOWN);
        account.addProperty("goldenBean", balance.subtract(beans).toPlainString());
        account.addProperty("totalAmount", number(Store.text(account, "totalAmount")).add(amount).setScale(2, RoundingMode.DOWN).toPlainString());
        JsonObject row = record(store, user, 3, "金豆兑换余额", beans.toPlainString(), amount.toPlainString());
        row.addProperty("operate", 1);
        return null;
    }

    /**
     * PayCodeRequest{id}: the seller confirms the buyer's payment proof of their record id. Both
     * rows become confirmed (waiting for the platform's review) and the buyer gets the beans.
     */
    private static Object confirm(Store store, Call call) {
        JsonObject seller = call.user();
        JsonObject row = recordById(store, call.num("id", 0));
        if (row == null || !sameUser(row, seller) || Store.integer(row, "type") != 1) {
            throw new ApiError(12002, "订单不存在");
        }
        if (Store.integer(row, "recordStatus") == 2) {
            throw new ApiError(12008, "该订单已核验，请勿重复提交");
        }
        if (Store.integer(row, "recordStatus") != 7 || Store.text(row, "tradeImageUrl").isEmpty()) {
            throw new ApiError(12006, "买家尚未上传付款凭证");
        }
        JsonObject pair = recordById(store, row.has("pairId") ? row.get("pairId").getAsLong() : 0);
        row.addProperty("recordStatus", 2);
        row.addProperty("confirmStatus", 1);
        if (pair != null) {
            pair.addProperty("recordStatus", 2);
            pair.addProperty("confirmStatus", 1);
            JsonObject buyer = userById(store, pair.get("htUserId").getAsLong());
            if (buyer != null) {
                JsonObject account = Store.part(buyer, "account");
                account.addProperty("goldenBean", number(Store.text(account, "goldenBean"))
                        .add(number(Store.text(row, "goldenBean"))).toPlainString());
            }
        }
        return null;
    }

    // ---- payment codes

    /** The caller's payment QR codes as [{paymentImageUrl}]. */
    private static Object payCodes(Store store, Call call) {
        JsonArray urls = store.object("payCodes").getAsJsonArray(Store.text(call.user(), "id"));
        JsonArray list = new JsonArray();
        if (urls != null) {
            for (JsonElement url : urls) {
                JsonObject info = new JsonObject();
                info.addProperty("paymentImageUrl", url.getAsString());
                list.add(info);
            }
        }
        return list;
    }

    /** PayCodeRequest{paymentImageUrl}: the whole comma-joined list of the caller's codes (at most 2). */
    private static Object savePayCodes(Store store, Call call) {
        JsonObject user = call.user();
        JsonArray urls = new JsonArray();
        for (String url : call.str("paymentImageUrl").split(",")) {
            if (!url.trim().isEmpty()) {
                urls.add(url.trim());
            }
        }
        if (urls.size() > 2) {
            throw new ApiError(12007, "最多上传2张收款码");
        }
        store.object("payCodes").add(Store.text(user, "id"), urls);
        return null;
    }

    // ---- real name

    /**
     * RealNameRequest{realName, identityNumber}: a name and an 18-digit identity number with a
     * valid check digit, not used by another user. The user is verified from then on.
     */
    private static Object realName(Store store, Call call) {
        JsonObject user = call.user();
        String name = call.str("realName");
        String number = call.str("identityNumber").toUpperCase();
        if (name.isEmpty()) {
            throw new ApiError(10013, "请输入真实姓名");
        }
        if (!validIdentityNumber(number)) {
            throw new ApiError(10014, "身份证号格式不正确");
        }
        if (Store.integer(user, "verified") == 1) {
            throw new ApiError(10015, "您已完成实名认证");
        }
        JsonObject identities = store.object("identityNumbers");
        JsonElement owner = identities.get(number);
        if (owner != null && !owner.getAsString().equals(Store.text(user, "id"))) {
            throw new ApiError(10016, "该身份证号已被认证");
        }
        identities.addProperty(number, Store.text(user, "id"));
        user.addProperty("realName", name);
        user.addProperty("verified", 1);
        return null;
    }

    static boolean validIdentityNumber(String number) {
        if (!number.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == number.charAt(17);
    }

    // ---- helpers

    /** The signed-in, verified caller whose trade password the call carries. */
    private static JsonObject trader(Store store, Call call) {
        JsonObject user = call.user();
        if (Store.integer(user, "verified") != 1) {
            throw new ApiError(NOT_VERIFIED, "请先完成实名认证");
        }
        String stored = Store.text(store.object("tradePasswords"), Store.text(user, "id"));
        if (stored.isEmpty()) {
            throw new ApiError(NO_TRADE_PASSWORD, "请先设置交易密码");
        }
        if (!stored.equals(call.raw("tradePassword"))) {
            throw new ApiError(WRONG_TRADE_PASSWORD, "交易密码错误，请重新输入");
        }
        return user;
    }

    private static BigDecimal beans(Call call) {
        String text = call.str("goldenBean");
        if (!text.matches("\\d+") || new BigDecimal(text).signum() <= 0) {
            throw new ApiError(10018, "请输入金豆数量");
        }
        return new BigDecimal(text);
    }

    /** The call's unit price, which must lie in the day's range. */
    private static BigDecimal price(Store store, Call call) {
        BigDecimal price;
        try {
            price = new BigDecimal(call.str("price"));
        } catch (NumberFormatException e) {
            throw new ApiError(10019, "请输入单价");
        }
        BigDecimal yesterday = yesterdayPrice(store);
        if (price.compareTo(minPrice(yesterday)) < 0 || price.compareTo(maxPrice(yesterday)) > 0) {
            throw new ApiError(10020, "单价需在 " + minPrice(yesterday) + " - " + maxPrice(yesterday) + " 之间");
        }
        return price;
    }

    /** A new gold-bean record of the user, matching (status 0), with the next free id. */
    private static JsonObject record(Store store, JsonObject user, int type, String name, String beans, String total) {
        JsonArray rows = store.array("goldBeanRecords");
        long id = 1;
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("id")) {
                id = Math.max(id, r.get("id").getAsLong() + 1);
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("htUserId", user.get("id").getAsLong());
        row.addProperty("id", id);
        row.addProperty("type", type);
        row.addProperty("operate", type == 1 ? 1 : 0);
        row.addProperty("name", name);
        row.addProperty("goldenBean", beans);
        row.addProperty("totalTradePrice", total);
        row.addProperty("recordStatus", 0);
        row.addProperty("confirmStatus", 0);
        row.addProperty("createTime", now());
        rows.add(row);
        return row;
    }

    private static JsonObject recordById(Store store, long id) {
        for (JsonElement e : store.array("goldBeanRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("id") && r.get("id").getAsLong() == id) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject userById(Store store, long id) {
        for (JsonElement e : store.array("users")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String firstPayCode(Store store, JsonObject user) {
        JsonArray urls = user == null ? null : store.object("payCodes").getAsJsonArray(Store.text(user, "id"));
        return urls == null || urls.size() == 0 ? "" : urls.get(0).getAsString();
    }

    private static boolean sameUser(JsonObject row, JsonObject user) {
        return row.get("htUserId").getAsLong() == user.get("id").getAsLong();
    }

    /** The user's nickname with all but its first character hidden. */
    private static String mask(JsonObject user) {
        String name = user == null ? "" : Store.text(user, "nickname");
        return name.isEmpty() ? "用户***" : name.charAt(0) + "**";
    }

    private static BigDecimal number(String text) {
        try {
            return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
