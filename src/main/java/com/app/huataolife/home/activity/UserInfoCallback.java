/*
 * After a confirmed order refreshes the user profile, it announces the refresh on the default
 * EventBus without inspecting the result, even when it is null.
 */
package com.app.huataolife.home.activity;

import com.app.huataolife.pojo.ht.UserInfo;

import shared.app.core.event.UserRefreshEvent;
import lib.app.core.util.net.ApiCallback;

import org.greenrobot.eventbus.EventBus;

public class UserInfoCallback extends ApiCallback.ResultCallback<UserInfo> {
    public final OrderCreateCallback callback;

    public UserInfoCallback(OrderCreateCallback orderCreateCallback) {
        super();
        callback = orderCreateCallback;
    }

    @Override
    public void onResult(UserInfo data) {
        EventBus.getDefault().post(new UserRefreshEvent(0));
    }
}
