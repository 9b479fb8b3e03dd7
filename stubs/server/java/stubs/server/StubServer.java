package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in: every endpoint is a POST with a JSON body and answers
 * {"code":200,"msg":"ok","data":...}; an error is another code with the message the app shows.
 * The header "token" names the user. State lives in memory, seeded from a data file: the system
 * property "stubs.server.data", else stubs/server/data.json under the working directory.
 */
public final class StubServer {

    /** One endpoint: reads the call, returns the data or throws an ApiError. */
    public interface Endpoint {
        Object handle(Call call);
    }

    /** An answer with a code other than 200. */
    public static final class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its JSON body and the user its token names. */
    public static final class Call {
        public final JsonObject body;
        public final String token;
        private final Store store;

        Call(JsonObject body, String token, Store store) {
            this.body = body;
            this.token = token;
            this.store = store;
        }

        /** A trimmed string field, "" when absent or null. */
        public String str(String name) {
            return raw(name).trim();
        }

        /** A string field as sent (e.g. a password), "" when absent or null. */
        public String raw(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public long num(String name, long fallback) {
            JsonElement e = body.get(name);
            if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) {
                return fallback;
            }
            try {
                return e.getAsLong();
            } catch (NumberFormatException ex) {
                throw new ApiError(400, "参数格式错误: " + name);
            }
        }

        /** The user the token names, or null. */
        public JsonObject userOrNull() {
            return token == null || token.isEmpty() ? null : store.userByToken(token);
        }

        /** The user the token names; 401 when there is none. */
        public JsonObject user() {
            JsonObject user = userOrNull();
            if (user == null) {
                throw new ApiError(401, "登录已失效，请重新登录");
            }
            return user;
        }

        /** One page ({list, total}) of the rows: pageNum counts from 1, pageSize (10 when absent) is at least 1. */
        public JsonObject page(List<JsonObject> rows) {
            long pageNum = Math.max(1, num("pageNum", 1));
            long pageSize = Math.max(1, num("pageSize", 10));
            JsonArray list = new JsonArray();
            for (long i = (pageNum - 1) * pageSize; i < rows.size() && list.size() < pageSize; i++) {
                list.add(rows.get((int) i));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("total", rows.size());
            return answer;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final java.util.Set<String> bare = new java.util.HashSet<>();
    /** The IM relay (/im/*); handlers push server-sent IM notifications through it. */
    private final ImRelay relay = new ImRelay();

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        UserHandlers.register(this, store);
        AppHandlers.register(this, store);
        GiftHandlers.register(this, store);
        MineHandlers.register(this, store);
        TaskHandlers.register(this, store);
        FindHandlers.register(this, store);
        ChatHandlers.register(this, store);
        RedPacketHandlers.register(this, store);
        GroupHandlers.register(this, store);
        relay.register(http, token -> ChatHandlers.userIdForImToken(store, token));
        HomeHandlers.register(this, store);
        AdHandlers.register(this, store);
        TradeHandlers.register(this, store);
        TourHandlers.register(this, store);
        http.createContext("/", this::serve);
        http.createContext(Uploads.FILES_PATH, Uploads::serve);
        http.setExecutor(executor);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with state seeded from the data file. */
    public static StubServer start(int port) {
        try {
            Store store = Store.load(dataFile());
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer server = new StubServer(http, store);
            http.start();
            log("listening on http://127.0.0.1:" + server.port() + "/");
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCode(phone);
        }
    }

    ImRelay relay() {
        return relay;
    }

    /** What the ad layer reported (ad/report, ad/reward, api/report/*), oldest first: each body plus "path". */
    public JsonArray adLog() {
        synchronized (store) {
            return store.array("adLog").deepCopy();
        }
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A path with its own protocol: the endpoint's JsonObject goes out as it is, without the envelope. */
    void onBare(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        bare.add(path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            JsonObject answer;
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer = envelope(405, "只支持 POST", null);
            } else {
                answer = answer(exchange.getRequestURI().getPath(), Uploads.readBody(exchange),
                        exchange.getRequestHeaders().getFirst("token"));
            }
            byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String path, String text, String token) {
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            return envelope(404, "没有这个接口: " + path, null);
        }
        JsonObject body;
        try {
            JsonElement parsed = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            if (!parsed.isJsonObject()) {
                return envelope(400, "请求格式错误", null);
            }
            body = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            return envelope(400, "请求格式错误", null);
        }
        try {
            Object data;
            synchronized (store) {
                data = endpoint.handle(new Call(body, token, store));
            }
            return bare.contains(path) ? (JsonObject) data : envelope(200, "ok", data);
        } catch (ApiError e) {
            log(path + " -> " + e.code + " " + e.getMessage());
            return envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            log(path + " failed: " + e);
            return envelope(500, "服务器错误", null);
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return o;
    }

    private static Path dataFile() {
        String configured = System.getProperty("stubs.server.data");
        return Paths.get(configured != null ? configured : "stubs/server/data.json");
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
        System.out.flush();
    }

    /** Starts on port 8089 (or args[0]) and blocks. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        Thread.currentThread().join();
    }
}
