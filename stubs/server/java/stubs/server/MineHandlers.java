package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * The Mine tab: profile updates, Alipay binding, withdrawal and its records, the balance bill,
 * trade password, version check, log-off, feedback, the bean / contribution / activity records,
 * the gold-member window and the travel card count. Records are top-level arrays of the data
 * ("billRecords", "withdrawals", "goldBeanRecords", ...), each row naming its user in "htUserId";
 * trade passwords live in "tradePasswords" (user id → password), apart from the user record, which
 * goes out to the app.
 */
final class MineHandlers {
    static final int WRONG_TRADE_PASSWORD = 11011;

    private MineHandlers() {
    }

    static void register(StubServer server, Store store) {
        Uploads.register(server, store);
        server.on("/user/updateInfo", call -> updateInfo(store, call));
        server.on("/userAlipay/save", call -> bindAlipay(call));
        server.on("/user/setTradePassword", call -> setTradePassword(store, call));
        server.on("/user/logout", call -> logOff(store, call));
        server.on("/appVersion/check", call -> store.object("appVersion"));
        server.on("/userFeedback/save", call -> feedback(store, call));
        server.on("/userBillRecord/withdrawal", call -> withdraw(store, call));
        server.on("/userBillRecord/withdrawalList", call -> page(store, "withdrawals", call, 0));
        server.on("/user/getBillRecordList", call -> page(store, "billRecords", call, call.num("type", 0)));
        server.on("/userGoldenBeanRecord/getList", call -> page(store, "goldBeanRecords", call, call.num("type", 0)));
        server.on("/userSilverBeanRecord/getList", call -> page(store, "silverBeanRecords", call, call.num("type", 0)));
        server.on("/userContribution/getList", call -> page(store, "contributionRecords", call, call.num("type", 0)));
        server.on("/userActivity/getList", call -> page(store, "activityRecords", call, 0));
        server.on("/userBase/goldMedalWindow", call -> perUser(store, "goldWindows", call.user()));
        server.on("/travelCardUserAccount/info", call -> perUser(store, "travelCards", call.user()));
    }

    /** UpdateUserRequest{headImage?, nickname?, phone?}: changes the fields that are sent. */
    private static Object updateInfo(Store store, Call call) {
        JsonObject user = call.user();
        if (call.body.has("nickname")) {
            String nickname = call.str("nickname");
            if (nickname.isEmpty()) {
                throw new ApiError(10006, "昵称不能为空");
            }
            if (nickname.length() > 16) {
                throw new ApiError(10006, "昵称不能超过16个字");
            }
            user.addProperty("nickname", nickname);
        }
        if (call.body.has("phone")) {
            String phone = call.str("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new ApiError(10001, "手机号格式不正确");
            }
            JsonObject owner = store.userByPhone(phone);
            if (owner != null && owner != user) {
                throw new ApiError(11013, "该手机号已被使用");
            }
            user.addProperty("phone", phone);
        }
        if (call.body.has("headImage")) {
            user.addProperty("headImage", call.str("headImage"));
        }
        return null;
    }

    /** UserAccountAliPayBindingRequest{alipayLoginId, alipayName}: binds the withdrawal account. */
    private static Object bindAlipay(Call call) {
        JsonObject user = call.user();
        String loginId = call.str("alipayLoginId");
        String name = call.str("alipayName");
        if (loginId.isEmpty() || name.isEmpty()) {
            throw new ApiError(10007, "请填写支付宝账号和真实姓名");
        }
        user.addProperty("alipayLoginId", loginId);
        user.addProperty("alipayName", name);
        user.addProperty("alipayBindStatus", 1);
        return Store.publicUser(user);
    }

    /** PasswordRequest{tradePassword, verificationCode}: the code sent to the user's phone. */
    private static Object setTradePassword(Store store, Call call) {
        JsonObject user = call.user();
        String password = call.raw("tradePassword");
        if (!password.matches("\\d{6}")) {
            throw new ApiError(10008, "交易密码为6位数字");
        }
        String phone = Store.text(user, "phone");
        String code = call.str("verificationCode");
        if (code.isEmpty()) {
            throw new ApiError(10002, "请输入验证码");
        }
        if (!store.checkSmsCode(phone, code)) {
            throw new ApiError(UserHandlers.WRONG_CODE, "验证码错误");
        }
        store.useSmsCode(phone);
        store.object("tradePasswords").addProperty(Store.text(user, "id"), password);
        user.addProperty("tradePasswordStatus", 1);
        return null;
    }

    /** LoginPhoneRequest{verificationCode}: deletes the signed-in user's account. */
    private static Object logOff(Store store, Call call) {
        JsonObject user = call.user();
        String phone = Store.text(user, "phone");
        String code = call.str("verificationCode");
        if (code.isEmpty()) {
            throw new ApiError(10002, "请输入验证码");
        }
        if (!store.checkSmsCode(phone, code)) {
            throw new ApiError(UserHandlers.WRONG_CODE, "验证码错误");
        }
        store.useSmsCode(phone);
        for (Iterator<JsonElement> it = store.array("users").iterator(); it.hasNext(); ) {
            if (it.next() == user) {
                it.remove();
            }
        }
        store.object("tradePasswords").remove(Store.text(user, "id"));
        StubServer.log("user " + Store.text(user, "id") + " logged off");
        return null;
    }

