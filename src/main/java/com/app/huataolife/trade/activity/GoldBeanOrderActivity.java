/*
 * Shared order form for the buy, sale and exchange screens. start passes the day's price range and
 * yesterday's price as Intent extras; initView reads them back, or fetches them when they are
 * missing. One text watcher keeps the total in step with both inputs. A submit click checks the
 * amount and, where the subclass needs a price, checks it against the range, then asks for the
 * trade password and sends the subclass's request. Subclasses choose the title, button text, price
 * field, info line and request, and may react to a failure code.
 */
package com.app.huataolife.trade.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.dialog.InputPasswordDialogFragment;
import com.app.huataolife.event.GoldBeanEvent;
import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.GoldBeanCommonInfo;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;

import io.reactivex.Observable;
import lib.app.core.UserManager;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

/**
 * The form behind the trading hall's buy, sale and exchange buttons: a number of gold beans (and,
 * for buy and sale, a unit price inside the day's trade range), then the trade password, then the
 * subclass's request. Success posts {@link GoldBeanEvent}, reloads the account and closes; a
 * failure shows the server's message.
 */
public abstract class GoldBeanOrderActivity extends BaseActivity {

    /**
     * Extra keys written by start and read back in initView; both sides must use the same names.
     */
    static final String EXTRA_MIN_PRICE = "minTradePrice";
    static final String EXTRA_MAX_PRICE = "maxTradePrice";
    static final String EXTRA_YESTERDAY_PRICE = "yesterdayPrice";

    public View statusBar;
    public TextView tvTitle;
    public TextView tvInfo;
    public EditText etAmount;
    public EditText etPrice;
    public TextView tvTotal;
    public TextView tvPayCode;
    public TextView tvSubmit;

    /**
     * Prices are kept as text. They are null or empty until the extras or loadPrices supply them,
     * and submit and infoText both depend on them.
     */
    protected String minPrice;
    protected String maxPrice;
    protected String yesterdayPrice;

    /** Opens the screen with the hall's price info; null lets the screen load it itself. */
    static void start(Activity context, Class<? extends GoldBeanOrderActivity> screen, GoldBeanCommonInfo info) {
        Intent intent = new Intent(context, screen);
        // Without info no extras are added, so initView finds empty min and max prices and loads
        // them itself.
        if (info != null) {
            intent.putExtra(EXTRA_MIN_PRICE, info.getMinTradePrice());
            intent.putExtra(EXTRA_MAX_PRICE, info.getMaxTradePrice());
            intent.putExtra(EXTRA_YESTERDAY_PRICE, info.getYesterdayPrice());
        }
        context.startActivity(intent);
    }

    /** The screen's title and button text. */
    protected abstract int titleRes();

    protected abstract int submitRes();

    /** Whether the form asks for a unit price (buy and sell orders do). */
    protected boolean needsPrice() {
        return true;
    }

    /** The info line above the form, once the prices are known: the day's price range. */
    protected String infoText() {
        return "今日交易价格区间：" + minPrice + " - " + maxPrice + " 元/金豆";
    }

    /** The request for amount beans at price (null without a price field), with the password. */
    protected abstract Observable<BaseResponse<Object>> request(String amount, String price, String tradePassword);

    /** A failed request, after its message was shown. */
    protected void onOrderFailure(String code) {
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_gold_bean_order;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        statusBar = findViewById(R.id.status_bar);
        tvTitle = findViewById(R.id.tv_title);
        tvInfo = findViewById(R.id.tv_info);
        etAmount = findViewById(R.id.et_amount);
        etPrice = findViewById(R.id.et_price);
        tvTotal = findViewById(R.id.tv_total);
        tvPayCode = findViewById(R.id.tv_pay_code);
        tvSubmit = findViewById(R.id.tv_submit);
        tvTitle.setText(titleRes());
        tvSubmit.setText(submitRes());
        // Hiding the field only changes the layout; unitPrice and submit each call needsPrice
        // again on their own.
        etPrice.setVisibility(needsPrice() ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvSubmit.setOnClickListener(v -> {
            // Taps that ClickUtils.isFastClick reports as too quick are ignored, so repeated taps
            // do not each start a submit.
            if (!ClickUtils.isFastClick(v.getId())) {
                submit();
            }
        });
        // One watcher serves both fields. Only afterTextChanged does anything, recomputing the
        // total after every edit.
        TextWatcher totalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showTotal();
            }
        };
        etAmount.addTextChangedListener(totalWatcher);
        // The watcher is attached even when the price field is hidden; a hidden field never
        // changes, so it then has no effect.
        etPrice.addTextChangedListener(totalWatcher);

