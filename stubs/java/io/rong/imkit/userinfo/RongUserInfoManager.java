// Stands in for the RongCloud IM kit (io.rong.imkit, not served): the kit's cache of user, group and group-member display data, filled by the app's providers and refresh calls.
package io.rong.imkit.userinfo;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * A miss asks the provider (at most once per id every {@value #ASK_AGAIN_MS} ms, since providers
 * usually answer null and fill the cache later). Every refresh*Cache call stores the entry and
 * tells the observers on the main thread.
 */
public class RongUserInfoManager {
    private static final long ASK_AGAIN_MS = 10_000L;
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new ConcurrentHashMap<>();
    private final Map<String, Long> asked = new ConcurrentHashMap<>();
    private final List<UserDataObserver> observers = new CopyOnWriteArrayList<>();
    private UserDataProvider.UserInfoProvider userInfoProvider;
    private UserDataProvider.GroupInfoProvider groupInfoProvider;
    private UserDataProvider.GroupUserInfoProvider groupUserInfoProvider;
    private boolean cacheUserInfo = true;
    private boolean cacheGroupInfo = true;
    private boolean cacheGroupUserInfo = true;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public void setGroupInfoProvider(UserDataProvider.GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    public void setGroupUserInfoProvider(UserDataProvider.GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        groupUserInfoProvider = provider;
        cacheGroupUserInfo = isCacheGroupUserInfo;
    }

    public void addUserDataObserver(UserDataObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeUserDataObserver(UserDataObserver observer) {
        observers.remove(observer);
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo cached = users.get(userId);
        if (cached != null || userInfoProvider == null || !mayAsk("u|" + userId)) {
            return cached;
        }
        UserInfo provided = userInfoProvider.getUserInfo(userId);
        if (provided != null && cacheUserInfo) {
            refreshUserInfoCache(provided);
        }
        return provided;
    }

    public Group getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        Group cached = groups.get(groupId);
        if (cached != null || groupInfoProvider == null || !mayAsk("g|" + groupId)) {
            return cached;
        }
        Group provided = groupInfoProvider.getGroupInfo(groupId);
        if (provided != null && cacheGroupInfo) {
            refreshGroupInfoCache(provided);
        }
        return provided;
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        if (groupId == null || userId == null) {
            return null;
        }
        String key = groupId + "|" + userId;
        GroupUserInfo cached = groupUsers.get(key);
        if (cached != null || groupUserInfoProvider == null || !mayAsk("m|" + key)) {
            return cached;
        }
        GroupUserInfo provided = groupUserInfoProvider.getGroupUserInfo(groupId, userId);
        if (provided != null && cacheGroupUserInfo) {
            refreshGroupUserInfoCache(provided);
        }
        return provided;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        users.put(userInfo.getUserId(), userInfo);
        notifyObservers(observer -> observer.onUserUpdate(userInfo));
    }

    public void refreshGroupInfoCache(Group group) {
        if (group == null || group.getId() == null) {
            return;
        }
        groups.put(group.getId(), group);
        notifyObservers(observer -> observer.onGroupUpdate(group));
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        if (groupUserInfo == null || groupUserInfo.getGroupId() == null || groupUserInfo.getUserId() == null) {
            return;
        }
        groupUsers.put(groupUserInfo.getGroupId() + "|" + groupUserInfo.getUserId(), groupUserInfo);
        notifyObservers(observer -> observer.onGroupUserInfoUpdate(groupUserInfo));
    }

    private boolean mayAsk(String key) {
        long now = System.currentTimeMillis();
        Long last = asked.get(key);
        if (last != null && now - last < ASK_AGAIN_MS) {
            return false;
        }
        asked.put(key, now);
        return true;
    }

    private void notifyObservers(Notification notification) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (UserDataObserver observer : observers) {
                notification.send(observer);
            }
        });
    }

    private interface Notification {
        void send(UserDataObserver observer);
    }

    public interface UserDataObserver {
        void onUserUpdate(UserInfo info);

        void onGroupUpdate(Group group);

        void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo);
    }
}
