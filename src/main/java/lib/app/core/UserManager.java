package lib.app.core;

import android.content.Context;

import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.FriendResponse;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.ShenHeInfo;
import com.app.huataolife.pojo.ht.UserAccountBean;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.chat.GroupInfo;
import com.app.huataolife.pojo.ht.chat.GroupMemberInfo;
import com.app.huataolife.pojo.ht.chat.GroupMemberResponse;
import com.app.huataolife.pojo.ht.chat.GroupResponse;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.pojo.ht.request.chat.ContactIdRequest;
import com.app.huataolife.pojo.ht.request.chat.GroupIdRequest;
import com.app.huataolife.pojo.ht.request.chat.GroupRequest;
import com.app.huataolife.pojo.old.AppDataResponse;
import com.app.huataolife.pojo.old.request.RequestBaseBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.net.ApiCallback.ResultCallback;

/**
 * What the app loads from the server about the user and keeps at hand: the review switch
 * (ShenHeInfo), the app data with the task states (AppDataResponse), the user record and account
 * (stored through {@link UserManager2}), and the chat lists. The review switch and app data are
 * kept in memory for the running app; a load replaces them.
 * <p>
 * Every load reports through a ResultCallback on the main thread, on success only; a null
 * callback just refreshes the cache. Several members have more than one name because callers
 * spell them differently; each such alias says which member it is.
 */
public final class UserManager {
    private static final String KEY_SHEN_HE = "shen_he_info";
    private static final String KEY_APP_DATA = "app_data";
    private static final String KEY_CHANNEL = "channel";
    /** Page size used when a whole list is wanted. */
    private static final int ALL = 1000;

    // Listeners live in the running app's Storage, so they go with the app that set them.
    private static final String KEY_USER_INFO_LISTENER = "user_info_listener";
    private static final String KEY_INVITE_CODE_LISTENERS = "invite_code_listeners";
    private static final String KEY_USER_INFO_CALLBACK = "user_info_callback";
    private static final String KEY_LOGIN_CALLBACK = "login_callback";

    private UserManager() {
    }

    // ---- review switch ----

    /** The review switch last loaded, or null before the first load. */
    public static ShenHeInfo getShenHeInfo() {
        Storage storage = Storage.peek();
        return storage == null ? null : storage.<ShenHeInfo>getMemory(KEY_SHEN_HE);
    }

    /** = getShenHeInfo. */
    public static ShenHeInfo getReviewInfo() {
        return getShenHeInfo();
    }

    /** = getShenHeInfo. */
    public static ShenHeInfo getConfig() {
        return getShenHeInfo();
    }

    /** = getShenHeInfo. */
    public static ShenHeInfo getVersionConfig() {
        return getShenHeInfo();
    }

    /** = getShenHeInfo. */
    public static ShenHeInfo getAppConfig() {
        return getShenHeInfo();
    }

    /** Loads the review switch from the server. */
    public static void fetchShenHeInfo(ResultCallback<ShenHeInfo> callback) {
        request(ApiClient.getInstance().getApi().getShenHeInfo(new RequestBaseBean()), KEY_SHEN_HE, callback);
    }

    /** = fetchShenHeInfo. */
    public static void loadShenHeInfo(ResultCallback<ShenHeInfo> callback) {
        fetchShenHeInfo(callback);
    }

    /** = fetchShenHeInfo. */
    public static void fetchReviewInfo(ResultCallback<ShenHeInfo> callback) {
        fetchShenHeInfo(callback);
    }

    /** = fetchShenHeInfo. */
    public static void loadReviewInfo(ResultCallback<ShenHeInfo> callback) {
        fetchShenHeInfo(callback);
    }

    // ---- app data (task states, purchase count, page links) ----

    /** The app data last loaded, or null before the first load or after setTaskConfig(null). */
    public static AppDataResponse getAppData() {
        Storage storage = Storage.peek();
        return storage == null ? null : storage.<AppDataResponse>getMemory(KEY_APP_DATA);
    }

    /** = getAppData (its task states). */
    public static AppDataResponse getTaskConfig() {
        return getAppData();
    }

    /** = getAppData (its task states). */
    public static AppDataResponse getTaskInfo() {
        return getAppData();
    }

    /** Replaces the app data held; null drops it, so the next reader loads it again. */
    public static void setTaskConfig(AppDataResponse appData) {
        putMemory(KEY_APP_DATA, appData);
    }

    /** Loads the app data of the logged-in user from the server. */
    public static void fetchAppData(ResultCallback<AppDataResponse> callback) {
        request(ApiClient.getInstance().getApi().getAppData(new RequestBaseBean()), KEY_APP_DATA, callback);
    }

    /** = fetchAppData. */
    public static void loadAppData(ResultCallback<AppDataResponse> callback) {
        fetchAppData(callback);
    }

    /** = fetchAppData. */
    public static void refreshAppData(ResultCallback<AppDataResponse> callback) {
        fetchAppData(callback);
    }

    // ---- user record and account ----

    public static UserInfo getUserInfo() {
        return UserManager2.getCurrentUser();
    }

