package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * Red packets and transfers, paid from and into the users' accounts ("account".totalAmount for
 * cash, "account".goldenBean for golden beans), both checked against the trade password
 * ("tradePasswords", user id → password, as MineHandlers keeps it).
 * <p>
 * "redPackets": {id, senderUserId, type (1 private, 2 group), redPacketType (0 private, 1 group,
 * 2 group packet for one member), amountType (1 cash, 3 golden beans), singleAmount, num, amount,
 * title, receiveCondition (0 none, 1 daily task, 2 member level 3, 3 both), appointUserId,
 * chatGroupId, createTime (ms), claims [{userId, money, time (ms)}]}. A packet expires 24 h after
 * it was sent. Each claim takes singleAmount.
 * <p>
 * The state of a packet for a user (receiveType): 1 may claim, 2 claimed, 3 expired, 4 all taken,
 * 5 for someone else. For its sender: 1 nobody claimed yet, 2 claimed (partly, for a group
 * packet), 3 expired with shares left, 4 a group packet fully taken.
 * <p>
 * "transfers": one bill per side of a transfer {id, htUserId (owner), operate ("1" paid out, "0"
 * received), transferUserId (the other side), amount, remark, time (ms)}.
 * <p>
 * Balance moves also go into the Mine records: cash into "billRecords" (type 1 income / 2 expense),
 * golden beans into "goldBeanRecords" (type 3, operate 0 gained / 1 spent).
 */
final class RedPacketHandlers {
    static final int BAD_AMOUNT = 13001;
    static final int OVER_LIMIT = 13002;
    static final int NO_TRADE_PASSWORD = 13003;
    static final int WRONG_TRADE_PASSWORD = 13004;
    static final int NOT_ENOUGH = 13005;
    static final int NO_SUCH_PACKET = 13006;
    static final int CANNOT_CLAIM = 13007;
    static final int NO_SUCH_USER = 13008;
    static final int NOT_VERIFIED = 13009;
    static final int NO_SUCH_TRANSFER = 13010;

    private static final long EXPIRY_MS = 24L * 60 * 60 * 1000;
    private static final BigDecimal LIMIT = new BigDecimal("200");

    private RedPacketHandlers() {
    }

    static void register(StubServer server, Store store) {
        server.on("/redPacket/send", call -> send(store, call));
        server.on("/redPacket/receive", call -> info(store, packet(store, call), call.user()));
        server.on("/redPacket/claimBalance", call -> claim(store, call));
        server.on("/redPacket/claimOnline", call -> claim(store, call));
        server.on("/redPacket/details", call -> info(store, packet(store, call), call.user()));
        server.on("/redPacketRecord/listByPacket", call -> claimsOf(store, call));
        server.on("/redPacketRecord/list", call -> records(store, call));
        server.on("/redPacketRecord/statistics", call -> statistics(store, call));
        server.on("/userTransfer/transfer", call -> transfer(store, call));
        server.on("/userTransfer/details", call -> transferDetail(store, call));
        server.on("/userTransfer/list", call -> transferList(store, call));
        server.on("/user/realNameStatus", call -> realNameStatus(store, call));
    }

    // ---------------------------------------------------------------- red packets

    /**
     * RedPacketRequest{title, singleAmount, num, amountType, receiveCondition, tradePassword,
     * appointUserId, chatGroupId}: a private packet (no chatGroupId) for appointUserId, or a group
     * packet, for one member when appointUserId is set. Takes singleAmount × num from the sender.
     */
    private static Object send(Store store, Call call) {
        JsonObject user = call.user();
        int amountType = (int) call.num("amountType", 1);
        if (amountType != 1 && amountType != 3) {
            throw new ApiError(BAD_AMOUNT, "红包类型错误");
        }
        BigDecimal single = amount(call.str("singleAmount"), amountType);
        if (single.compareTo(LIMIT) > 0) {
            throw new ApiError(OVER_LIMIT, "单个红包金额上限200");
        }
        long num = call.num("num", 1);
        if (num < 1) {
            throw new ApiError(BAD_AMOUNT, "请输入大于0的红包个数");
        }
        long groupId = call.num("chatGroupId", 0);
        long appointUserId = call.num("appointUserId", 0);
        if (groupId == 0 || appointUserId != 0) {
            if (user(store, appointUserId) == null) {
                throw new ApiError(NO_SUCH_USER, "领取人不存在");
            }
            num = 1;
        }
        checkTradePassword(store, user, call.raw("tradePassword"));
        BigDecimal total = single.multiply(BigDecimal.valueOf(num));
        String field = amountType == 1 ? "totalAmount" : "goldenBean";
        pay(user, field, total, amountType == 1 ? "您的账户余额不足" : "您的账户金豆不足");
        record(store, user, amountType, "发红包", total, false);

        JsonArray packets = store.array("redPackets");
        JsonObject packet = new JsonObject();
        packet.addProperty("id", packets.size() + 1L);
        packet.addProperty("senderUserId", id(user));
        packet.addProperty("type", groupId == 0 ? 1 : 2);
        packet.addProperty("redPacketType", groupId == 0 ? 0 : appointUserId != 0 ? 2 : 1);
        packet.addProperty("amountType", amountType);
        packet.addProperty("singleAmount", single);
        packet.addProperty("num", num);
        packet.addProperty("amount", total);
        packet.addProperty("title", call.str("title"));
        packet.addProperty("receiveCondition", call.num("receiveCondition", 0));
        packet.addProperty("appointUserId", appointUserId);
        packet.addProperty("chatGroupId", groupId);
        packet.addProperty("createTime", System.currentTimeMillis());
        packet.add("claims", new JsonArray());
        packets.add(packet);
        return info(store, packet, user);
    }

