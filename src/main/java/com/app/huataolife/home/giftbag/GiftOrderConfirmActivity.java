/*
 * Shows a gift bag with the buyer's default address and runs the purchase. It creates the order,
 * requests payment data, hands that data to the WeChat SDK, then polls the server for the payment
 * status. The address fields come from loadDefaultAddress and showAddress and must be filled
 * before submit. onOrderCreated stores the order number and payment reply before startWechatPay
 * reads them. Polling goes through PayStatusObserver, which reads and changes retryCount and
 * payState through the static accessors; payPending, set in onStop and read in onResume, triggers
 * one extra poll when the user returns from another app.
 */
package com.app.huataolife.home.giftbag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.pojo.ht.GiftBagGoodsInfo;
import com.app.huataolife.pojo.ht.OrderCreateResponse;
import com.app.huataolife.pojo.ht.request.AddressStateRequest;
import com.app.huataolife.pojo.ht.request.BuyGiftRequest;
import com.app.huataolife.pojo.ht.request.PayResultRequest;
import com.app.huataolife.pojo.old.AddressBean;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import app.ui.AppListChecker;
import app.ui.DialogHelper;
import com.app.core.event.PayResultEvent;
import com.app.core.event.RefreshEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.PreferenceStore;
import app.lib.core.util.SettingsChecker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftOrderConfirmActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;
    /**
     * receiverName, receiverPhone and receiverAddress are set only by showAddress; submit refuses
     * to buy while any of them is null or empty.
     */
    private String receiverName;
    private String receiverPhone;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_original)
    public TextView tv_original;
    @BindView(R.id.iv_img)
    public ImageView ivImg;
    private String receiverAddress;
    private AddressBean addressBean;

    @BindView(R.id.tv_select)
    public TextView tvSelect;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.rl_info)
    public RelativeLayout rlInfo;

    private GiftBagGoodsInfo giftInfo;

    /**
     * PayStatusObserver sets 1 on an unpaid reply and 2 on a paid one; submit buys only while it
     * is 0, and onDestroy checks for 1.
     */
    private int payState = 0; // 0 未付款，1 支付中，2 已支付

    /**
     * Reply of payOrder, not of buyGiftBag; startWechatPay copies its signing fields into the
     * PayReq.
     */
    private OrderCreateResponse orderResponse;
    /**
     * Set by onStop when the app leaves the foreground; onResume polls once and clears it.
     */
    public boolean payPending = false;
    private String orderNo;
    /**
     * Only incrementRetryCount changes it, so it counts every poll reply for this activity. Each
     * reply checks it before incrementing, and a retry is posted at counts 0 to 5. That allows the
     * first query plus at most six retries, and an unpaid reply seen at count 6 opens the unpaid
     * result.
     */
    private int retryCount = 0;

    /**
     * These static accessors let PayStatusObserver, in the same package, read and change private
     * state.
     */
    public static int getRetryCount(GiftOrderConfirmActivity activity) {
        return activity.retryCount;
    }

    /**
     * Post-increment, so the value returned is the count before the increment; callers ignore it.
     */
    public static int incrementRetryCount(GiftOrderConfirmActivity activity) {
        return activity.retryCount++;
    }

    public static int setPayState(GiftOrderConfirmActivity activity, int payState) {
        activity.payState = payState;
        return payState;
    }

    /**
     * 启动礼包订单确认页
     *
     * @param context activity
     * @param info    礼包信息
     */
    public static void start(Context context, GiftBagGoodsInfo info) {
        // The giftBagInfo key must match the one initData reads back.
        Intent intent = new Intent(context, GiftOrderConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("giftBagInfo", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean useStatusBarPadding() {
        return true;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_gift_order_confirm;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        giftInfo = (GiftBagGoodsInfo) intent.getSerializableExtra("giftBagInfo");
        // Without the extra, the header views keep their layout text and buyGift sends no gift id.
        if (giftInfo != null) {
            title.setText(giftInfo.getName());
            tvType.setText(giftInfo.getSubtitle());
            tv_original.setText(giftInfo.getPrice());
            ImageLoader.display(this, ivImg, giftInfo.getImage());
        }
        loadDefaultAddress();
    }

    /**
     * Any non-null PayResultEvent posted on the EventBus closes this page, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mallPayResult(PayResultEvent event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * Asks for the address with state set to 1. Errors are only logged, so submit stays blocked
     * until an address arrives; AutoDispose ends the subscription with the activity's lifecycle.
     */
    @SuppressLint("AutoDispose")
    public void loadDefaultAddress() {
        AddressStateRequest request = new AddressStateRequest();
        request.setState(1);
        ApiClient.getInstance().getUserService().queryAddress(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<AddressBean>(false) {

                    @Override
                    public void onError(String errorMsg, String errCode) {
                        LogUtils.e(tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }

                    @Override
                    public void onSuccess(AddressBean rsp) {
                        if (rsp != null) {
                            // A reply that arrives while the activity is finishing is dropped, so
                            // no views are touched.
                            if (!isFinishing()) {
                                addressBean = rsp;
                                showAddress(rsp);
                            }
                        }
                    }
                });
    }

    /**
     * First of three chained steps. This call creates the order from the receiver fields and the
     * gift id, submitPayResult fetches the payment data, and onOrderCreated starts WeChat pay. A
     * failure of either request shows the server message and stops the chain.
     */
    private void buyGift() {
        BuyGiftRequest payRequest = new BuyGiftRequest();
        payRequest.detailAddress = receiverAddress;
        payRequest.name = receiverName;
        payRequest.phone = receiverPhone;
        if (giftInfo != null) {
            payRequest.id = giftInfo.getId();
        }
        ApiClient.getInstance().getApiService().buyGiftBag(payRequest)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<OrderCreateResponse>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        LogUtils.e(tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(OrderCreateResponse rsp) {
                        if (rsp != null) {
                            // A null reply ends the chain without a message.
                            submitPayResult(rsp);
                        }
                    }
                });
    }

    /**
     * Sends the new order number to payOrder; rsp stays captured, so its order number, not one
     * from the payment reply, is the one polled later.
     */
    private void submitPayResult(OrderCreateResponse rsp) {
        PayResultRequest payRequest = new PayResultRequest();
        payRequest.orderNo = rsp.getOrderNo();
        ApiClient.getInstance().getApiService().payOrder(payRequest)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<OrderCreateResponse>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        LogUtils.e(tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(OrderCreateResponse result) {
                        if (result != null) {
                            onOrderCreated(result, rsp.getOrderNo());
                        }
                    }
                });
    }

    /**
     * Both fields must be set before startWechatPay, which reads orderResponse and would throw on
     * null; onResume also needs orderNo to poll.
     */
    private void onOrderCreated(OrderCreateResponse orderResponse, String orderNo) {
        this.orderResponse = orderResponse;
        this.orderNo = orderNo;
        startWechatPay(orderNo);
    }

    /**
     * Each call subscribes a new PayStatusObserver, which may post another call after 1000 ms;
     * polls from onResume and from retries share retryCount.
     */
    @SuppressLint("AutoDispose")
    public void queryOrderStatus(String orderNo) {
        PayResultRequest informRequest = new PayResultRequest();
        informRequest.orderNo = orderNo;
        ApiClient.getInstance().getApiService().getOrderInfo(informRequest)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new PayStatusObserver(this,false,orderNo));
    }

    /**
     * A payState of 1 means the latest reply was unpaid, and in that case both UserManager
     * callbacks are cleared as the page goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payState == 1) {
            UserManager.setUserInfoCallback(null);
            UserManager.setLoginCallback(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if (event != null) {
            // Only refresh type 2 reloads the address; other types are ignored.
            if (event.type == 2) {
                loadDefaultAddress();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MobclickAgent pause and resume calls are paired with the lifecycle for analytics
        // session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarView(statusBar)
                .init();
        MobclickAgent.onResume(this);
        // Runs once after a return from another app, and only when an order number exists;
        // clearing the flag keeps later resumes from polling again.
        if (payPending && !TextUtils.isEmpty(orderNo)) {
            queryOrderStatus(orderNo);
            payPending = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the whole app, not only this page, has gone to the background, for example while
        // the WeChat app takes the payment, the flag schedules a status check for the return.
        boolean top = SettingsChecker.isAppInForeground(this);
        if (!top) {
            payPending = true;
        }
    }

    @OnClick({R.id.ll_address, R.id.tv_submit, com.wxcjym.R.id.iv_back})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        int id = view.getId();
        // When FastClickFilter.isFastClick reports true for this id, the tap is dropped.
        if (FastClickFilter.isFastClick(id)) return;
        switch (id) {
            case R.id.ll_address:
                Bundle bundle = new Bundle();
                // The current address, which may still be null, is passed on for editing.
                bundle.putSerializable("AddressBean", addressBean);
                startActivityWithBundle(MallEditAddressActivity.class, bundle);
                break;
            case com.wxcjym.R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                if (TextUtils.isEmpty(receiverName) || TextUtils.isEmpty(receiverPhone)
                        || TextUtils.isEmpty(receiverAddress)) {
                    showToast("请填写收货地址");
                    return;
                }
                // Any value other than 0 means a status poll has already answered for an order, so
                // a second purchase is refused.
                if (payState == 0) {
                    buyGift();
                } else {
                    showToast("礼包只能购买1次，您已购买");
                }
                break;
            default:
                break;
        }
    }

    public void startWechatPay(String qutaoOrder) {
        // Before leaving for WeChat, the order number and the gift type (0 when there is no gift
        // info) are saved under these preference keys.
        PreferenceStore.getInstance(this).putString("qutao_tradeNo", qutaoOrder);
        PreferenceStore.getInstance(this).putInt("qutao_giftType",
                giftInfo != null ? giftInfo.getType().intValue() : 0);
        // sendReq hands the request to the WeChat app. The outcome does not come back here and is
        // checked later through queryOrderStatus. When WeChat does not take the request (not
        // installed, or no app id registered) nothing will come back, so the status is polled
        // right away.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        // Every signing field comes from the payOrder reply that onOrderCreated stored.
        req.appId = orderResponse.getAppid();
        req.partnerId = orderResponse.getPartnerId();
        req.prepayId = orderResponse.getPrepayId();
        req.packageValue = orderResponse.getPackageVal();
        req.nonceStr = orderResponse.getNonceStr();
        req.timeStamp = orderResponse.getTimestamp();
        req.sign = orderResponse.getSign();
        if (!iwxapi.sendReq(req)) {
            queryOrderStatus(qutaoOrder);
        }
    }

    /**
     * The dialog's callback buys only when it reports state 1.
     */
    public void showBuyConfirmDialog() {
        (new AppListChecker()).show(this, "请确认购买此礼包", "礼包只能购买1次，无法补差价升级", "确认", new DialogHelper.IntCallback() {
            @Override
            public void onResult(int state) {
                if (state == 1) {
                    buyGift();
                }
            }
        });
    }

    public void showAddress(AddressBean rsp) {
        if (rsp != null) {
            receiverName = rsp.getName();
            receiverPhone = rsp.getPhone();
            // The five parts are joined with no separator into one line.
            receiverAddress = rsp.getProvince() + rsp.getCity() + rsp.getArea()
                    + rsp.getStreet() + rsp.getDetailAddress();
            tvSelect.setVisibility(View.GONE);
            rlInfo.setVisibility(View.VISIBLE);
            // Names longer than 10 characters are cut to 10 plus an ellipsis: a 12-character name
            // shows its first 10 characters and three dots.
            if (receiverName.length() > 10) {
                String s = receiverName.substring(0, 10);
                userName.setText(s + "...");
            } else {
                userName.setText(receiverName);
            }
            tvPhone.setText(receiverPhone);
            tvAddress.setText(receiverAddress);
        }
    }
}
