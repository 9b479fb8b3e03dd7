/*
 * Drives a gold-bean trading hall screen. On setup it fires four independent network requests: one
 * fills the price range and opening price, one draws a price line chart, and two feed vertical
 * marquees, one of recent trades and one of listed offers with buy buttons. Every request delivers
 * on the main thread and is tied to this activity's lifecycle through AutoDispose. A purchase runs
 * as a chain of dialogs: an offer picked from the order list or from a marquee button passes
 * login, authentication and trade-time checks, then a buy dialog, then a password dialog, and
 * finally requestBuy. goldBeanInfo, filled by the first request, is handed to the exchange, buy
 * and sale screens.
 */
package com.app.huataolife.trade.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.JsonUtils;
import com.app.common.utils.LogUtils;
import com.app.common.utils.ToastUtils;
import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.dialog.DouMateBuyDialogFragment;
import com.app.huataolife.dialog.DouMateOrderListDialogFragment;
import com.app.huataolife.dialog.InputPasswordDialogFragment;
import com.app.huataolife.mine.activity.MyGoldBeanRecordActivity;
import com.app.huataolife.pojo.ht.GoldBeanCommonInfo;
import com.app.huataolife.pojo.ht.GoldBeanPriceResponse;
import com.app.huataolife.pojo.ht.MateDouInfo;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.pojo.ht.request.MateBeanRequest;
import com.app.huataolife.pojo.ht.request.user.PriceTypeRequest;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.UPMarqueeView;
import com.app.huataolife.view.linechart.MyLineChart;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.TaskScheduler;
import app.ui.AppListChecker;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.ui.chart.PriceChartRenderer;
import lib.app.core.util.DateFormatter;
import app.redpacket.LoginManager;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTradingHallActivity2 extends BaseActivity {

    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_price_area)
    public TextView tvPriceArea;
    @BindView(R.id.tv_kai_price)
    public TextView tvKaiPrice;
    @BindView(R.id.upview)
    public UPMarqueeView upview;
    @BindView(R.id.ll_marquee)
    public LinearLayout llMarquee;
    @BindView(R.id.tv_buy_list)
    public TextView tvBuyList;
    @BindView(R.id.mateUpView)
    public UPMarqueeView mateUpView;
    @BindView(R.id.ll_buy)
    public LinearLayout llBuy;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.lineChart)
    public MyLineChart lineChart;
    @BindView(R.id.tv_exchange)
    public TextView tvExchange;
    @BindView(R.id.tv_buy)
    public TextView tvBuy;
    @BindView(R.id.tv_sale)
    public TextView tvSale;
    @BindView(R.id.status_bar)
    public View statusBar;

    /**
     * Holds the last successful price-info response. It stays null until loadGoldBeanInfo
     * succeeds, so a tap on exchange, buy or sale before then passes null to the screen it starts.
     */
    private GoldBeanCommonInfo goldBeanInfo;

    public GoldBeanCommonInfo getGoldBeanInfo() {
        return goldBeanInfo;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_trading_hall2;
    }

    /**
     * The four requests run independently and may finish in any order. loadDouMarquee decides
     * llMarquee's visibility and loadMateList decides llBuy's.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        loadGoldBeanInfo();
        loadPriceChart();
        loadDouMarquee();
        loadMateList();
    }

    /**
     * Sends an empty base request. On success it keeps the data in goldBeanInfo and shows the
     * range as "min - max", so a min of 1.20 and a max of 1.50 display as "1.20 - 1.50". Failures
     * are ignored and leave the labels as the layout set them.
     */
    @SuppressLint("AutoDispose")
    private void loadGoldBeanInfo() {
        RequestBaseBean<Object> base = new RequestBaseBean<>();
        ApiClient.getInstance().getService().getGoldenBeanPriceData(base)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(MyTradingHallActivity2.this)))
                .subscribe(new ApiObserver<GoldBeanCommonInfo>(false) {
                    @Override
                    public void onSuccess(GoldBeanCommonInfo data) {
                        // The isFinishing check keeps a late response from writing into a screen
                        // that is closing. A null body leaves goldBeanInfo unchanged.
                        if (data == null || isFinishing()) {
                            return;
                        }
                        goldBeanInfo = data;
                        tvPriceArea.setText(goldBeanInfo.getMinTradePrice() + " - " + goldBeanInfo.getMaxTradePrice());
                        tvKaiPrice.setText(goldBeanInfo.getYesterdayPrice());
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                    }
                });
    }


    /**
     * Asks for the first page of 30 price points with day type 1 and hands the whole response to
     * PriceChartRenderer, which draws it into lineChart. A null response or a failure leaves the
     * chart untouched.
     */
    @SuppressLint("AutoDispose")
    private void loadPriceChart() {
        PriceTypeRequest priceTypeRequest = new PriceTypeRequest();
        priceTypeRequest.setDayType(1);
        priceTypeRequest.pageNum = 1;
        priceTypeRequest.pageSize = 30;

        ApiClient.getInstance().getService().getGoldenBeanPrices(priceTypeRequest)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(MyTradingHallActivity2.this)))
                .subscribe(new ApiObserver<GoldBeanPriceResponse>(false) {
                    @Override
                    public void onSuccess(GoldBeanPriceResponse response) {
                        LogUtils.i(logTag, "getLineChartData->" + JsonUtils.toJson(response));
                        if (response != null) {
                            PriceChartRenderer renderer = new PriceChartRenderer();
                            renderer.render(MyTradingHallActivity2.this, lineChart, response);
                        }
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                    }
                });
    }

    /**
     * Set from the password dialog just before requestBuy, and reset to an empty string when that
     * request succeeds or fails.
     */
    private String pendingPassword;

    /**
     * Loads up to 50 recent trades for the upper marquee. llMarquee is shown only when at least
     * one trade comes back; a null or empty list, or a failure, hides it.
     */
    @SuppressLint("AutoDispose")
    public void loadDouMarquee() {
        CommonRequest request = new CommonRequest();
        request.pageSize = 50;
        request.pageNum = 1;
        ApiClient.getInstance().getService().getGoldenBeanTrades(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(MyTradingHallActivity2.this)))
                .subscribe(new ApiObserver<List<MateDouInfo>>() {
                    @Override
                    public void onSuccess(List<MateDouInfo> data) {
                        if (data != null && data.size() > 0) {
                            showUpMarquee(data);
                            llMarquee.setVisibility(View.VISIBLE);
                        } else {
                            llMarquee.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        llMarquee.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads the first 10 listed offers for the lower marquee. When any come back, llBuy is shown
     * and llBottom gets the drawable paired with it. When none come back or the call fails, llBuy
     * is hidden and llBottom switches to the other drawable, so the two views change together on
     * every path.
     */
    @SuppressLint("AutoDispose")
    private void loadMateList() {
        CommonRequest request = new CommonRequest();
        request.pageSize = 10;
        request.pageNum = 1;
        ApiClient.getInstance().getService().getGoldenBeanSales(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(MyTradingHallActivity2.this)))
                .subscribe(new ApiObserver<List<MateDouInfo>>(false) {
                    @Override
                    public void onSuccess(List<MateDouInfo> data) {
                        if (data != null && data.size() > 0) {
                            showMateMarquee(data);
                            llBuy.setVisibility(View.VISIBLE);
                            llBottom.setBackground(ContextCompat.getDrawable(MyTradingHallActivity2.this, R.drawable.bg_ffffff_bottom_8dp));
                        } else {
                            llBuy.setVisibility(View.GONE);
                            llBottom.setBackground(ContextCompat.getDrawable(MyTradingHallActivity2.this, R.drawable.bg_ffffff_8dp));
                        }
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        llBuy.setVisibility(View.GONE);
                        llBottom.setBackground(ContextCompat.getDrawable(MyTradingHallActivity2.this, R.drawable.bg_ffffff_8dp));
                    }
                });
    }


    /**
     * Submits a purchase of offer id with the given trade password. On success it opens
     * MyGoldBeanRecordActivity with type 2 and later reloads the offer list, which decides llBuy
     * and llBottom again.
     */
    @SuppressLint("AutoDispose")
    private void requestBuy(String tradePassword, String id) {
        MateBeanRequest request = new MateBeanRequest();
        request.tradePassword = tradePassword;
        request.id = id;
        ApiClient.getInstance().getService().mateGoldenBean(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(MyTradingHallActivity2.this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onSuccess(Object data) {
                        pendingPassword = "";
                        Intent intent = new Intent(MyTradingHallActivity2.this, MyGoldBeanRecordActivity.class);
                        Bundle _bundle = new Bundle();
                        _bundle.putInt("type", 2);
                        intent.putExtras(_bundle);
                        startActivity(intent);
                        // The reload goes through TaskScheduler 1000 ms after the record screen is
                        // started, not straight away.
                        TaskScheduler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadMateList();
                            }
                        }, 1000L);
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        // The password is cleared first. A failure code of "22222" then reopens
                        // the password dialog for the same offer id, and in every case the server
                        // message is shown as a short toast.
                        pendingPassword = "";
                        if (code.equals("22222")) {
//                            拉起输入交易密码框
                            showInputPasswordDialog(id);

                        }
                        ToastUtils.showToastShort(HuaTaoApplication.getInstance(), msg);
                    }
                });

    }


    /**
     * Single handler for six clickable views. Rapid repeats that ClickUtils.isFastClick reports
     * for the same view id are dropped before the switch. Buy and sale require, in order, a
     * logged-in user (otherwise a login is started), an authenticated account (otherwise nothing
     * happens) and the current time inside trading hours (otherwise the no-trade-time tip is
     * shown). Exchange applies only the first two checks. Rule opens the record screen with no
     * extras, and buy list opens the order list dialog.
     */
    @OnClick({R.id.tv_rule, R.id.tv_exchange,
            R.id.tv_buy, com.wxcjym.R.id.iv_back, R.id.tv_sale, R.id.tv_buy_list})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case com.wxcjym.R.id.iv_back:
                finish();
                break;
            case R.id.tv_rule:
                openActivity(MyGoldBeanRecordActivity.class, null);
                break;
            // Each case body sits in braces and is followed by its own break. A break inside the
            // block therefore skips the start call and leaves the switch.
            case R.id.tv_exchange: {
                if (!LoginManager.getInstance().isLoggedIn()) {
                    LoginManager.getInstance().login(false, 1);
                    break;
                }
                if (!LoginManager.getInstance().isAuthenticated()) {
                    break;
                }
                GoldBeanExchangeActivity.start(this, goldBeanInfo);
            }
            break;
            case R.id.tv_buy: {
                if (!LoginManager.getInstance().isLoggedIn()) {
                    LoginManager.getInstance().login(false, 1);
                    break;
                }
                if (!LoginManager.getInstance().isAuthenticated()) {
                    break;
                }

                if (!DateFormatter.isTradeTime(new Date())) {
                    showNoTradeTimeDialog();
                    break;
                }
                GoldBeanBuyActivity.start(MyTradingHallActivity2.this, goldBeanInfo);
            }
            break;
            case R.id.tv_sale: {
                if (!LoginManager.getInstance().isLoggedIn()) {
                    LoginManager.getInstance().login(false, 1);
                    break;
                }
                if (!LoginManager.getInstance().isAuthenticated()) {
                    break;
                }

                if (!DateFormatter.isTradeTime(new Date())) {
                    showNoTradeTimeDialog();
                    break;
                }
                GoldBeanSaleActivity.start(MyTradingHallActivity2.this, goldBeanInfo);
            }
            break;
            case R.id.tv_buy_list: {
                showOrderListDialog();
            }
            break;
            default:
                break;
        }
    }

    /**
     * The value the buy dialog confirms is passed on as the offer id for the password dialog and
     * then for requestBuy.
     */
    private void showBuyDialog(MateDouInfo info) {
        new DouMateBuyDialogFragment(info, new DouMateBuyDialogFragment.ConfirmListener() {
            @Override
            public void confirm(String value) {
                showInputPasswordDialog(value);
            }
        }).show(getSupportFragmentManager(), "DouMateBuyDialogFragment");
    }

    /**
     * Selecting an offer goes through the same login, authentication and trade-time checks as the
     * buy button before the buy dialog opens for it.
     */
    private void showOrderListDialog() {
        DouMateOrderListDialogFragment listDialogFragment = new DouMateOrderListDialogFragment(new DouMateOrderListDialogFragment.SelectListener() {
            @Override
            public void onSelect(MateDouInfo info) {
                if (!LoginManager.getInstance().isLoggedIn()) {
                    LoginManager.getInstance().login(false, 1);
                    return;
                }
                if (!LoginManager.getInstance().isAuthenticated()) {
                    return;
                }
                if (!DateFormatter.isTradeTime(new Date())) {
                    showNoTradeTimeDialog();
                    return;
                }
                showBuyDialog(info);
            }

        });
        listDialogFragment.show(getSupportFragmentManager(), "DouMateOrderListDialogFragment");
    }

    /**
     * Shows the no-trading-time title and tip strings through AppListChecker, with null as the
     * last argument.
     */
    private void showNoTradeTimeDialog() {
        String title = getString(R.string.ht_no_trade_time);
        String noTradeTip = getString(R.string.ht_no_trade_tip);
        AppListChecker listChecker = new AppListChecker();
        listChecker.showTip(MyTradingHallActivity2.this, title, noTradeTip, null);
    }

    /**
     * The purchase proceeds only on a non-empty entry: an empty or null password is ignored and
     * cancel does nothing. The captured id is the offer the request will buy.
     */
    private void showInputPasswordDialog(String id) {

        InputPasswordDialogFragment dialogFragment = new InputPasswordDialogFragment(new InputPasswordDialogFragment.PasswordInputCallback() {
            @Override
            public void confirm(String password) {
                if (!TextUtils.isEmpty(password)) {
                    pendingPassword = password;
                    requestBuy(pendingPassword, id);
                }
            }

            @Override
            public void cancel() {
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "InputPasswordDialogFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * ImmersionBar is set up again on every resume, with dark status-bar text, no system-window
     * fitting, and statusBar used as the title-bar spacer. The analytics calls here and in onPause
     * are kept as a pair.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).titleBar(statusBar).init();
        MobclickAgent.onResume(this);
    }

    /**
     * Builds one row per trade from item_layout_dou_trade_marquee and shows each item's content
     * parsed as HTML. Rows are inflated without a parent, so their root's XML layout parameters
     * are not applied. A null or empty list returns without touching upview. upview is
     * null-checked because the binding's unbind sets it to null.
     */
    public void showUpMarquee(List<MateDouInfo> marketList) {

        if (marketList == null || marketList.size() == 0)
            return;
        List<View> views = new ArrayList<>();
        for (int i = 0; i < marketList.size(); i++) {
            LinearLayout contentView = (LinearLayout) LayoutInflater.from(MyTradingHallActivity2.this).inflate(R.layout.item_layout_dou_trade_marquee, null);
            TextView tv_name = contentView.findViewById(R.id.tv_name);
            RoundedImageView userIcon = contentView.findViewById(R.id.userIcon);
            final MateDouInfo info = marketList.get(i);
            Spanned spanned = null;
            // On API 24 and later the fromHtml overload that takes a flag is used; older versions
            // only have the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(info.getContent(), Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(info.getContent());
            }
            tv_name.setText(spanned);
            views.add(contentView);
        }
        if (upview != null) {
            upview.setViews(views);
        }
    }

    /**
     * Works like showUpMarquee but for offers, parsing each name as HTML. Each row's tv_mate
     * button captures its own info, so tapping it buys that row's offer after the login,
     * authentication and trade-time checks.
     */
    public void showMateMarquee(List<MateDouInfo> marketList) {

        if (marketList == null || marketList.size() == 0)
            return;
        List<View> views = new ArrayList<>();
        for (int i = 0; i < marketList.size(); i++) {
            LinearLayout contentView = (LinearLayout) LayoutInflater.from(MyTradingHallActivity2.this).inflate(R.layout.item_layout_dou_mate_marquee, null);
            TextView tv_name = contentView.findViewById(R.id.tv_name);
            ImageView tv_mate = contentView.findViewById(R.id.tv_mate);
            final MateDouInfo info = marketList.get(i);
            Spanned spanned = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(info.getName(), Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(info.getName());
            }
            tv_mate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!LoginManager.getInstance().isLoggedIn()) {
                        LoginManager.getInstance().login(false, 1);
                        return;
                    }
                    if (!LoginManager.getInstance().isAuthenticated()) {
                        return;
                    }

                    if (!DateFormatter.isTradeTime(new Date())) {
                        showNoTradeTimeDialog();
                        return;
                    }
                    showBuyDialog(info);
                }
            });
            tv_name.setText(spanned);
            views.add(contentView);
        }
        if (mateUpView != null) {
            mateUpView.setViews(views);
        }
    }


}
