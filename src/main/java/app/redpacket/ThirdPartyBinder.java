/*
 * Binds the user's WeChat account through a two-step UMShareAPI flow. authorize stores the
 * activity and API handle and starts OAuth for WEIXIN. On success, loginAuthListener requests the
 * platform profile, and platformAuthListener picks out the platform id and sends it to
 * bindAccount. A successful bind marks the cached user as WeChat-bound, saves it and posts a
 * BindEvent. The handle, activity and media sit in one lazily created shared instance, so
 * authorize must run before the callbacks, and release drops them.
 */
package app.redpacket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.event.BindEvent;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.BindRequest;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import lib.app.core.util.AppContext;
import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ThirdPartyBinder {
    private static ThirdPartyBinder instance;
    /**
     * Set by authorize and cleared by release; an authorization that completes after release skips
     * the profile fetch.
     */
    private UMShareAPI shareApi;
    private Activity activity;
    private SHARE_MEDIA shareMedia;

    /**
     * First step of the flow: only a completed authorization moves on, while errors and cancels
     * show a toast and end the flow.
     */
    private UMAuthListener loginAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e("tag","授权成功");
            Log.e("888888","share_media ++++++++ = " + new Gson().toJson(share_media) + "i = " + i);
            // Uses the stored activity and shareMedia rather than the callback's arguments.
            if (shareApi != null) {
                shareApi.getPlatformInfo(activity, shareMedia, platformAuthListener);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.showToastShort(AppContext.getContext(), "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.showToastShort(AppContext.getContext(), "取消授权");
        }
    };

    private int loginType = -1; //1 QQ 2 WX 3.Sina
    private UMAuthListener platformAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e(getClass().getSimpleName(), "share_media = " + new Gson().toJson(share_media) + "i = " + i);
            // Stays empty when the platform is none of the three or its id key is missing, and the
            // empty id is still sent to bindAccount.
            String openId = "";
            // The platform is matched by its name, ignoring case; QQ and WeChat take "openid", and
            // Sina takes "uid".
            if (share_media.toString().equalsIgnoreCase("QQ")) {
                loginType=1;
                String name = "";
                String logo = "";
                //qq登录
                if (!TextUtils.isEmpty(map.get("openid"))) {
                    openId = map.get("openid");
                }
                if (!TextUtils.isEmpty(map.get("screen_name"))) {
                    name = map.get("screen_name");
                }
                if (!TextUtils.isEmpty(map.get("profile_image_url"))) {
                    logo = map.get("profile_image_url");
                }
            } else if (share_media.toString().equalsIgnoreCase("WEIXIN")) {
                //微信登录
                String unionId = "";
                String name = "";
                String logo = "";
                if (!TextUtils.isEmpty(map.get("openid"))) {
                    openId = map.get("openid");
                }
                if (!TextUtils.isEmpty(map.get("unionid"))) {
                    unionId = map.get("unionid");
                }
                if (!TextUtils.isEmpty(map.get("screen_name"))) {
                    name = map.get("screen_name");
                }
                if (!TextUtils.isEmpty(map.get("profile_image_url"))) {
                    logo = map.get("profile_image_url");
                }
                loginType=2;
            } else if (share_media.toString().equalsIgnoreCase("SINA")) {
                //新浪微博
                String name = "";
                String logo = "";
                if (!TextUtils.isEmpty(map.get("uid"))) {
                    openId = map.get("uid");
                }
                if (!TextUtils.isEmpty(map.get("screen_name"))) {
                    name = map.get("screen_name");
                }
                if (!TextUtils.isEmpty(map.get("profile_image_url"))) {
                    logo = map.get("profile_image_url");
                }
                loginType=3;
            }
            // Binds with type 0 whichever platform was matched.
            bindAccount(0, openId);
        }

        // Profile errors and cancels end the flow with no message.
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    public static ThirdPartyBinder getInstance() {
        if (instance == null) {
            instance = new ThirdPartyBinder();
        }
        return instance;
    }

    /**
     * Sends the given type and id as wxOpenId; errors show the server's message as a toast.
     */
    @SuppressLint({"CheckResult", "AutoDispose"})
    public void bindAccount(final int type, String wxOpenId) {
        //发起绑定请求
        BindRequest request = new BindRequest();
        request.type = type;
        request.wxOpenId = wxOpenId;
        ApiClient.getInstance().getUserApi().bindAccount(request).compose(RxSchedulers.<Object>ioToMain()).subscribe(new ApiObserver<Object>(false) {
            @Override
            public void onError(String message, String code) {
                ToastUtils.showToastShort(AppContext.getContext(), message);
            }

            @Override
            public void onSuccess(Object obj) {
                // Only the local bind flag is updated. If no user is cached, nothing is saved and
                // no BindEvent is posted.
                UserInfo userInfo = UserManager2.getUserInfo(AppContext.getContext());
                if (userInfo != null) {
                    userInfo.setWechatBindStatus(1);
                    UserManager2.saveUserInfo(AppContext.getContext(), userInfo);
                    EventBus.getDefault().post(new BindEvent());
                }
            }
        });
    }

    //授权
    public void authorize(Activity activity) {
        // The activity is kept for the later getPlatformInfo call, and release clears it.
        this.activity = activity;
        shareApi = UMShareAPI.get(activity);
        shareMedia = SHARE_MEDIA.WEIXIN;
        shareApi.doOauthVerify(activity, shareMedia, loginAuthListener);
    }

    /**
     * Releases the API handle and drops the activity reference so the shared instance stops
     * holding the activity.
     */
    public void release() {
        if (shareApi != null) {
            shareApi.release();
            shareApi = null;
        }
        activity = null;
    }
}