    /** FeedbackRequest{content, images}: keeps the feedback. */
    private static Object feedback(Store store, Call call) {
        JsonObject user = call.user();
        String content = call.str("content");
        if (content.isEmpty()) {
            throw new ApiError(10009, "请输入反馈意见");
        }
        JsonObject row = record(user, "content", content);
        row.addProperty("images", call.str("images"));
        store.array("feedbacks").add(row);
        return null;
    }

    /**
     * UserWithdrawalRequest{amount, method, tradePassword}: checks the password, the Alipay binding
     * and 1 ≤ amount ≤ balance, takes the amount from the balance and answers TixianInfo.
     */
    private static Object withdraw(Store store, Call call) {
        JsonObject user = call.user();
        String stored = Store.text(store.object("tradePasswords"), Store.text(user, "id"));
        if (stored.isEmpty()) {
            throw new ApiError(11012, "请先设置交易密码");
        }
        if (!stored.equals(call.raw("tradePassword"))) {
            throw new ApiError(WRONG_TRADE_PASSWORD, "交易密码错误");
        }
        if (call.num("method", 2) == 2 && Store.integer(user, "alipayBindStatus") == 0) {
            throw new ApiError(11014, "请绑定支付宝");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.str("amount")).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            throw new ApiError(10010, "请输入要提现的金额");
        }
        if (amount.compareTo(BigDecimal.ONE) < 0) {
            throw new ApiError(10011, "最低可提现1元");
        }
        JsonObject account = Store.part(user, "account");
        BigDecimal balance = money(Store.text(account, "totalAmount"));
        if (amount.compareTo(balance) > 0) {
            throw new ApiError(10012, "可提现的余额不足");
        }
        account.addProperty("totalAmount", balance.subtract(amount).toPlainString());
        long id = store.array("withdrawals").size() + 1;
        JsonObject row = record(user, "name", "提现到支付宝");
        row.addProperty("id", id);
        row.addProperty("amount", amount.toPlainString());
        row.addProperty("totalAmount", amount.toPlainString());
        row.addProperty("scAmount", "0.00");
        row.addProperty("method", call.num("method", 2));
        row.addProperty("status", 0);
        store.array("withdrawals").add(row);
        JsonObject bill = record(user, "name", "提现");
        bill.addProperty("type", 2);
        bill.addProperty("operate", 1);
        bill.addProperty("amount", amount.toPlainString());
        store.array("billRecords").add(bill);
        JsonObject info = row.deepCopy();
        info.remove("htUserId");
        return info;
    }

    /**
     * CommonRequest / TypePageRequest{pageNum, pageSize[, type]}: the user's rows of the array,
     * newest first, of the type when one is given; answers {list}.
     */
    private static Object page(Store store, String array, Call call, long type) {
        long userId = call.user().get("id").getAsLong();
        long pageNum = Math.max(1, call.num("pageNum", 1));
        long pageSize = Math.max(1, call.num("pageSize", 10));
        JsonArray rows = store.array(array);
        JsonArray list = new JsonArray();
        long skip = (pageNum - 1) * pageSize;
        for (int i = rows.size() - 1; i >= 0 && list.size() < pageSize; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (row.get("htUserId").getAsLong() != userId || (type != 0 && !matches(array, row, type))) {
                continue;
            }
            if (skip > 0) {
                skip--;
                continue;
            }
            JsonObject copy = row.deepCopy();
            copy.remove("htUserId");
            list.add(copy);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /**
     * Gold bean tabs: 1 bought (records of type 2), 2 sold (type 1), 3 gained and 4 spent (other
     * records by operate 0 / 1). Other arrays: the row's own type.
     */
    private static boolean matches(String array, JsonObject row, long type) {
        int rowType = Store.integer(row, "type");
        if (!"goldBeanRecords".equals(array)) {
            return rowType == type;
        }
        if (type == 1 || type == 2) {
            return rowType == 3 - type;
        }
        return rowType != 1 && rowType != 2 && Store.integer(row, "operate") == type - 3;
    }

    /** The user's entry of an object keyed by user id, else its "default" entry. */
    private static Object perUser(Store store, String name, JsonObject user) {
        JsonObject all = store.object(name);
        JsonElement own = all.get(Store.text(user, "id"));
        return own != null ? own : all.get("default");
    }

    private static JsonObject record(JsonObject user, String field, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("htUserId", user.get("id").getAsLong());
        row.addProperty(field, value);
        row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return row;
    }

    private static BigDecimal money(String text) {
        try {
            return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
