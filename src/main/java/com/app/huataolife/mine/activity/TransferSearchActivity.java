/*
 * Lets a logged-in user type a phone number, looks that user up on the server, and opens the
 * transfer screen only when the user found has passed real-name verification. A tap on the
 * transfer button first checks login. It then checks the trimmed input on the device, sends a
 * search request, and passes a positive user id to a second callback-based real-name check. The
 * back and record buttons either close the screen or open the transfer-user list. Any MessageEvent
 * delivered on the main thread closes the screen, and resume and pause are reported to the Umeng
 * analytics agent.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.chat.activity.TransferAccountActivity;
import com.app.huataolife.chat.activity.TransferUserActivity;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.PhoneRequest;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.PhoneUtils;
import lib.app.core.util.net.ApiCallback;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.UserManager;
import com.app.huataolife.event.MessageEvent;
import app.redpacket.LoginManager;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransferSearchActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.et_content)
    public EditText etContent;
    /**
     * Holds the latest trimmed input. It is overwritten on every search attempt, including
     * attempts that fail validation.
     */
    private String phone = "";

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_transfer_search;
    }

    /**
     * Asks UserManager for the real-name status of userId. It launches TransferAccountActivity
     * with a third argument of 2 only when the status is 1; any other value shows a toast. Both
     * the launch and the toast use the application context rather than this activity.
     */
    private void verifyAndTransfer(String userId) {
        UserManager.checkRealNameStatus(userId, new ApiCallback.ResultCallback<Integer>() {
            @Override
            public void onResult(Integer integer) {
                // 1 表示对方已实名认证
                if (integer == 1) {
                    TransferAccountActivity.launch(HuaTaoApplication.getInstance(), userId, 2);
                } else {
                    ToastUtils.showToastShort(HuaTaoApplication.getInstance(), "对方未实名验证，无法转账");
                }
            }
        });
    }


    @SuppressLint("AutoDispose")
    private void searchUserByPhone() {
        // Trimming makes input of only spaces count as empty, so "  " becomes "" and shows the
        // prompt toast.
        phone = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.phone_print));
            return;
        }
        // The number format is checked here, before any network call, so a badly formed number
        // never reaches the server.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            showToastRes(R.string.error_phone_num);
            return;
        }
        PhoneRequest phoneRequest = new PhoneRequest();
        phoneRequest.setPhone(phone);
        ApiClient.getInstance().getApiService().searchUserByPhone(phoneRequest).compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<UserInfo>(false) {
                    @Override
                    public void onFailure(String message, String code) {
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(UserInfo data) {

                        // A null result or an id of zero or less is ignored with no toast. A
                        // positive id is passed on as a decimal string, so 1024 becomes "1024".
                        if (data != null && data.getId() > 0) {
                            verifyAndTransfer(String.valueOf(data.getId()));
                        }
                    }
                });
    }

    @OnClick({R.id.tv_record, R.id.tv_transfer, com.wxcjym.R.id.iv_back})
    public void onViewClicked(View view) {
        // Returns early when FastClickFilter reports a too-fast click on this view id, so none of
        // the actions below run.
        if (FastClickFilter.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case com.wxcjym.R.id.iv_back:
                finish();
                break;
            case R.id.tv_record:
                TransferUserActivity.start(this);
                break;
            case R.id.tv_transfer:
                // A user who is not logged in gets the login flow instead of a search and must tap
                // again after logging in.
                if (LoginManager.getInstance().isLoggedIn()) {
                    searchUserByPhone();
                } else {
                    LoginManager.getInstance().startLogin(false, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any non-null MessageEvent closes the screen, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Applied again on every resume. The bound statusBar view is handed to ImmersionBar as the
        // view that fills the status bar area, because the layout does not fit system windows.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarView(statusBar).init();
    }
}
