/*
 * Runs the withdrawal screen: initView shows the cached account balance, attaches the amount
 * watcher and input filter, and fills the binding row from the cached user info. Taps on the four
 * bound views go through onViewClicked, which fills in the full balance, opens the binding or
 * record screens, or validates the amount. Validation leads to a password dialog whose confirm
 * callback stores tradePassword and sends the request, with amount, payMethod and tradePassword
 * held in fields shared across these steps. On success the screen clears that state, opens
 * TiXianDetailActivity with the returned TixianInfo, posts a MessageEvent and refreshes the
 * balance.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.common.utils.ToastUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.dialog.TixianPasswordDialogFragment;
import com.app.huataolife.event.BindEvent;
import com.app.huataolife.event.BindZfbEvent;
import com.app.huataolife.pojo.ht.TixianInfo;
import com.app.huataolife.pojo.ht.UserAccountBean;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.old.request.user.UserWithdrawalRequest;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.TopBarView;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager2;
import lib.app.core.UserManager;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import app.ui.DialogHelper;
import com.app.huataolife.event.MessageEvent;
import lib.app.core.util.AppHelper;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.MoneyInputFilter;
import lib.app.core.util.NumberUtils;
import lib.app.core.util.net.ApiCallback;
import app.redpacket.ThirdPartyBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TiXianActivity extends BaseActivity {
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.tv_balance)
    public TextView tvBalance;
    @BindView(R.id.et_money)
    public ClearEditText etMoney;
    @BindView(R.id.tv_all)
    public TextView tvAll;
    @BindView(R.id.rl_binding)
    public RelativeLayout rlBinding;
    @BindView(R.id.tv_binding)
    public TextView tvBinding;
    @BindView(R.id.tv_binded)
    public TextView tvBinded;
    @BindView(R.id.bing_name)
    public TextView tvBingName;

    /**
     * Latest trimmed text of etMoney, written by MoneyTextWatcher on each edit and again in
     * validateWithdrawal, then passed to the password dialog and sent as-is in the request; it is
     * reset to empty after a successful withdrawal.
     */
    private String amount = "";
    /**
     * Password from the dialog; while it is null or empty, validation shows the dialog. It is
     * cleared after both success and error, so each new request asks for it again.
     */
    private String tradePassword;
    /**
     * Cached account snapshot, reread on the full-balance tap and replaced by the refresh after
     * success; the balance check in validateWithdrawal is skipped while it is null.
     */
    public UserAccountBean userAccount;
    /**
     * Set to ALIPAY_TYPE in initView and sent as the request method; it also chooses the message
     * in showUnbindDialog.
     */
    private int payMethod;
    /** 1:微信 */
    public static final int WECHAT_TYPE = 1;
    /** 2:支付宝 */
    public static final int ALIPAY_TYPE = 2;
    /**
     * Copy of the binding flag from the last refreshBindingStatus call, where 0 means unbound.
     */
    private int alipayBindStatus;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ti_xian;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        topBarView.setTitle(getString(R.string.set_ti_xian));
        // The hint is sized 14 through a dip span, matching the 14 the watcher sets when the field
        // is empty.
        setHintTextSize(14);
        etMoney.addTextChangedListener(new MoneyTextWatcher());

        userAccount = UserManager2.getUserAccount();
        if (userAccount != null) {
            String totalAmount = userAccount.getTotalAmount();
            // An empty or missing total shows 0 rather than passing an empty string to the
            // formatter.
            tvBalance.setText(TextUtils.isEmpty(totalAmount) ? "0" : NumberUtils.formatAmount(totalAmount));
        }
        payMethod = TiXianActivity.ALIPAY_TYPE;

        // setFilters replaces any filters the field already had, so MoneyInputFilter becomes the
        // only filter on etMoney.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new MoneyInputFilter();
        etMoney.setFilters(filters);

        refreshBindingStatus();
    }

    /**
     * Fills the binding row from the cached user info: status 0 shows the bind prompt, and any
     * other value shows the login id with the name in brackets plus a change label, e.g. login id
     * "a1" and name "b2" give "a1(b2)". With no cached user info the row keeps its previous text.
     */
    public void refreshBindingStatus() {
        UserInfo userInfo = UserManager2.getUserInfo(this);
        if (userInfo != null) {
            alipayBindStatus = userInfo.getAlipayBindStatus();
            if (alipayBindStatus == 0) {
                tvBingName.setText("支付宝绑定");
                tvBinding.setText("去绑定");
            } else {
                tvBingName.setText(userInfo.getAlipayLoginId() + "(" + userInfo.getAlipayName() + ")");
                tvBinding.setText("修改");
            }
        }
    }

    /**
     * Whenever a BindZfbEvent reaches this subscriber on the main thread, the binding row is
     * reread so a binding made on another screen shows here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindZfbEvent event) {
        if (event != null) {
            refreshBindingStatus();
        }
    }

    /**
     * Switches only visibility, not text: a bind status of 0 from getWechatBindStatus shows
     * tvBinding and hides tvBinded, and any other value does the reverse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindEvent event) {
        if (event != null) {
            UserInfo userInfo = UserManager2.getUserInfo(this);
            if (userInfo != null) {
                if (userInfo.getWechatBindStatus() == 0) {
                    tvBinded.setVisibility(View.GONE);
                    tvBinding.setVisibility(View.VISIBLE);
                } else {
                    tvBinded.setVisibility(View.VISIBLE);
                    tvBinding.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Each onPause is paired with the MobclickAgent.onResume call in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the dark status-bar font holds when the user comes back
        // from another screen.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThirdPartyBinder.getInstance().release();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_tixian, R.id.tv_all, R.id.tv_binding, R.id.tv_record})
    public void onViewClicked(View view) {
        // When FastClickFilter reports a fast click for this id, the tap is ignored entirely,
        // before the keyboard or any branch is touched.
        if (FastClickFilter.isFastClick(view.getId())) return;
        // The keyboard is hidden before any branch so it is not left over the dialog or the next
        // screen.
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.tv_tixian:
                validateWithdrawal();
                break;
            case R.id.tv_all:
                // The account is reread so the field gets the latest total. setText still passes
                // through MoneyInputFilter and fires MoneyTextWatcher, which updates amount, and
                // the cursor is then moved to the end.
                userAccount = UserManager2.getUserAccount();
                if (userAccount != null) {
                    etMoney.setText(userAccount.getTotalAmount());
                    etMoney.setSelection(etMoney.getText().length());
                }
                break;
            case R.id.tv_binding:
                openBindAlipayPage();
                break;
            case R.id.tv_record:
                navigateTo(TiXianRecordActivity.class,null);
                break;
            default:
                break;
        }
    }

    private void openBindAlipayPage() {
        navigateTo(BindALiPayActivity.class,null);
    }

    /**
     * Keeps amount in step with the field and switches the text size, 16 when the trimmed text is
     * non-empty and 14 when it is empty, so input made only of spaces counts as empty.
     */
    public class MoneyTextWatcher implements TextWatcher {
        private MoneyTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            amount = s.toString().trim();
            if (!TextUtils.isEmpty(amount)) {
                etMoney.setTextSize(16);
            } else {
                etMoney.setTextSize(14);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * The span covers the whole hint string, so only the hint gets this dip size, independent of
     * the text size the watcher sets; the SpannedString copy is immutable.
     */
    private void setHintTextSize(int textSize) {
        String hintStr = getResources().getString(R.string.set_ti_xian_money);
        SpannableString hintText = new SpannableString(hintStr);
        AbsoluteSizeSpan textSize2 = new AbsoluteSizeSpan(textSize, true);
        hintText.setSpan(textSize2, 0, hintText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final SpannedString hintSpan = new SpannedString(hintText);
        etMoney.setHint(hintSpan);
    }

    /**
     * Checks run in order: user info, Alipay binding, non-empty amount, at least 1, not above the
     * total, then password. Each failure shows a toast or dialog and stops. For example, "0.5"
     * fails the minimum, and "50" against a total of "30" fails the balance check. The balance
     * step runs only when userAccount is not null.
     */
    private void validateWithdrawal() {
        UserInfo userInfo = UserManager2.getUserInfo(this);
        // Without cached user info the tap does nothing and shows no message.
        if(userInfo == null){
            return;
        }
        if (userInfo.getAlipayBindStatus() == 0) {
            showUnbindDialog();
            return;
        }

        // The field is reread here rather than trusting the watcher's copy, so the checks use
        // exactly what is shown.
        amount = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToastShort(getApplicationContext(), "请输入要提现的金额");
            return;
        }
        if (Double.parseDouble(amount) < 1) {
            ToastUtils.showToastShort(getApplicationContext(), "最低可提现1元");
            return;
        }
        if (userAccount != null){
            String totalAmount = userAccount.getTotalAmount();
            // An empty total counts as 0, so any amount passing the minimum fails here; an equal
            // amount passes, e.g. "30" against "30".
            if (Double.parseDouble(amount) > (TextUtils.isEmpty(totalAmount) ? 0 : Double.parseDouble(totalAmount))) {
                ToastUtils.showToastShort(getApplicationContext(), "可提现的余额不足");
                return;
            }
        }
        // The dialog is shown only while no password is stored, and its confirm callback is what
        // sends the request.
        if (TextUtils.isEmpty(tradePassword)){
            showPasswordDialog();
            return;
        }

    }

    /**
     * The message depends on payMethod, but the button always opens the bind page, and the
     * callback acts only when its argument is 1.
     */
    private void showUnbindDialog() {
        String message;
        if (payMethod == ALIPAY_TYPE) {
            message = "请绑定支付宝";
        } else {
            message = "提现请绑定微信";
        }
        new DialogHelper().showAlertWithButton(this, message, "去绑定", (i) -> {
            if (i == 1) {
                openBindAlipayPage();
            }
        });
    }


    /**
     * The dialog receives the current amount. Confirming with an empty password is ignored,
     * leaving tradePassword unset so the next tap shows the dialog again; cancel does nothing.
     */
    private void showPasswordDialog() {
        TixianPasswordDialogFragment fragment = new TixianPasswordDialogFragment(amount, new TixianPasswordDialogFragment.PasswordListener() {
            @Override
            public void confirm(String password) {
                if (!TextUtils.isEmpty(password)) {
                    tradePassword = password;
                    requestWithdrawal();
                }
            }

            @Override
            public void cancel() {

            }
        });
        fragment.show(getSupportFragmentManager(), TixianPasswordDialogFragment.class.getSimpleName());
    }

    /**
     * Sends amount, payMethod and tradePassword as a UserWithdrawalRequest. AutoDispose ties the
     * subscription to this activity's lifecycle, so it is disposed on the matching lifecycle
     * event.
     */
    private void requestWithdrawal() {
        UserWithdrawalRequest request = new UserWithdrawalRequest();
        request.setAmount(amount);
        request.setMethod(payMethod);
        request.setTradePassword(tradePassword);

        ApiClient.getInstance()
                .getUserApi()
                .tiXianSilverBean(request)
                .compose(RxSchedulers.ioMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<TixianInfo>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // The toast is skipped when the activity is finishing; the password is
                        // cleared either way so a retry asks for it again.
                        if (!isFinishing()) {
                            ToastUtils.showToastShort(getApplicationContext(), errorMsg);
                        }
                        tradePassword = "";
                    }

                    @Override
                    public void onSuccess(TixianInfo tixianInfo) {
                        // Clearing the field also fires the watcher, which sets amount to empty;
                        // the explicit reset that follows gives the same result.
                        etMoney.setText("");
                        amount = "";
                        tradePassword = "";

                        // The detail screen opens before the balance refresh returns, so it shows
                        // the returned TixianInfo rather than the new balance.
                        startDetailActivity(tixianInfo);
                        EventBus.getDefault().post(new MessageEvent());
                        UserManager.refreshUserAccount(new ApiCallback.ResultCallback<UserAccountBean>() {
                            @Override
                            public void onResult(UserAccountBean result) {
                                // The result replaces userAccount even when it is null, which
                                // skips the balance check in validateWithdrawal until the account
                                // is read again.
                                userAccount = result;
                                if (result != null){
                                    String totalAmount = result.getTotalAmount();
                                    tvBalance.setText(TextUtils.isEmpty(totalAmount) ? "0" : NumberUtils.formatAmount(totalAmount));
                                }
                            }
                        });
                    }

        });
    }

    private void startDetailActivity(TixianInfo info){
        Bundle bundle=new Bundle();
        // The whole TixianInfo goes under the key "amount", which TiXianDetailActivity reads back
        // with getSerializableExtra.
        bundle.putSerializable("amount",info);
        navigateTo(TiXianDetailActivity.class,bundle);
    }

    private void bindWechat() {
        if (Build.VERSION.SDK_INT > 29) {
            //判断是否安装微信
            if (!AppHelper.isWechatAvailable(this)) {
                ToastUtils.showToastShort(this, getString(R.string.ht_open_applist1));
                return;
            }
        } else {
            if (!AppHelper.isAppInstalled(this, "com.tencent.mm")) {
                ToastUtils.showToastShort(this, getString(R.string.ht_open_applist1));
                return;
            }
        }
        UserInfo userInfo = UserManager2.getUserInfo(this);
        if (userInfo != null) {
            if (userInfo.getWechatBindStatus() == 0) {
                //绑定微信
                ThirdPartyBinder.getInstance().authorize(this);
            }
        }
    }

    private void doNothing(){

    }
}
