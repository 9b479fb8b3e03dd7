package com.app.huataolife.home.giftbag;

import com.app.huataolife.pojo.ht.UserInfo;

import lib.app.core.util.net.ApiCallback;

/**
 * Registered after a successful payment. onResult ignores the user info it receives.
 */
public class UserInfoCallback extends ApiCallback.ResultCallback<UserInfo> {

    public final PayStatusObserver observer;

    public UserInfoCallback(PayStatusObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onResult(UserInfo info) {
    }
}