    public static UserInfo getUserInfo(Context context) {
        return UserManager2.getUserInfo(context);
    }

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        UserManager2.saveUserInfo(context, userInfo);
    }

    /** Replaces the session's user; null ends the session. */
    public static void update(UserInfo userInfo) {
        if (userInfo == null) {
            UserManager2.clearUser();
        } else {
            UserManager2.saveUserInfo(null, userInfo);
        }
    }

    /**
     * Loads the user record from the server and stores it. Then the user info listener, the invite
     * code listeners, a pending setUserInfoCallback callback and this callback get it.
     */
    public static void refreshUserInfo(ResultCallback<UserInfo> callback) {
        ApiClient.getInstance().getApi().getUserInfo(new RequestBaseBean())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<UserInfo>(false) {
                    @Override
                    public void onSuccess(UserInfo user) {
                        if (user == null) {
                            return;
                        }
                        UserManager2.saveUserInfo(null, user);
                        notifyUserInfo(user);
                        if (callback != null) {
                            callback.onResult(user);
                        }
                    }
                });
    }

    /** A listener for every user record loaded; null removes it. */
    public static void setUserInfoListener(ResultCallback<UserInfo> listener) {
        putMemory(KEY_USER_INFO_LISTENER, listener);
    }

    /**
     * Adds a listener for every user record loaded (it reads the invite code status) and loads the
     * record now, so it hears the current state.
     */
    public static void addInviteCodeListener(ResultCallback<UserInfo> listener) {
        Storage storage = Storage.peek();
        if (storage != null && listener != null) {
            List<ResultCallback<UserInfo>> listeners = storage.getMemory(KEY_INVITE_CODE_LISTENERS);
            listeners = listeners == null ? new ArrayList<>() : new ArrayList<>(listeners);
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            storage.putMemory(KEY_INVITE_CODE_LISTENERS, listeners);
        }
        refreshUserInfo(null);
    }

    /**
     * Reloads the user record and hands it once to this callback (e.g. after a payment changed
     * it); null cancels a callback still waiting.
     */
    public static void setUserInfoCallback(ResultCallback<UserInfo> callback) {
        putMemory(KEY_USER_INFO_CALLBACK, callback);
        if (callback != null) {
            refreshUserInfo(null);
        }
    }

    /** A callback for the next login (UserManager2.login); null removes it. */
    public static void setLoginCallback(ResultCallback<UserInfo> callback) {
        putMemory(KEY_LOGIN_CALLBACK, callback);
    }

    /** Called by UserManager2.login. */
    static void onLogin(UserInfo userInfo) {
        ResultCallback<UserInfo> callback = takeMemory(KEY_LOGIN_CALLBACK);
        if (callback != null) {
            callback.onResult(userInfo);
        }
    }

    private static void notifyUserInfo(UserInfo user) {
        Storage storage = Storage.peek();
        if (storage == null) {
            return;
        }
        ResultCallback<UserInfo> listener = storage.getMemory(KEY_USER_INFO_LISTENER);
        if (listener != null) {
            listener.onResult(user);
        }
        List<ResultCallback<UserInfo>> listeners = storage.getMemory(KEY_INVITE_CODE_LISTENERS);
        if (listeners != null) {
            for (ResultCallback<UserInfo> inviteCodeListener : listeners) {
                inviteCodeListener.onResult(user);
            }
        }
        ResultCallback<UserInfo> once = takeMemory(KEY_USER_INFO_CALLBACK);
        if (once != null) {
            once.onResult(user);
        }
    }

    private static void putMemory(String key, Object value) {
        Storage storage = Storage.peek();
        if (storage != null) {
            storage.putMemory(key, value);
        }
    }

    /** Removes and returns a one-time value. */
    private static <T> T takeMemory(String key) {
        Storage storage = Storage.peek();
        if (storage == null) {
            return null;
        }
        T value = storage.getMemory(key);
        storage.putMemory(key, null);
        return value;
    }

    /** The channel the app was installed from, kept for later starts. */
    public static void setChannel(String channel) {
        Storage storage = Storage.peek();
        if (storage != null && channel != null) {
            storage.putString(KEY_CHANNEL, channel);
        }
    }

    /** The account last loaded (balances, earnings), or null. */
    public static UserAccountBean getAccountInfo() {
        return UserManager2.getUserAccount();
    }

    /** = getAccountInfo. */
    public static UserAccountBean getUserAccount() {
        return UserManager2.getUserAccount();
    }

    /** Loads the account from the server and stores it. */
    public static void fetchUserAccount(ResultCallback<UserAccountBean> callback) {
        ApiClient.getInstance().getApi().getAccountInfo(new RequestBaseBean())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<UserAccountBean>(false) {
                    @Override
                    public void onSuccess(UserAccountBean account) {
                        if (account == null) {
                            return;
                        }
                        UserManager2.saveAccount(account);
                        if (callback != null) {
                            callback.onResult(account);
                        }
                    }
                });
    }

    /** = fetchUserAccount. */
    public static void refreshUserAccount(ResultCallback<UserAccountBean> callback) {
        fetchUserAccount(callback);
    }

    /** = fetchUserAccount. */
    public static void loadUserAccount(ResultCallback<UserAccountBean> callback) {
        fetchUserAccount(callback);
    }

    /** The real-name state of a user (1 = verified). */
    public static void checkRealNameStatus(String userId, ResultCallback<Integer> callback) {
        ContactIdRequest request = userIdRequest(userId);
        if (request != null) {
            request(ApiClient.getInstance().getApi().getRealNameStatus(request), null, callback);
        }
    }

    // ---- chat lists ----

    /** A contact of the user, with the remarks the user gave them. */
    public static void getFriendInfo(String userId, ResultCallback<FriendsBean> callback) {
        ContactIdRequest request = userIdRequest(userId);
        if (request != null) {
            request(ApiClient.getInstance().getChatApi().getFriendInfo(request), null, callback);
        }
    }

    /** = getFriendInfo. */
    public static void fetchUserInfo(String htUserId, ResultCallback<FriendsBean> callback) {
        getFriendInfo(htUserId, callback);
    }

    /** One page of the user's friends. */
    public static void getFriendList(int pageNum, int pageSize, ResultCallback<List<FriendsBean>> callback) {
        CommonRequest request = new CommonRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        friends(ApiClient.getInstance().getChatApi().getFriendList(request), callback);
    }

    /** One page of the user's friends, each marked whether it is in the group (none: plain list). */
    public static void getFriendList(int pageNum, int pageSize, String groupId,
                                     ResultCallback<List<FriendsBean>> callback) {
        if (groupId == null) {
            getFriendList(pageNum, pageSize, callback);
            return;
        }
        GroupRequest request = new GroupRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        request.setChatGroupId(groupId);
        friends(ApiClient.getInstance().getChatApi().getGroupFriendList(request), callback);
    }

    /** = getFriendList. */
    public static void getFriendsPage(int pageNum, int pageSize, ResultCallback<List<FriendsBean>> callback) {
        getFriendList(pageNum, pageSize, callback);
    }

    /** = getFriendList. */
    public static void fetchFriends(int pageNum, int pageSize, ResultCallback<List<FriendsBean>> callback) {
        getFriendList(pageNum, pageSize, callback);
    }

    /** All groups the user is in. */
    public static void getGroupList(ResultCallback<List<GroupInfo>> callback) {
        CommonRequest request = new CommonRequest();
        request.pageNum = 1;
        request.pageSize = ALL;
        ApiClient.getInstance().getChatApi().getGroupList(request)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<GroupResponse>(false) {
                    @Override
                    public void onSuccess(GroupResponse response) {
                        if (callback != null) {
                            callback.onResult(response == null || response.getList() == null
                                    ? new ArrayList<>() : response.getList());
                        }
                    }
                });
    }

    public static void getGroupInfo(String groupId, ResultCallback<GroupInfo> callback) {
        GroupIdRequest request = new GroupIdRequest();
        request.setId(groupId);
        request(ApiClient.getInstance().getChatApi().getGroupInfo(request), null, callback);
    }

    /** One page of a group's members; the request names the group and the page. */
    public static void getGroupMembers(GroupRequest request, String groupId,
                                       ResultCallback<List<GroupMemberInfo>> callback) {
        ApiClient.getInstance().getChatApi().getGroupMembers(request)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<GroupMemberResponse>(false) {
                    @Override
                    public void onSuccess(GroupMemberResponse response) {
                        if (callback != null) {
                            callback.onResult(response == null || response.getList() == null
                                    ? new ArrayList<>() : response.getList());
                        }
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        super.onFailure(msg, code);
                        if (callback != null) {
                            callback.onFailure(msg, code);
                        }
                    }
                });
    }

    /** = getGroupMembers. */
    public static void requestGroupMembers(GroupRequest request, String groupId,
                                           ResultCallback<List<GroupMemberInfo>> callback) {
        getGroupMembers(request, groupId, callback);
    }

    /** A request naming the user, or null when the id is not a user id (nothing is asked then). */
    private static ContactIdRequest userIdRequest(String userId) {
        try {
            ContactIdRequest request = new ContactIdRequest();
            request.setHtUserId(Long.parseLong(userId));
            return request;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void friends(Observable<BaseResponse<FriendResponse>> call,
                                ResultCallback<List<FriendsBean>> callback) {
        call.compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<FriendResponse>(false) {
                    @Override
                    public void onSuccess(FriendResponse response) {
                        if (callback != null) {
                            callback.onResult(response == null || response.getList() == null
                                    ? new ArrayList<>() : response.getList());
                        }
                    }
                });
    }

    /**
     * Runs a call; when it answers data, keeps it in memory under cacheKey (when given) and reports
     * it. An answer without data counts as a failure.
     */
    private static <T> void request(Observable<BaseResponse<T>> call, String cacheKey,
                                    ResultCallback<T> callback) {
        call.compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<T>(false) {
                    @Override
                    public void onSuccess(T data) {
                        if (data == null) {
                            return;
                        }
                        if (cacheKey != null) {
                            putMemory(cacheKey, data);
                        }
                        if (callback != null) {
                            callback.onResult(data);
                        }
                    }
                });
    }
}