        minPrice = getIntent().getStringExtra(EXTRA_MIN_PRICE);
        maxPrice = getIntent().getStringExtra(EXTRA_MAX_PRICE);
        yesterdayPrice = getIntent().getStringExtra(EXTRA_YESTERDAY_PRICE);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string. yesterdayPrice
        // is not part of this check.
        if (TextUtils.isEmpty(minPrice) || TextUtils.isEmpty(maxPrice)) {
            loadPrices();
        } else {
            tvInfo.setText(infoText());
        }
    }

    @SuppressLint("AutoDispose")
    private void loadPrices() {
        // The body is an empty RequestBaseBean. AutoDispose drops the result once the screen's
        // lifecycle scope ends.
        ApiClient.getInstance().getService().getGoldenBeanPriceData(new RequestBaseBean<>())
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<GoldBeanCommonInfo>(false) {
                    @Override
                    public void onSuccess(GoldBeanCommonInfo data) {
                        // A null body or a closing screen leaves the prices unset, so buy and sale
                        // keep stopping at the no-price message in submit.
                        if (data == null || isFinishing()) {
                            return;
                        }
                        minPrice = data.getMinTradePrice();
                        maxPrice = data.getMaxTradePrice();
                        yesterdayPrice = data.getYesterdayPrice();
                        tvInfo.setText(infoText());
                        // The total is recomputed in case an amount was typed before the prices
                        // arrived. For exchange, this is also the first time yesterday's price is
                        // available.
                        showTotal();
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        // Failure only shows a toast: the prices stay empty and nothing retries
                        // the load.
                        ToastUtils.showToastShort(GoldBeanOrderActivity.this, msg);
                    }
                });
    }

    /** The unit price the total is figured with: the typed one, or yesterday's without a price field. */
    private BigDecimal unitPrice() {
        // Example: a buy with "1.5" typed gives 1.5, and an exchange with yesterday's "1.20" gives
        // 1.20. Blank input, or text such as "abc", gives null.
        String price = needsPrice() ? etPrice.getText().toString().trim() : yesterdayPrice;
        try {
            return TextUtils.isEmpty(price) ? null : new BigDecimal(price);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void showTotal() {
        String amount = etAmount.getText().toString().trim();
        BigDecimal price = unitPrice();
        // A blank amount or an unusable price clears the total instead of showing a partial value.
        if (TextUtils.isEmpty(amount) || price == null) {
            tvTotal.setText("");
            return;
        }
        try {
            // Example: amount 3 and price 1.255 multiply to 3.765, which rounds half up to 3.77
            // and shows as 合计：¥3.77; toPlainString keeps exponent notation out.
            tvTotal.setText("合计：¥" + price.multiply(new BigDecimal(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString());
        } catch (NumberFormatException e) {
            tvTotal.setText("");
        }
    }

    private void submit() {
        // The trimmed text, not the parsed count, is what goes to the request.
        String amount = etAmount.getText().toString().trim();
        BigDecimal count;
        try {
            count = TextUtils.isEmpty(amount) ? null : new BigDecimal(amount);
        } catch (NumberFormatException e) {
            count = null;
        }
        // A blank, non-numeric, zero or negative amount, for example "0" or "-2", stops here with
        // the empty-amount message.
        if (count == null || count.signum() <= 0) {
            showToast(getString(R.string.trade_empty_amount));
            return;
        }
        String price = null;
        if (needsPrice()) {
            price = etPrice.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                showToast(getString(R.string.trade_empty_price));
                return;
            }
            // Buy and sale cannot be checked until the range is known, so they wait for the extras
            // or for loadPrices.
            if (TextUtils.isEmpty(minPrice) || TextUtils.isEmpty(maxPrice)) {
                showToast(getString(R.string.trade_no_price));
                return;
            }
            BigDecimal value = unitPrice();
            // The bounds are inclusive, and compareTo ignores scale. With a range of 1.00 to 2.00,
            // "2" passes, while "2.01" and "0.99" fail. Text that unitPrice cannot parse also
            // fails here.
            if (value == null || value.compareTo(new BigDecimal(minPrice)) < 0 || value.compareTo(new BigDecimal(maxPrice)) > 0) {
                showToast(getString(R.string.trade_price_out_of_range, minPrice, maxPrice));
                return;
            }
        }
        // price is reassigned above, so the anonymous callback needs this final copy; amount is
        // already effectively final.
        final String unit = price;
        new InputPasswordDialogFragment(new InputPasswordDialogFragment.PasswordInputCallback() {
            @Override
            public void confirm(String password) {
                // An empty password sends nothing and shows no message.
                if (!TextUtils.isEmpty(password)) {
                    send(amount, unit, password);
                }
            }

            @Override
            public void cancel() {
            }
        }).show(getSupportFragmentManager(), "InputPasswordDialogFragment");
    }

    @SuppressLint("AutoDispose")
    private void send(String amount, String price, String password) {
        // The subclass builds the call, and AutoDispose ties it to the screen's lifecycle, so a
        // result that arrives after the scope ends is dropped.
        request(amount, price, password)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onSuccess(Object data) {
                        // The success steps run in this order: a toast, a GoldBeanEvent posted on
                        // the default EventBus, an account refresh with no callback, and then
                        // closing the screen.
                        ToastUtils.showToastShort(GoldBeanOrderActivity.this, getString(R.string.trade_order_done));
                        EventBus.getDefault().post(new GoldBeanEvent());
                        UserManager.fetchUserAccount(null);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        // The message is shown first, and then the code goes to onOrderFailure,
                        // which does nothing unless a subclass overrides it.
                        ToastUtils.showToastShort(GoldBeanOrderActivity.this, msg);
                        onOrderFailure(code);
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
        MobclickAgent.onResume(this);
        // Re-applied on each resume, together with Umeng page timing that pairs with onPause.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarView(statusBar).init();
    }
}
