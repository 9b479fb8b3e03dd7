/*
 * Declares the two sides of phone login: the callbacks the presenter makes on the screen, and the
 * model's server calls, each returning an Observable of a wrapped server response.
 */
package common.app.base.login.contract;

import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.LoginPhoneRequest;
import com.app.huataolife.pojo.old.user.VfCodeBean;

import io.reactivex.Observable;

/** Login by phone: what the screen shows and what the model asks the server. */
public interface LoginContract {

    interface View {
        void showErrorMessage(String message);

        void showLoading();

        void hideLoading();

        void onCodeSent(VfCodeBean vfCodeBean);

        void onLoginSuccess(UserInfo userInfo);

        /**
         * Gets the server's message and error code; a failed code request reaches the screen
         * through showErrorMessage instead.
         */
        void onLoginError(String message, String code);

        void showMessage(String message);
    }

    interface Model {
        Observable<BaseResponse<VfCodeBean>> sendVerificationCode(String phone);

        Observable<BaseResponse<UserInfo>> login(LoginPhoneRequest request);
    }
}
