package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The in-memory state, seeded from the data file. Its top-level arrays and objects ("users",
 * "banners", "review", "appData", ...) use the app's POJO field names, so records go out as they
 * are kept, minus the fields listed in PRIVATE. Callers hold the Store's lock (StubServer does).
 */
final class Store {
    /** Fields of a user record that never leave the server. */
    private static final String[] PRIVATE = {"password", "account", "appState"};
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final JsonObject root;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load(Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            throw new IOException("data file not found: " + file.toAbsolutePath());
        }
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        // Each area's seed data lives in data/<area>.json beside the main file: its top-level
        // members are added (arrays of the same name are joined, objects merged).
        Path dir = file.toAbsolutePath().getParent().resolve("data");
        if (Files.isDirectory(dir)) {
            try (java.util.stream.Stream<Path> files = Files.list(dir)) {
                for (Path part : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                    JsonObject more = JsonParser.parseString(new String(Files.readAllBytes(part), StandardCharsets.UTF_8)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                        if (root.has(e.getKey()) && root.get(e.getKey()).isJsonArray() && e.getValue().isJsonArray()) {
                            root.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                        } else if (root.has(e.getKey()) && root.get(e.getKey()).isJsonObject() && e.getValue().isJsonObject()) {
                            // Objects of the same name (e.g. "tradePasswords", keyed by user id) take each other's entries.
                            for (Map.Entry<String, JsonElement> entry : e.getValue().getAsJsonObject().entrySet()) {
                                root.getAsJsonObject(e.getKey()).add(entry.getKey(), entry.getValue());
                            }
                        } else {
                            root.add(e.getKey(), e.getValue());
                        }
                    }
                }
            }
        }
        return new Store(root);
    }

    /** A top-level array of the data, created empty when the file has none. */
    JsonArray array(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** A top-level object of the data, created empty when the file has none. */
    JsonObject object(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    // ---- users

    JsonObject userByToken(String token) {
        return find("users", "token", token);
    }

    JsonObject userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    JsonObject userByInviteCode(String inviteCode) {
        for (JsonElement e : array("users")) {
            JsonObject user = e.getAsJsonObject();
            if (inviteCode.equalsIgnoreCase(text(user, "inviteCode"))) {
                return user;
            }
        }
        return null;
    }

    /** A new user for the phone: no password, invite code not yet bound, empty account. */
    JsonObject createUser(String phone) {
        long id = 10000;
        for (JsonElement e : array("users")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("phone", phone);
        user.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        user.addProperty("headImage", "");
        user.addProperty("password", "");
        user.addProperty("imToken", "im_" + randomHex(16));
        user.addProperty("inviteCode", newInviteCode());
        user.addProperty("inviteCodeStatus", 0);
        user.addProperty("memberLevel", 0);
        user.addProperty("verified", 0);
        user.addProperty("tradePasswordStatus", 0);
        user.addProperty("wechatBindStatus", 0);
        user.addProperty("alipayBindStatus", 0);
        array("users").add(user);
        return user;
    }

    /** Gives the user a session token unless one is live. */
    String issueToken(JsonObject user) {
        String token = text(user, "token");
        if (token.isEmpty()) {
            token = randomHex(32);
            user.addProperty("token", token);
        }
        return token;
    }

    /**
     * The user as the app sees it (UserInfo): private fields dropped, passwordStatus derived, the
     * bean and gift-pack totals read from the account.
     */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        for (String name : PRIVATE) {
            copy.remove(name);
        }
        copy.addProperty("passwordStatus", text(user, "password").isEmpty() ? 0 : 1);
        JsonObject account = part(user, "account");
        for (String name : new String[]{"goldenBean", "giftPackTotalAmount"}) {
            copy.addProperty(name, account.has(name) ? text(account, name) : "0");
        }
        return copy;
    }

    /** The user's own record inside it (created empty), e.g. "account" or "appState". */
    static JsonObject part(JsonObject user, String name) {
        if (!user.has(name) || !user.get(name).isJsonObject()) {
            user.add(name, new JsonObject());
        }
        return user.getAsJsonObject(name);
    }

    // ---- sms codes

    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return code;
    }

    String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    boolean checkSmsCode(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    void useSmsCode(String phone) {
        smsCodes.remove(phone);
    }

    // ---- helpers

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int integer(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private JsonObject find(String array, String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : array(array)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(text(o, field))) {
                return o;
            }
        }
        return null;
    }

    private String newInviteCode() {
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
            if (userByInviteCode(sb.toString()) == null) {
                return sb.toString();
            }
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