    /**
     * RedPacketGetRequest{redPacketId}: claims one share for the caller when the packet's state
     * allows it and the caller meets its condition; the share goes to the caller's balance (cash)
     * or golden beans. Answers the packet in its new state for the caller (2).
     */
    private static Object claim(Store store, Call call) {
        JsonObject user = call.user();
        JsonObject packet = packet(store, call);
        int state = claimState(packet, id(user));
        if (state != 1) {
            String[] why = {"", "", "您已领取过该红包", "该红包已过期", "手慢了，红包派完了", "该红包仅指定成员可领取"};
            throw new ApiError(CANNOT_CLAIM, why[state]);
        }
        long condition = packet.get("receiveCondition").getAsLong();
        if ((condition == 1 || condition == 3) && Store.integer(Store.part(user, "appState"), "dailyVideoTaskStatus") != 1) {
            throw new ApiError(CANNOT_CLAIM, "您未完成任务，暂不可领取");
        }
        if ((condition == 2 || condition == 3) && Store.integer(user, "memberLevel") != 3) {
            throw new ApiError(CANNOT_CLAIM, "该红包限定金牌合伙人领取");
        }
        int amountType = packet.get("amountType").getAsInt();
        BigDecimal single = packet.get("singleAmount").getAsBigDecimal();
        JsonObject account = Store.part(user, "account");
        String field = amountType == 1 ? "totalAmount" : "goldenBean";
        account.addProperty(field, format(money(Store.text(account, field)).add(single), amountType));
        record(store, user, amountType, "领取红包", single, true);
        JsonObject claim = new JsonObject();
        claim.addProperty("userId", id(user));
        claim.addProperty("money", single);
        claim.addProperty("time", System.currentTimeMillis());
        packet.getAsJsonArray("claims").add(claim);
        return info(store, packet, user);
    }

    /** RedPacketIdRequest{redPacketId}: who claimed the packet ({list, total}). */
    private static Object claimsOf(Store store, Call call) {
        call.user();
        JsonObject packet = packet(store, call);
        int amountType = packet.get("amountType").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonElement e : packet.getAsJsonArray("claims")) {
            JsonObject claim = e.getAsJsonObject();
            JsonObject claimer = user(store, claim.get("userId").getAsLong());
            JsonObject row = new JsonObject();
            row.addProperty("id", packet.get("id").getAsLong());
            row.addProperty("userName", claimer == null ? "" : Store.text(claimer, "nickname"));
            row.addProperty("userImage", claimer == null ? "" : Store.text(claimer, "headImage"));
            row.addProperty("money", format(claim.get("money").getAsBigDecimal(), amountType));
            row.addProperty("time", time(claim.get("time").getAsLong()));
            row.addProperty("amountType", amountType);
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("total", list.size());
        return answer;
    }

    /**
     * RedPacketRecordRequest{pageNum, pageSize, recordType (1 received, 2 sent), amountType}: the
     * caller's records, newest first ({list, total}).
     */
    private static Object records(Store store, Call call) {
        JsonObject user = call.user();
        boolean received = call.num("recordType", 1) == 1;
        long amountType = call.num("amountType", 1);
        List<JsonObject> rows = new ArrayList<>();
        JsonArray packets = store.array("redPackets");
        for (int i = packets.size() - 1; i >= 0; i--) {
            JsonObject packet = packets.get(i).getAsJsonObject();
            if (packet.get("amountType").getAsLong() != amountType) {
                continue;
            }
            JsonObject claim = claimOf(packet, id(user));
            if (received ? claim != null : packet.get("senderUserId").getAsLong() == id(user)) {
                rows.add(recordRow(store, packet, claim));
            }
        }
        return call.page(rows);
    }

