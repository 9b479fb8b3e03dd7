package com.app.huataolife.support;

import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.CodeRequest;
import com.app.huataolife.pojo.ht.request.user.LoginPhoneRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.calvirel.chat.rongyun.RongYunManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;

/**
 * The chat tests' other side and waits. The app under test is one user's device; the other user
 * acts through the backend directly (sign-in by SMS code, IM messages straight to the relay).
 */
public final class ChatPeer {

    private ChatPeer() {
    }

    /** Logs a seed user in with an SMS code through the app's calls and stores it as the app does. */
    public static UserInfo signInByCode(Backend backend, String phone) {
        CodeRequest code = new CodeRequest();
        code.setPhone(phone);
        ApiClient.getInstance().getHomeService().sendSmsCode(code).blockingFirst();
        LoginPhoneRequest request = new LoginPhoneRequest();
        request.setPhone(phone);
        request.setVerificationCode(backend.server.lastSmsCode(phone));
        BaseResponse<UserInfo> response = ApiClient.getInstance().getHomeService().loginByPhone(request).blockingFirst();
        UserManager2.saveUserInfo(RuntimeEnvironment.getApplication(), response.getData());
        return response.getData();
    }

    /**
     * The start with a stored user: sets up the chat kit (once per process) and connects the
     * stored user to this test's relay.
     */
    public static void connect() {
        RongIM.getInstance().logout();
        RongYunManager.getInstance().getReceivedMessages().setValue(null);
        RongYunManager.getInstance().initRongCloud();
        Ui.waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    /** A message from the other user's device: POST /im/send with its IM token. */
    public static void send(String imToken, String targetId, String type, String objectName, JsonObject content) {
        JsonObject body = new JsonObject();
        body.addProperty("targetId", targetId);
        body.addProperty("conversationType", type);
        body.addProperty("objectName", objectName);
        body.add("content", content);
        post("im/send", imToken, body);
    }

    /** A text message from the other user's device. */
    public static void sendText(String imToken, String targetId, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("content", text);
        send(imToken, targetId, "private", "RC:TxtMsg", content);
    }

    /** Everything the other user's device would receive. */
    public static JsonArray pull(String imToken) {
        JsonObject body = new JsonObject();
        body.addProperty("since", 0);
        return post("im/pull", imToken, body).getAsJsonArray("data");
    }

    /** A call of the other user's device to the backend; answers the "data" (fails on an error). */
    public static com.google.gson.JsonElement api(String path, String token, JsonObject body) {
        return post(path, token, body).get("data");
    }

    private static JsonObject post(String path, String token, JsonObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(ApiClient.BASE_URL_KEY) + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("token", token);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (answer.get("code").getAsInt() != 200) {
                    throw new AssertionError(path + ": " + answer);
                }
                return answer;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The IM client's conversation of that type with that target, or null. */
    public static Conversation conversation(Conversation.ConversationType type, String targetId) {
        Conversation[] found = new Conversation[1];
        RongIMClient.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                found[0] = conversation;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        ShadowLooper.idleMainLooper();
        return found[0];
    }
}
