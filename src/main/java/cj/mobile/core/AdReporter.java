/*
 * Builds JSON POST requests from parameter maps and sends them on one shared OkHttp client. The
 * post method hands its outcome back on the main looper; every report method only enqueues its
 * call and logs any failure. The event helper gives each ad/report body the same five keys, and
 * each named report method adds its own fields before calling report. The unnamed report overloads
 * just forward to a named method, chosen by their parameter types. The only state is the static
 * client, media type and main-thread handler.
 */
package cj.mobile.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the ad server at {@link AdConfig#baseUrl()}: POST with a JSON body. {@link #post}
 * fetches (the ad config at "ad/map", supply ads); every other method is a fire-and-forget report:
 * <ul>
 * <li>"ad/report" with {"event": request|load|fail|show|result, "appKey", "plat", "id" (slot id),
 * "rId" (request id), plus "price", "code"/"reason", "advertId" (ad space), "userId"};</li>
 * <li>"ad/reward" with {"appKey", "advertId", "userId", "extend", "rId", "time" (seconds),
 * "sign"} (sign: see {@link cj.mobile.util.StringUtils2#sign}).</li>
 * </ul>
 * A url that does not start with "http" is taken relative to the base URL.
 */
public class AdReporter {
    /**
     * Content type of every request body this class sends.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves all calls, so they share its connection pool and dispatcher threads; a
     * connect longer than 5 s or a read longer than 10 s ends in onFailure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * post uses this handler so HttpCallback always runs on the UI thread, whichever OkHttp thread
     * produced the result.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return AdConfig.baseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * Null values are stored as JSONObject.NULL, so the key is sent as JSON null; org.json's put
     * with a null value would remove the key instead.
     */
    private static Request request(String url, Map<String, Object> params) {
        JSONObject body = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                body.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
            }
        } catch (org.json.JSONException ignored) {
            // keys are never null here
        }
        // Request.Builder.url throws IllegalArgumentException when the resolved text is not a
        // valid HTTP URL, which is why both callers catch it.
        return new Request.Builder().url(resolve(url))
                .post(RequestBody.create(JSON, body.toString()))
                .build();
    }

    /** POSTs params as JSON and hands the body (any HTTP 2xx) or the failure to callback on the main thread. */
    public static void post(Context context, String url, Map<String, Object> params, final HttpCallback callback) {
        Request req;
        try {
            req = request(url, params);
        } catch (IllegalArgumentException e) {
            // A bad URL is turned into an IOException and posted, so the callback still arrives
            // later on the main thread, never from inside post; the return means nothing is
            // enqueued.
            final IOException io = new IOException("bad url " + url, e);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(io);
                }
            });
            return;
        }
        // The callback runs on an OkHttp dispatcher thread, so results must go through MAIN before
        // they reach the caller.
        CLIENT.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is read here, off the main thread, because string() blocks on the
                // network.
                String text = null;
                IOException error = null;
                try {
                    // A non-2xx status or a missing body becomes an error; for example a 404 gives
                    // "HTTP 404".
                    if (response.isSuccessful() && response.body() != null) {
                        text = response.body().string();
                    } else {
                        error = new IOException("HTTP " + response.code());
                    }
                } catch (IOException e) {
                    error = e;
                } finally {
                    // Closing in finally frees the connection whether reading succeeded, failed or
                    // was skipped.
                    response.close();
                }
                // Exactly one of body and failure is set, so exactly one of onSuccess or onFailure
                // runs.
                final String body = text;
                final IOException failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onFailure(failure);
                        } else {
                            callback.onSuccess(body);
                        }
                    }
                });
            }
        });
    }

    /** Fire-and-forget POST. */
    public static void report(Context context, String url, Map<String, Object> params) {
        try {
            // Failures are only logged, with the full URL. The status code is never checked, so a
            // non-2xx answer passes silently.
            CLIENT.newCall(request(url, params)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AdLogger.debug("report", call.request().url() + " " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The body is closed unread so the connection goes back to the pool.
                    response.close();
                }
            });
        } catch (IllegalArgumentException e) {
            // With a bad URL nothing is sent; the error is only logged.
            AdLogger.error("report", "bad url " + url);
        }
    }

    /**
     * The five keys common to every ad/report event. Callers add further keys to the returned
     * HashMap before sending, and null values are sent as JSON null.
     */
    private static Map<String, Object> event(String event, String platform, String adId, String requestId) {
        Map<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("appKey", AdConfig.appKey);
        map.put("plat", platform);
        map.put("id", adId);
        map.put("rId", requestId);
        return map;
    }

    // ---- request ----
    public static void reportRequest(String platform, String adId, String requestId) {
        report(null, "ad/report", event("request", platform, adId, requestId));
    }

    /**
     * Unnamed overloads are chosen only by parameter types: three Strings is a request; (String,
     * int, String, String) is a load; (String, String, String, int or String) is a failure.
     * Swapping argument types silently changes which event is sent.
     */
    public static void report(String platform, String adId, String requestId) {
        reportRequest(platform, adId, requestId);
    }

    // ---- load success ----
    public static void reportLoad(String platform, int price, String adId, String requestId) {
        Map<String, Object> map = event("load", platform, adId, requestId);
        // The price goes out as a JSON number.
        map.put("price", price);
        report(null, "ad/report", map);
    }

    public static void reportSuccess(String platform, int price, String adId, String requestId) {
        reportLoad(platform, price, adId, requestId);
    }

    public static void reportLoadSuccess(String platform, int price, String adId, String requestId) {
        reportLoad(platform, price, adId, requestId);
    }

    public static void report(String platform, int price, String adId, String requestId) {
        reportLoad(platform, price, adId, requestId);
    }

    // ---- load failure ----
    public static void reportError(String platform, String adId, String requestId, int code) {
        Map<String, Object> map = event("fail", platform, adId, requestId);
        // An int overload sends "code" and the String overload sends "reason", so a fail report
        // carries only one of the two.
        map.put("code", code);
        report(null, "ad/report", map);
    }

    public static void reportError(String platform, String adId, String requestId, String reason) {
        Map<String, Object> map = event("fail", platform, adId, requestId);
        map.put("reason", reason);
        report(null, "ad/report", map);
    }

    public static void reportLoadFail(String platform, String adId, String requestId, int code) {
        reportError(platform, adId, requestId, code);
    }

    public static void reportLoadFail(String platform, String adId, String requestId, String reason) {
        reportError(platform, adId, requestId, reason);
    }

    public static void report(String platform, String adId, String requestId, int code) {
        reportError(platform, adId, requestId, code);
    }

    public static void report(String platform, String adId, String requestId, String reason) {
        reportError(platform, adId, requestId, reason);
    }

    // ---- show ----
    public static void reportShow(Context context, String adSpaceId, String platform, String adId, int price, String userId, String requestId) {
        Map<String, Object> map = event("show", platform, adId, requestId);
        map.put("advertId", adSpaceId);
        map.put("price", price);
        // A null userId is sent as "" rather than JSON null.
        map.put("userId", userId == null ? "" : userId);
        report(context, "ad/report", map);
    }

    public static void report(Context context, String adSpaceId, String platform, String adId, int price, String userId, String requestId) {
        reportShow(context, adSpaceId, platform, adId, price, userId, requestId);
    }

    // ---- result of one load (sent once, when win/loss notices go out or the load fails) ----
    public static void reportResult(Context context, String adSpaceId, String requestId) {
        // plat and id are empty because a result covers the whole load of an ad space, not one
        // network.
        Map<String, Object> map = event("result", "", "", requestId);
        map.put("advertId", adSpaceId);
        report(context, "ad/report", map);
    }

    public static void report(Context context, String adSpaceId, String requestId) {
        reportResult(context, adSpaceId, requestId);
    }

    // ---- reward ----
    public void reportReward(Context context, long timeSeconds, String adSpaceId, String userId, String extend, String requestId, String sign) {
        // The reward body is built without event(), so it has no "event", "plat" or "id" keys.
        // This is an instance method, so it needs a reporter object. Only extend is defaulted to
        // ""; a null userId or sign is sent as JSON null.
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", AdConfig.appKey);
        map.put("advertId", adSpaceId);
        map.put("userId", userId);
        map.put("extend", extend == null ? "" : extend);
        map.put("rId", requestId);
        // Sent as a long count of seconds.
        map.put("time", timeSeconds);
        map.put("sign", sign);
        report(context, "ad/reward", map);
    }

    public void report(Context context, long timeSeconds, String adSpaceId, String userId, String extend, String requestId, String sign) {
        reportReward(context, timeSeconds, adSpaceId, userId, extend, requestId, sign);
    }
}