    /** RedPacketTypeRequest{recordType}: count and sum of the caller's cash and golden bean records. */
    private static Object statistics(Store store, Call call) {
        JsonObject user = call.user();
        boolean received = call.num("recordType", 1) == 1;
        int[] count = new int[4];
        BigDecimal[] sum = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonElement e : store.array("redPackets")) {
            JsonObject packet = e.getAsJsonObject();
            int amountType = packet.get("amountType").getAsInt();
            JsonObject claim = claimOf(packet, id(user));
            if (received && claim != null) {
                count[amountType]++;
                sum[amountType] = sum[amountType].add(claim.get("money").getAsBigDecimal());
            } else if (!received && packet.get("senderUserId").getAsLong() == id(user)) {
                count[amountType]++;
                sum[amountType] = sum[amountType].add(packet.get("amount").getAsBigDecimal());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("cashRedPacketNum", count[1]);
        answer.addProperty("cashRedPacketTotal", format(sum[1], 1));
        answer.addProperty("goldenRedPacketNum", count[3]);
        answer.addProperty("goldenRedPacketTotal", format(sum[3], 3));
        return answer;
    }

    /** RedPacketInfo: the packet and its state for the user. */
    private static JsonObject info(Store store, JsonObject packet, JsonObject user) {
        JsonObject dto = new JsonObject();
        for (String name : new String[]{"amount", "num", "redPacketType", "singleAmount", "type"}) {
            dto.add(name, packet.get(name));
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", packet.get("id").getAsLong());
        info.addProperty("receiveType", state(packet, id(user)));
        info.add("redPacket", dto);
        return info;
    }

    /** The packet's state as the user sees it: the sender's view for its sender, else the claimer's. */
    private static int state(JsonObject packet, long userId) {
        if (packet.get("senderUserId").getAsLong() != userId) {
            return claimState(packet, userId);
        }
        int claimed = packet.getAsJsonArray("claims").size();
        if (claimed == packet.get("num").getAsLong()) {
            return packet.get("redPacketType").getAsInt() == 1 ? 4 : 2;
        }
        return expired(packet) ? 3 : claimed == 0 ? 1 : 2;
    }

    /** Whether the user may claim a share (1), or why not. */
    private static int claimState(JsonObject packet, long userId) {
        if (claimOf(packet, userId) != null) {
            return 2;
        }
        if (expired(packet)) {
            return 3;
        }
        long appointed = packet.get("appointUserId").getAsLong();
        if (appointed != 0 && appointed != userId) {
            return 5;
        }
        return packet.getAsJsonArray("claims").size() >= packet.get("num").getAsLong() ? 4 : 1;
    }

    private static boolean expired(JsonObject packet) {
        return System.currentTimeMillis() - packet.get("createTime").getAsLong() > EXPIRY_MS;
    }

    private static JsonObject recordRow(Store store, JsonObject packet, JsonObject claim) {
        int amountType = packet.get("amountType").getAsInt();
        JsonObject sender = user(store, packet.get("senderUserId").getAsLong());
        int claimed = packet.getAsJsonArray("claims").size();
        JsonObject row = new JsonObject();
        row.addProperty("id", packet.get("id").getAsLong());
        row.addProperty("title", Store.text(packet, "title"));
        row.addProperty("senderUserId", packet.get("senderUserId").getAsLong());
        // Received rows name the sender; sent rows leave the name empty so the list names the kind.
        row.addProperty("senderName", claim == null || sender == null ? "" : Store.text(sender, "nickname"));
        row.addProperty("userName", sender == null ? "" : Store.text(sender, "nickname"));
        row.addProperty("userImage", sender == null ? "" : Store.text(sender, "headImage"));
        row.addProperty("money", format(claim != null ? claim.get("money").getAsBigDecimal() : packet.get("amount").getAsBigDecimal(), amountType));
        row.addProperty("time", time(claim != null ? claim.get("time").getAsLong() : packet.get("createTime").getAsLong()));
        row.addProperty("amountType", amountType);
        row.addProperty("redPacketType", packet.get("redPacketType").getAsInt());
        row.addProperty("addAndSubtract", claim != null ? 0 : 1);
        row.addProperty("overdueState", expired(packet) ? 1 : 0);
        row.addProperty("redPacketGetNum", claimed);
        row.addProperty("redPacketTotal", packet.get("num").getAsLong());
        return row;
    }

    private static JsonObject packet(Store store, Call call) {
        long id = call.num("redPacketId", 0);
        for (JsonElement e : store.array("redPackets")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(NO_SUCH_PACKET, "红包不存在");
    }

    private static JsonObject claimOf(JsonObject packet, long userId) {
        for (JsonElement e : packet.getAsJsonArray("claims")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- transfers

    /**
     * TransferRequest{payeeId, amount, paymentCode, paymentType, remark}: moves the amount from the
     * caller's balance to the payee's (a real-name verified user) and answers TransferBillInfo.
     */
    private static Object transfer(Store store, Call call) {
        JsonObject payer = call.user();
        JsonObject payee = user(store, call.num("payeeId", 0));
        if (payee == null) {
            throw new ApiError(NO_SUCH_USER, "收款人不存在");
        }
        if (id(payee) == id(payer)) {
            throw new ApiError(NO_SUCH_USER, "不能转账给自己");
        }
        if (Store.integer(payee, "verified") != 1) {
            throw new ApiError(NOT_VERIFIED, "对方未实名验证，无法转账");
        }
        BigDecimal amount = amount(call.str("amount"), 1);
        checkTradePassword(store, payer, call.raw("paymentCode"));
        pay(payer, "totalAmount", amount, "可转账的余额不足");
        JsonObject account = Store.part(payee, "account");
        account.addProperty("totalAmount", format(money(Store.text(account, "totalAmount")).add(amount), 1));
        record(store, payer, 1, "转账-转给" + name(payee), amount, false);
        record(store, payee, 1, "转账-来自" + name(payer), amount, true);

        long now = System.currentTimeMillis();
        JsonObject out = bill(store, payer, payee, "1", amount, call.str("remark"), now);
        JsonObject in = bill(store, payee, payer, "0", amount, call.str("remark"), now);
        JsonObject info = new JsonObject();
        info.addProperty("amount", format(amount, 1));
        info.addProperty("payeeBillRecordId", Store.text(in, "id"));
        info.addProperty("payeeRealName", name(payee));
        info.addProperty("payerBillRecordId", Store.text(out, "id"));
        info.addProperty("payerRealName", name(payer));
        info.addProperty("paymentType", String.valueOf(call.num("paymentType", 0)));
        return info;
    }

    /** TransferRecordRequest{id}: one of the caller's transfer bills as TransferRecordInfo. */
    private static Object transferDetail(Store store, Call call) {
        JsonObject user = call.user();
        String id = call.str("id");
        for (JsonElement e : store.array("transfers")) {
            JsonObject bill = e.getAsJsonObject();
            if (id.equals(Store.text(bill, "id")) && bill.get("htUserId").getAsLong() == id(user)) {
                return transferRow(store, bill);
            }
        }
        throw new ApiError(NO_SUCH_TRANSFER, "转账记录不存在");
    }

    /** TransferListRequest{pageNum, pageSize, type (0 all, 1 paid out, 2 received)}: newest first ({list}). */
    private static Object transferList(Store store, Call call) {
        JsonObject user = call.user();
        long type = call.num("type", 0);
        long pageNum = Math.max(1, call.num("pageNum", 1));
        long pageSize = Math.max(1, call.num("pageSize", 10));
        long skip = (pageNum - 1) * pageSize;
        JsonArray bills = store.array("transfers");
        JsonArray list = new JsonArray();
        for (int i = bills.size() - 1; i >= 0 && list.size() < pageSize; i--) {
            JsonObject bill = bills.get(i).getAsJsonObject();
            String operate = Store.text(bill, "operate");
            if (bill.get("htUserId").getAsLong() != id(user) || (type == 1 && !"1".equals(operate)) || (type == 2 && !"0".equals(operate))) {
                continue;
            }
            if (skip > 0) {
                skip--;
                continue;
            }
            list.add(transferRow(store, bill));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    private static JsonObject bill(Store store, JsonObject owner, JsonObject other, String operate, BigDecimal amount, String remark, long time) {
        JsonArray bills = store.array("transfers");
        JsonObject bill = new JsonObject();
        bill.addProperty("id", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time)) + String.format("%04d", bills.size() + 1));
        bill.addProperty("htUserId", id(owner));
        bill.addProperty("operate", operate);
        bill.addProperty("transferUserId", id(other));
        bill.addProperty("amount", format(amount, 1));
        bill.addProperty("remark", remark);
        bill.addProperty("time", time);
        bills.add(bill);
        return bill;
    }

    private static JsonObject transferRow(Store store, JsonObject bill) {
        JsonObject other = user(store, bill.get("transferUserId").getAsLong());
        JsonObject row = new JsonObject();
        row.addProperty("id", Store.text(bill, "id"));
        row.addProperty("operate", Store.text(bill, "operate"));
        row.addProperty("transferAmount", Store.text(bill, "amount"));
        row.addProperty("transferRealName", other == null ? "" : name(other));
        row.addProperty("transferRemark", Store.text(bill, "remark"));
        row.addProperty("transferTime", time(bill.get("time").getAsLong()));
        row.addProperty("transferUserId", Store.text(bill, "transferUserId"));
        row.addProperty("userHeadImage", other == null ? "" : Store.text(other, "headImage"));
        return row;
    }

    /** ContactIdRequest{htUserId}: 1 when that user is real-name verified, else 0. */
    private static Object realNameStatus(Store store, Call call) {
        call.user();
        JsonObject user = user(store, call.num("htUserId", 0));
        if (user == null) {
            throw new ApiError(NO_SUCH_USER, "该用户不存在");
        }
        return Store.integer(user, "verified");
    }

    // ---------------------------------------------------------------- helpers

    private static void checkTradePassword(Store store, JsonObject user, String password) {
        String stored = Store.text(store.object("tradePasswords"), Store.text(user, "id"));
        if (stored.isEmpty()) {
            throw new ApiError(NO_TRADE_PASSWORD, "请先设置交易密码");
        }
        if (!stored.equals(password)) {
            throw new ApiError(WRONG_TRADE_PASSWORD, "交易密码错误");
        }
    }

    /** Takes the amount from the account field, or fails with the message when it is short. */
    private static void pay(JsonObject user, String field, BigDecimal amount, String shortMessage) {
        JsonObject account = Store.part(user, "account");
        BigDecimal balance = money(Store.text(account, field));
        if (amount.compareTo(balance) > 0) {
            throw new ApiError(NOT_ENOUGH, shortMessage);
        }
        account.addProperty(field, format(balance.subtract(amount), "goldenBean".equals(field) ? 3 : 1));
    }

    /** A row of the Mine records for a balance move: cash into billRecords, beans into goldBeanRecords. */
    private static void record(Store store, JsonObject user, int amountType, String name, BigDecimal amount, boolean income) {
        JsonObject row = new JsonObject();
        row.addProperty("htUserId", id(user));
        if (amountType == 1) {
            row.addProperty("type", income ? 1 : 2);
            row.addProperty("operate", income ? 0 : 1);
            row.addProperty("name", name);
            row.addProperty("amount", format(amount, 1));
        } else {
            row.addProperty("id", store.array("goldBeanRecords").size() + 1L);
            row.addProperty("type", 3);
            row.addProperty("operate", income ? 0 : 1);
            row.addProperty("name", name);
            row.addProperty("goldenBean", format(amount, 3));
        }
        row.addProperty("createTime", time(System.currentTimeMillis()));
        store.array(amountType == 1 ? "billRecords" : "goldBeanRecords").add(row);
    }

    /** A positive amount: cash with at most 2 decimals, golden beans whole. */
    private static BigDecimal amount(String text, int amountType) {
        BigDecimal value;
        try {
            value = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_AMOUNT, amountType == 1 ? "请输入金额" : "请输入金豆数");
        }
        if (value.signum() <= 0 || value.stripTrailingZeros().scale() > (amountType == 1 ? 2 : 0)) {
            throw new ApiError(BAD_AMOUNT, "请输入大于0的金额");
        }
        return value;
    }

    private static String format(BigDecimal value, int amountType) {
        return amountType == 1 ? value.setScale(2, RoundingMode.DOWN).toPlainString()
                : value.setScale(0, RoundingMode.DOWN).toPlainString();
    }

    private static BigDecimal money(String text) {
        try {
            return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String name(JsonObject user) {
        String realName = Store.text(user, "realName");
        return realName.isEmpty() ? Store.text(user, "nickname") : realName;
    }

    private static JsonObject user(Store store, long id) {
        for (JsonElement e : store.array("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("id").getAsLong() == id) {
                return user;
            }
        }
        return null;
    }

    private static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }
}
