/*
 * Collects an account login and a real name, rejects either when blank, and sends both to
 * saveAlipayAccount. initView prefills the fields from the cached UserInfo when that user already
 * has a binding. On success the same cached user is updated and saved, BindZfbEvent is posted and
 * the screen closes. On failure the server's message is shown and the input stays for another try.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.BindZfbEvent;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.old.request.user.UserAccountAliPayBindingRequest;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.TopBarView;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定支付宝: the Alipay account withdrawals go to. Saved, the cached user records the binding
 * and BindZfbEvent tells the withdrawal screen.
 */
public class BindALiPayActivity extends BaseActivity {
    /**
     * Assigned in initView and read by onViewClicked, so a click handled before initView would hit
     * null fields.
     */
    public ClearEditText etAccount;
    public ClearEditText etName;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bind_alipay;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((TopBarView) findViewById(R.id.top_bar_view)).setTitle(getString(R.string.mine_bind_alipay));
        etAccount = findViewById(R.id.et_account);
        etName = findViewById(R.id.et_name);
        findViewById(R.id.tv_confirm).setOnClickListener(this::onViewClicked);
        UserInfo userInfo = UserManager2.getUserInfo(this);
        // A bind status of 0 counts as unbound here; any other value prefills, so saving edits the
        // existing binding instead of starting blank.
        if (userInfo != null && userInfo.getAlipayBindStatus() != 0) {
            etAccount.setText(userInfo.getAlipayLoginId());
            etName.setText(userInfo.getAlipayName());
        }
    }

    @SuppressLint("AutoDispose")
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        // The keyboard is hidden before validation so the hint toast and the next screen are not
        // left under it.
        KeyboardUtils.hideSoftInput(this);
        // Both values are trimmed, so whitespace-only input counts as empty below, and the trimmed
        // text is what is sent and cached.
        final String account = etAccount.getText().toString().trim();
        final String name = etName.getText().toString().trim();
        // The account is checked first; when both are blank only the account hint is shown.
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.mine_alipay_account_hint));
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.mine_alipay_name_hint));
            return;
        }
        UserAccountAliPayBindingRequest request = new UserAccountAliPayBindingRequest();
        request.setAlipayLoginId(account);
        request.setAlipayName(name);
        // Subscribed from a click while the screen is resumed, so AutoDispose disposes the call at
        // onPause; a response arriving after the user leaves is not handled and the local cache is
        // not updated.
        ApiClient.getInstance().getApiService().saveAlipayAccount(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The cache is read again at success time and changed in place; with no
                        // cached user the event is still posted and the screen still closes.
                        UserInfo userInfo = UserManager2.getUserInfo(BindALiPayActivity.this);
                        if (userInfo != null) {
                            userInfo.setAlipay(account, name);
                            UserManager2.saveUserInfo(BindALiPayActivity.this, userInfo);
                        }
                        // Posted after the cache is saved, so a subscriber that reads UserManager2
                        // on this event sees the new account.
                        EventBus.getDefault().post(new BindZfbEvent());
                        finish();
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume: dark status-bar text, content drawn under the bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).init();
        MobclickAgent.onResume(this);
    }
}
