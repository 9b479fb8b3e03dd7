// Stands in for Umeng share's UMShareAPI (not served): third-party sign-in succeeds only for a platform that has an account on this device (system property "umeng.account.<PLATFORM>", e.g. umeng.account.WEIXIN = its open id); otherwise auth calls report onStart then onError. Results arrive on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** Prefix of the system property naming the open id signed in on a platform. */
    public static final String ACCOUNT_KEY_PREFIX = "umeng.account.";
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Authorizes the app with the platform's signed-in account: data {uid, openid, access_token}. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    /** The signed-in account's profile: data {uid, openid, unionid, screen_name, profile_image_url}. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    public void release() {
    }

    private static void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final String openId = platform == null ? null : System.getProperty(ACCOUNT_KEY_PREFIX + platform.name());
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (openId == null || openId.trim().isEmpty()) {
                listener.onError(platform, action, new IllegalStateException("sign-in with " + platform + " is not available"));
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put("uid", openId);
            data.put("openid", openId);
            if (action == UMAuthListener.ACTION_AUTHORIZE) {
                data.put("access_token", "token-" + openId);
            } else {
                data.put("unionid", "union-" + openId);
                data.put("screen_name", "");
                data.put("profile_image_url", "");
            }
            listener.onComplete(platform, action, data);
        });
    }
}
