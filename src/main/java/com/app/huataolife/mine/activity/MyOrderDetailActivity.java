/*
 * Shows one gift-pack order (consignee, goods, status, price, payment method, order time and
 * delivery trace) and lets the user confirm receipt or copy the order and tracking numbers.
 * initView sets up the logistics list and calls loadOrderDetail, whose result goes through
 * applyOrderInfo to bindOrderInfo. A successful load shows the scroll view, while a failure or an
 * empty body shows the empty layout instead. bindOrderInfo stores the order in orderInfo, which
 * confirmReceipt and the click handlers then read. Confirming receipt goes through a dialog, posts
 * the order number and reloads the whole detail on success.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.home.giftbag.GiftGoodsDetailActivity;
import com.app.huataolife.mine.adapter.LogisticsDetailAdapter;
import com.app.huataolife.pojo.ht.HtOrderDetailInfo;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.pojo.old.request.pt.PtOrderDetailRequest;
import com.app.huataolife.view.FixRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import app.ui.DialogHelper;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.AppHelper;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.NumberUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDetailActivity extends BaseActivity {

    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.iv_icon)
    public RoundedImageView ivIcon;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_state)
    public TextView tvState;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_buy_price)
    public TextView tvBuyPrice;
    @BindView(R.id.tv_confirm_order)
    public TextView tvConfirmOrder;
    @BindView(R.id.tv_order_num)
    public TextView tvOrderNum;
    @BindView(R.id.tv_copy_num)
    public TextView tvCopyNum;
    @BindView(R.id.tv_payment_amount2)
    public TextView tvPaymentAmount2;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_logistics)
    public TextView tvLogistics;
    @BindView(R.id.tv_copy_num2)
    public TextView tvCopyNum2;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    @BindView(R.id.ll_logistics_info)
    public LinearLayout llLogisticsInfo;
    @BindView(R.id.rv_bean)
    public FixRecyclerView rvAddress;

    /**
     * This is the last order bound by bindOrderInfo and stays null until the first successful
     * load, so every click handler that reads it checks for null first.
     */
    private HtOrderDetailInfo orderInfo;
    //配送信息
    private LogisticsDetailAdapter logisticsAdapter;
    /**
     * This is the list instance the adapter was built with; updateLogistics refills it in place
     * rather than replacing it.
     */
    private List<HtOrderDetailInfo.ExpressFlowDetailsDTO> expressFlowList = new ArrayList<>();

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_order_detail;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        rvAddress = findViewById(R.id.rv_bean);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Vertical list for the delivery trace. The adapter starts on the empty list and is filled
        // only when an order with status "1" or "3" is bound.
        rvAddress.setLayoutManager(layoutManager);
        //配送信息
        logisticsAdapter = new LogisticsDetailAdapter(expressFlowList);
        rvAddress.setAdapter(logisticsAdapter);

        loadOrderDetail();
    }

    @SuppressLint("AutoDispose")
    public void confirmReceipt() {
        PtOrderDetailRequest orderDetailRequest = new PtOrderDetailRequest();
        // If no order is bound yet, the request goes out with giftOrderNo left unset.
        if (orderInfo != null) {
            orderDetailRequest.giftOrderNo = orderInfo.getOrderId();
        }
        // AutoDispose ties the subscription to this activity's lifecycle, so it is disposed rather
        // than calling back into a destroyed screen.
        ApiClient.getInstance().getApi().confirmReceipt(orderDetailRequest)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onFailure(String msg, String code) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // Reloading re-runs bindOrderInfo, so the confirm button and state text
                        // follow whatever status the server now returns.
                        loadOrderDetail();
                    }
                });
    }

    @SuppressLint("AutoDispose")
    public void loadOrderDetail() {
        ApiClient.getInstance().getApi().getHtOrderLists(new RequestBaseBean())
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<HtOrderDetailInfo>(false) {
                    @Override
                    public void onFailure(String msg, String code) {
                        // The isFinishing guard skips the visibility swap once the activity is
                        // closing.
                        if (!isFinishing()) {
                            scrollView.setVisibility(View.GONE);
                            rlEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(HtOrderDetailInfo response) {
                        if (response != null) {
                            applyOrderInfo(MyOrderDetailActivity.this, response);
                            if (!isFinishing()) {
                                scrollView.setVisibility(View.VISIBLE);
                                rlEmpty.setVisibility(View.GONE);
                            }
                        } else {
                            if (!isFinishing()) {
                                scrollView.setVisibility(View.GONE);
                                rlEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    private void updateLogistics(List<HtOrderDetailInfo.ExpressFlowDetailsDTO> expressFlowDetails) {
        // A null or empty trace is ignored, so any entries shown before stay on screen. Otherwise
        // the shared list is cleared and refilled, handed to the adapter's o1, and positions 0 to
        // size-1 are marked changed.
        if (expressFlowDetails != null && expressFlowDetails.size() > 0) {
            expressFlowList.clear();
            expressFlowList.addAll(expressFlowDetails);
            logisticsAdapter.o1(expressFlowList);
            logisticsAdapter.notifyItemRangeChanged(0, expressFlowList.size());
        }
    }

    /**
     * Static entry point that forwards to bindOrderInfo on the given activity; loadOrderDetail's
     * observer calls it with this activity.
     */
    public static void applyOrderInfo(MyOrderDetailActivity activity, HtOrderDetailInfo response) {
        activity.bindOrderInfo(response);
    }

    private void bindOrderInfo(HtOrderDetailInfo response) {
        orderInfo = response;
        userName.setText(response.getConsigneeName());
        tvPhone.setText(response.getConsigneePhone());
        tvAddress.setText(response.getConsigneeAddress());
        ImageLoader.loadImage(this, ivIcon, response.getGiftPackGoodsImage());
        title.setText(response.getMainHeading());
        tvType.setText(response.getSubHeading());
        // Status "3" shows both the confirm button and the logistics block, and "1" shows
        // logistics only. "2" and "4" hide logistics. Any other code hides the confirm button but
        // leaves the state text and the logistics visibility as they were.
        if (response.getOrderStatus().equals("3")) {
            tvState.setText("待收货");
            tvConfirmOrder.setVisibility(View.VISIBLE);
            llLogisticsInfo.setVisibility(View.VISIBLE);
            updateLogistics(response.getExpressFlowDetails());
        } else {
            tvConfirmOrder.setVisibility(View.GONE);
            if (response.getOrderStatus().equals("1")) {
                tvState.setText("交易成功");
                llLogisticsInfo.setVisibility(View.VISIBLE);
                updateLogistics(response.getExpressFlowDetails());
            } else if (response.getOrderStatus().equals("2")) {//待发货
                tvState.setText("待发货");
                llLogisticsInfo.setVisibility(View.GONE);
            } else if (response.getOrderStatus().equals("4")) {//退款
                tvState.setText("退款成功");
                llLogisticsInfo.setVisibility(View.GONE);
            }
        }
        tvBuyPrice.setText("¥" + NumberUtils.format(response.getOrderPrice()));
        tvOrderNum.setText(response.getOrderId());
        // Pay type "0" is labelled WeChat Pay; every other value, including unknown ones, is
        // labelled Alipay.
        if (response.getPayType().equals("0")) {
            tvPaymentAmount2.setText("微信支付");
        } else {
            tvPaymentAmount2.setText("支付宝支付");
        }

        tvCreateTime.setText(response.getOrderTime());
        // Company name and tracking number are joined as "name: id" whatever the status, even when
        // the logistics block is hidden.
        tvLogistics.setText(response.getExpressCompanyName() + ": " + response.getExpressID());
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm_order, R.id.tv_copy_num, R.id.tv_copy_num2, R.id.rl_to_detail})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Taps are filtered per view id by FastClickFilter, and a filtered tap does nothing.
        if (FastClickFilter.isFastClick(id)) {
            return;
        }
        if (id == com.wxcjym.R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_confirm_order) {
            if (orderInfo != null) {
                DialogHelper dialogHelper = new DialogHelper();
                // Receipt is confirmed only when the dialog reports 1; any other result leaves the
                // order untouched.
                dialogHelper.showHeadDialog(this, orderInfo.getGiftPackGoodsImage(), new DialogHelper.IntCallback() {
                    @Override
                    public void onResult(int type) {
                        if (type == 1) {
                            confirmReceipt();
                        }
                    }
                });
            }
        } else if (id == R.id.tv_copy_num) {
            // This reads the displayed order number rather than orderInfo; blank text copies
            // nothing and shows no toast.
            String orderNum = tvOrderNum.getText().toString().trim();
            if (!TextUtils.isEmpty(orderNum)) {
                AppHelper.copyText(MyOrderDetailActivity.this, orderNum);
                showToast("复制成功");
            }
        } else if (id == R.id.tv_copy_num2) {
            if (orderInfo != null) {
                // The tracking number comes from orderInfo, not from tvLogistics, so the "name: "
                // prefix is not copied.
                String orderNum2 = orderInfo.getExpressID();
                if (!TextUtils.isEmpty(orderNum2)) {
                    AppHelper.copyText(MyOrderDetailActivity.this, orderNum2);
                    showToast("复制成功");
                }
            }
        } else if (id == R.id.rl_to_detail) {
            if (orderInfo != null) {
                // Long.parseLong needs the goods id to be a decimal string that fits in a long.
                GiftGoodsDetailActivity.start2(this, Long.parseLong(orderInfo.getGiftGoodsId()));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the analytics SDK can time this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dark status-bar icons are reapplied on every resume.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        MobclickAgent.onResume(this);
    }
}
