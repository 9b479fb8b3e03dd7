/*
 * Turns the login screen's requests into calls on the ApiClient home service and returns them
 * without threading or subscribing, which the presenter adds.
 */
package common.app.base.login.model;

import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.CodeRequest;
import com.app.huataolife.pojo.ht.request.user.LoginPhoneRequest;
import com.app.huataolife.pojo.old.user.VfCodeBean;

import common.app.base.login.contract.LoginContract;
import io.reactivex.Observable;
import lib.app.core.net.ApiClient;

/** The server calls of the login screen: SMS code and phone login. */
public class LoginModel implements LoginContract.Model {

    @Override
    public Observable<BaseResponse<VfCodeBean>> sendVerificationCode(String phone) {
        // Wraps the bare phone number in a CodeRequest, the body the SMS code endpoint takes.
        CodeRequest request = new CodeRequest();
        request.setPhone(phone);
        return ApiClient.getInstance().getHomeService().sendSmsCode(request);
    }

    @Override
    public Observable<BaseResponse<UserInfo>> login(LoginPhoneRequest request) {
        // The request goes out exactly as the caller built it.
        return ApiClient.getInstance().getHomeService().loginByPhone(request);
    }
}
