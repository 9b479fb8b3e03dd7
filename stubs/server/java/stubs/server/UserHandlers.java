/*
 * Registers sign-in and user-record handlers on the stub server; each handler reads the call's
 * fields, checks them against the shared Store, and either throws ApiError with a numeric code and
 * message or returns the JSON answer, with null for the endpoints that answer nothing.
 */
package stubs.server;

import com.google.gson.JsonObject;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * Sign-in and the user's own records: SMS codes, login by code or password, login password,
 * invite code binding, user info, account info, exit login.
 */
final class UserHandlers {
    static final int WRONG_CODE = 11005;
    static final int WRONG_PASSWORD = 11006;

    private UserHandlers() {
    }

    static void register(StubServer server, Store store) {
        server.on("/sms/send", call -> sendSmsCode(store, call));
        server.on("/sms/verify", call -> {
            String phone = phoneOf(call);
            checkCode(store, phone, call.str("verificationCode"));
            return null;
        });
        server.on("/user/login", call -> login(store, call));
        server.on("/user/setPassword", call -> setPassword(store, call));
        server.on("/user/bindInviteCode", call -> bindInviteCode(store, call));
        server.on("/user/getUserInfo", call -> Store.publicUser(call.user()));
        server.on("/user/getAccountInfo", call -> accountInfo(call.user()));
        server.on("/user/loginExit", call -> {
            call.user().remove("token");
            return null;
        });
    }

    /** CodeRequest{phone}; without a phone, the signed-in user's. Answers VfCodeBean (empty). */
    private static Object sendSmsCode(Store store, Call call) {
        String phone = phoneOf(call);
        String code = store.newSmsCode(phone);
        // The code is only written to the stub's log, where it can be read off for the next verify
        // or login call; it is not sent to the phone by text message as a real SMS endpoint would.
        StubServer.log("sms code for " + phone + ": " + code);
        return new JsonObject();
    }

    /**
     * LoginPhoneRequest{phone, verificationCode | password}. A code signs in or registers (a new
     * user has inviteCodeStatus 0); a password needs an existing user who has set one.
     */
    private static Object login(Store store, Call call) {
        String phone = phoneOf(call);
        String code = call.str("verificationCode");
        String password = call.raw("password");
        JsonObject user = store.userByPhone(phone);
        if (!code.isEmpty()) {
            checkCode(store, phone, code);
            store.useSmsCode(phone);
            if (user == null) {
                user = store.createUser(phone);
                StubServer.log("registered user " + user.get("id") + " for " + phone);
            }
        } else if (!password.isEmpty()) {
            if (user == null) {
                throw new ApiError(11004, "该手机号未注册，请使用验证码登录");
            }
            String stored = Store.text(user, "password");
            if (stored.isEmpty()) {
                throw new ApiError(WRONG_PASSWORD, "未设置登录密码，请使用验证码登录");
            }
            if (!stored.equals(password)) {
                throw new ApiError(WRONG_PASSWORD, "密码错误");
            }
        } else {
            throw new ApiError(10002, "请输入验证码或密码");
        }
        store.issueToken(user);
        return Store.publicUser(user);
    }

    /** LoginPhoneRequest{phone, verificationCode, password}: sets the login password. */
    private static Object setPassword(Store store, Call call) {
        String phone = phoneOf(call);
        String password = call.raw("password");
        if (password.length() < 6) {
            throw new ApiError(10003, "密码长度不能少于6位");
        }
        checkCode(store, phone, call.str("verificationCode"));
        JsonObject user = store.userByPhone(phone);
        if (user == null) {
            throw new ApiError(11004, "该手机号未注册");
        }
        store.useSmsCode(phone);
        user.addProperty("password", password);
        return Store.publicUser(user);
    }

    /** UserBindingRequest{inviteCode}: binds the signed-in user to another user's invite code. */
    private static Object bindInviteCode(Store store, Call call) {
        JsonObject user = call.user();
        String inviteCode = call.str("inviteCode");
        if (inviteCode.isEmpty()) {
            throw new ApiError(10004, "请输入邀请码");
        }
        if (Store.integer(user, "inviteCodeStatus") == 1) {
            throw new ApiError(11008, "已绑定邀请码");
        }
        JsonObject inviter = store.userByInviteCode(inviteCode);
        if (inviter == null) {
            throw new ApiError(11009, "邀请码不存在");
        }
        if (inviter == user) {
            throw new ApiError(11010, "不能填写自己的邀请码");
        }
        user.addProperty("parentHtUserId", inviter.get("id").getAsLong());
        user.addProperty("inviteCodeStatus", 1);
        return Store.publicUser(user);
    }

    /** UserAccountBean of the signed-in user; amounts the data file leaves out read as zero. */
    private static Object accountInfo(JsonObject user) {
        JsonObject account = Store.part(user, "account").deepCopy();
        for (String name : new String[]{"totalAmount", "giftPackTotalAmount", "giftPackTodayAmount",
                "giftPackMonthAmount", "goldenBean", "totalSilverBean", "canExchangeSilverBean",
                "giveSilverBean", "contributionValue"}) {
            if (!account.has(name)) {
                account.addProperty(name, "0");
            }
        }
        account.addProperty("htUserId", user.get("id").getAsLong());
        return account;
    }

    /** The request's phone, else the signed-in user's; it must be 11 digits starting with 1. */
    private static String phoneOf(Call call) {
        String phone = call.str("phone");
        if (phone.isEmpty()) {
            JsonObject user = call.userOrNull();
            phone = user == null ? "" : Store.text(user, "phone");
        }
        if (phone.isEmpty()) {
            throw new ApiError(10001, "请输入手机号");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(10001, "手机号格式不正确");
        }
        return phone;
    }

    private static void checkCode(Store store, String phone, String code) {
        if (code.isEmpty()) {
            throw new ApiError(10002, "请输入验证码");
        }
        if (!store.checkSmsCode(phone, code)) {
            throw new ApiError(WRONG_CODE, "验证码错误");
        }
    }
}
