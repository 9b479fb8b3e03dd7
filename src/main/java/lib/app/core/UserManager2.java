package lib.app.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.app.huataolife.event.LogoutEvent;
import com.app.huataolife.pojo.ht.UserAccountBean;
import com.app.huataolife.pojo.ht.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.greenrobot.eventbus.EventBus;

/**
 * The session on this device: the logged-in user, the token the server knows them by, and their
 * last loaded account. The user and account are stored as JSON in {@link Storage} and also held in
 * memory; the token is stored on its own, so a user record the server sends without a token does
 * not lose it. Every method is static and safe to call before login (getters return null).
 */
public final class UserManager2 {
    private static final String KEY_USER = "user_info";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_ACCOUNT = "user_account";

    private static final Gson GSON = new Gson();

    private UserManager2() {
    }

    public static UserInfo getUserInfo(Context context) {
        return read(Storage.getInstance(context), KEY_USER, UserInfo.class);
    }

    public static UserInfo getCurrentUser() {
        return read(Storage.peek(), KEY_USER, UserInfo.class);
    }

    public static UserInfo getCurrentUser(Context context) {
        return getUserInfo(context);
    }

    public static UserInfo getCachedUser(Context context) {
        return getUserInfo(context);
    }

    /** Stores the user (null removes it); a token it carries replaces the stored one. */
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        Storage storage = Storage.getInstance(context);
        if (storage == null) {
            return;
        }
        boolean persist = storage.getMemory(KEY_USER) == null
                || !TextUtils.isEmpty(storage.getString(KEY_USER));
        write(storage, KEY_USER, userInfo, persist);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
            if (persist) {
                saveToken(userInfo.getToken());
            } else {
                storage.putMemory(KEY_TOKEN, userInfo.getToken());
            }
        }
    }

    /**
     * Starts the session of a user who has logged in. With remember false the session lasts only
     * while the app runs; otherwise it is stored for later starts. A callback set with
     * UserManager.setLoginCallback then gets the user.
     */
    public static void login(UserInfo userInfo, Activity activity, boolean remember) {
        Storage storage = Storage.getInstance(activity);
        if (storage == null || userInfo == null) {
            return;
        }
        write(storage, KEY_USER, userInfo, remember);
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            storage.putMemory(KEY_TOKEN, userInfo.getToken());
            if (remember) {
                storage.putString(KEY_TOKEN, userInfo.getToken());
            } else {
                storage.remove(KEY_TOKEN);
            }
        }
        UserManager.onLogin(userInfo);
    }

    /** Stores only the token, for a user who must finish signing up before the session starts. */
    public static void saveToken(String token) {
        Storage storage = Storage.peek();
        if (storage == null) {
            return;
        }
        storage.putMemory(KEY_TOKEN, token);
        if (TextUtils.isEmpty(token)) {
            storage.remove(KEY_TOKEN);
        } else {
            storage.putString(KEY_TOKEN, token);
        }
    }

    /** The token sent with every request, or null. */
    public static String getToken() {
        Storage storage = Storage.peek();
        if (storage == null) {
            return null;
        }
        String token = storage.getMemory(KEY_TOKEN);
        return token != null ? token : storage.getString(KEY_TOKEN);
    }

    /** Ends the session: removes the user, the token and the account. */
    public static void clearUser() {
        Storage storage = Storage.peek();
        if (storage == null) {
            return;
        }
        for (String key : new String[]{KEY_USER, KEY_TOKEN, KEY_ACCOUNT}) {
            storage.putMemory(key, null);
            storage.remove(key);
        }
    }

    /**
     * Marks the user as logged out (true ends the session and posts LogoutEvent, which re-arms the
     * home pages' one-time new-task dialog); the two names are callers' spellings.
     */
    public static void setLogout(boolean loggedOut) {
        if (loggedOut) {
            clearUser();
            EventBus.getDefault().post(new LogoutEvent());
        }
    }

    public static void setLoggedOut(boolean loggedOut) {
        setLogout(loggedOut);
    }

    public static UserAccountBean getUserAccount() {
        return read(Storage.peek(), KEY_ACCOUNT, UserAccountBean.class);
    }

    public static UserAccountBean getAccountBean() {
        return getUserAccount();
    }

    public static void saveAccount(UserAccountBean account) {
        Storage storage = Storage.peek();
        if (storage != null) {
            write(storage, KEY_ACCOUNT, account, true);
        }
    }

    private static <T> T read(Storage storage, String key, Class<T> type) {
        if (storage == null) {
            return null;
        }
        T value = storage.getMemory(key);
        if (value == null) {
            String json = storage.getString(key);
            if (!TextUtils.isEmpty(json)) {
                try {
                    value = GSON.fromJson(json, type);
                } catch (JsonParseException e) {
                    storage.remove(key);
                }
                storage.putMemory(key, value);
            }
        }
        return value;
    }

    private static void write(Storage storage, String key, Object value, boolean persist) {
        storage.putMemory(key, value);
        if (value == null || !persist) {
            storage.remove(key);
        } else {
            storage.putString(key, GSON.toJson(value));
        }
    }
}
