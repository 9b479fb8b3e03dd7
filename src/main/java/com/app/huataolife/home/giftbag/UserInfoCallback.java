package com.app.huataolife.home.giftbag;

import com.app.huataolife.pojo.ht.UserInfo;

import com.app.core.util.callback.ApiCallback;

/**
 * Registered after a successful payment. onUserInfoLoaded ignores the user info it receives.
 */
public class UserInfoCallback extends ApiCallback.ResultCallback<UserInfo> {

    public final PayStatusObserver observer;

    public UserInfoCallback(PayStatusObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onUserInfoLoaded(UserInfo info) {
    }
}
