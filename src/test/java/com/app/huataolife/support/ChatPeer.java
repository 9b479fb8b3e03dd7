package com.app.huataolife.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.function.BooleanSupplier;

import app.calvirel.chat.rongyun.RongYunManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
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
        waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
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

    /** Same as {@link Ui#waitFor}. */
    public static void waitFor(BooleanSupplier condition) {
        Ui.waitFor(condition);
    }

    /** Row position of a list, created and bound by its adapter as the list would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A tap after the fast-click guard's interval has passed. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Whether the view or one inside it is a TextView showing exactly this text. */
    public static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether some row of the list shows the text. */
    public static boolean listShows(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (hasText(row(list, i), text)) {
                return true;
            }
        }
        return false;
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
}
