/*
 * Drives the login screen. Each action shows the loading state and runs the model's call with
 * RxSchedulers.ioToMain. It then hides the loading state before reporting success or failure to
 * the view. Every subscription is handed to the base presenter through addDisposable. The view may
 * be null, so each call on it is checked first.
 */
package common.app.base.login.presenter;

import com.app.huataolife.base.presenter.BasePresenter;
import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.LoginPhoneRequest;
import com.app.huataolife.pojo.old.user.VfCodeBean;

import common.app.base.login.contract.LoginContract;
import common.app.base.login.model.LoginModel;
import io.reactivex.disposables.Disposable;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

/**
 * Sends the SMS code and logs in, showing the loading state meanwhile. The server's message of a
 * failed call goes to the screen; a failed login also passes the server's code.
 */
public class LoginPresenter extends BasePresenter<LoginModel, LoginContract.View> {

    public LoginPresenter(LoginModel model, LoginContract.View view) {
        super(model, view);
    }

    public void sendVerificationCode(String phone) {
        // With no view, nothing is shown, but the request is still sent.
        if (view != null) {
            view.showLoading();
        }
        model.sendVerificationCode(phone)
                .compose(RxSchedulers.<VfCodeBean>ioToMain())
                .subscribe(new ApiObserver<VfCodeBean>(false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Records the subscription in the presenter; super is still called so the
                        // base observer's own handling runs.
                        addDisposable(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(VfCodeBean data) {
                        if (view != null) {
                            // Loading is hidden before the result is reported, on success and
                            // failure alike.
                            view.hideLoading();
                            view.onCodeSent(data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        if (view != null) {
                            view.hideLoading();
                            // Only the message reaches the screen; the error code is dropped for
                            // the SMS request.
                            view.showErrorMessage(msg);
                        }
                    }
                });
    }

    public void login(LoginPhoneRequest request) {
        if (view != null) {
            view.showLoading();
        }
        // Same flow as sendVerificationCode; only the view callbacks differ.
        model.login(request)
                .compose(RxSchedulers.<UserInfo>ioToMain())
                .subscribe(new ApiObserver<UserInfo>(false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(UserInfo data) {
                        if (view != null) {
                            view.hideLoading();
                            view.onLoginSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        if (view != null) {
                            view.hideLoading();
                            view.onLoginError(msg, code);
                        }
                    }
                });
    }
}
