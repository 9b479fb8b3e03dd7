// Stands in for the RongCloud IM kit (io.rong.imkit, not served): the app-side sources the kit asks for user, group and member data it has not cached.
package io.rong.imkit.userinfo;

import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public interface UserDataProvider {

    /** Answers at once, or null and fills the cache later through RongUserInfoManager.refresh*Cache. */
    interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }
}
