// Stands in for the RongCloud IM SDK (io.rong.imlib, not served): talks to the message relay of the backend stand-in over HTTP.
package io.rong.imlib;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * POSTs to the base URL from the system property "api.base.url" (default http://127.0.0.1:8089/),
 * with the IM token in the "token" header, and unwraps {"code":200,"msg":..,"data":..}.
 */
public class HttpImTransport implements ImTransport {
    public static final String BASE_URL_KEY = "api.base.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    static String baseUrl() {
        String url = System.getProperty(BASE_URL_KEY);
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    @Override
    public JsonElement post(String path, String token, JsonObject body) throws IOException {
        Request.Builder request = new Request.Builder()
                .url(baseUrl() + path)
                .post(RequestBody.create(JSON, body.toString()));
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            JsonObject answer;
            try {
                answer = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Failure(response.code(), "bad answer from " + path);
            }
            int code = answer.has("code") ? answer.get("code").getAsInt() : response.code();
            if (code != 200) {
                JsonElement msg = answer.get("msg");
                throw new Failure(code, msg == null || msg.isJsonNull() ? "error " + code : msg.getAsString());
            }
            return answer.get("data");
        }
    }
}
